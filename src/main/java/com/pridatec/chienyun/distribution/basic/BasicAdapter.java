/*
 * Base list adapter over a list of T that answers count, items and ids; subclasses supply getView.
 */
package com.pridatec.chienyun.distribution.basic;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicAdapter<T> extends BaseAdapter {
    protected List<T> list;
    protected Context context;

    /** Keeps the given list, so that a caller that changes it and calls notifyDataSetChanged is shown. */
    public BasicAdapter(List<T> list, Context context) {
        this.list = list == null ? new ArrayList<T>() : list;
        this.context = context;
    }

    public void setListForAdapter(List<? extends T> list) {
        // Unlike the constructor, this copies the list, so later changes to the caller's list are
        // not shown; null gives an empty list and a count of 0.
        this.list = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when rows move.
        return position;
    }

    public View inflateView(Context context, int layout) {
        return View.inflate(context, layout, null);
    }
}
