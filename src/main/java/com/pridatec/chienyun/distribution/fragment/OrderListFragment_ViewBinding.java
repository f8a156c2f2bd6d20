/*
 * Binds OrderListFragment's single PullToRefreshListView field. No view here gets a listener, so
 * unbind only clears that field and the target, and throws if called twice.
 */
package com.pridatec.chienyun.distribution.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatec.chienyun.distribution.R;
import com.pridatec.chienyun.distribution.widget.pulltorefresh.PullToRefreshListView;

public class OrderListFragment_ViewBinding<T extends OrderListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing or names another view type.
    target.ptrlOrder = Utils.findRequiredViewAsType(source, R.id.ptrl_order, "field 'ptrlOrder'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ptrlOrder = null;

    this.target = null;
  }
}
