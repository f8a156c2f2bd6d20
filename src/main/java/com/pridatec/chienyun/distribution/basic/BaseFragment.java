/*
 * Base for fragments. It binds the view that onCreateView returned before initView, setListener
 * and setOthers run, so each of them can use the bound fields.
 */
package com.pridatec.chienyun.distribution.basic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

/** Binds the view that onCreateView returns; loading and toasts go through the BaseActivity it sits in. */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound first because the view already exists here, unlike BaseActivity, where initView
        // must set the layout before binding.
        ButterKnife.bind(this, view);
        initView();
        setListener();
        setOthers();
    }

    public abstract void initView();

    public abstract void setListener();

    public abstract void setOthers();

    public void showLoading() {
        // Does nothing when the fragment is detached, since getActivity is then null, or when the
        // host is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void dismissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }

    public void toastMsg(String msg) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).toastMsg(msg);
        }
    }
}
