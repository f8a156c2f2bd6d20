package com.pridatec.chienyun.distribution.adapter;

import android.content.Context;

import com.pridatec.chienyun.distribution.entity.ConfirmInfo;

import java.util.List;

/** The goods list of the order details screen: the same rows as an order's goods. */
public class OrderCAdapter extends OrderChildAdapter {

    public OrderCAdapter(List<ConfirmInfo.DataBean> list, Context context) {
        super(null, context);
        setListForAdapter(list);
    }
}
