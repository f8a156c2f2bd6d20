/*
 * Base for the screens. onCreate runs initView, binds the annotated views, then calls setListener,
 * setOthers and addActivity, so subclasses can use their bound views from setListener on. It also
 * offers a single reused loading dialog and short toasts.
 */
package com.pridatec.chienyun.distribution.basic;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

public abstract class BaseActivity extends FragmentActivity {
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must set the layout before binding, or the required-view lookups throw.
        initView();
        ButterKnife.bind(this);
        setListener();
        setOthers();
        addActivity();
    }

    /** Sets the layout. */
    public abstract void initView();

    public abstract void setListener();

    public abstract void setOthers();

    protected abstract void addActivity();

    public void showLoading() {
        // Created on the first call and reused after that.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
        }
        loading.show();
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void toastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
