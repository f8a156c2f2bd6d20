/*
 * Binds HomeActivity's two tab texts and sends clicks on either tab to the same
 * onViewClicked(View). The handler receives the clicked view, which is how it tells the tabs
 * apart. Each view is also kept in a field of its own for unbind, which clears the activity's
 * fields, drops both listeners and the target, and throws if the bindings were already cleared.
 */
package com.pridatec.chienyun.distribution.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.chienyun.distribution.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  private View view2131624155;

  private View view2131624156;

  @UiThread
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_home_tab01, "field 'tvHomeTab01' and method 'onViewClicked'");
    target.tvHomeTab01 = Utils.castView(view, R.id.tv_home_tab01, "field 'tvHomeTab01'", TextView.class);
    view2131624155 = view;
    // A debouncing listener, so a quick repeated tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_tab02, "field 'tvHomeTab02' and method 'onViewClicked'");
    target.tvHomeTab02 = Utils.castView(view, R.id.tv_home_tab02, "field 'tvHomeTab02'", TextView.class);
    view2131624156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHomeTab01 = null;
    target.tvHomeTab02 = null;

    // Each listener captured target, so removing them stops the tabs from keeping the activity
    // reachable after unbind.
    view2131624155.setOnClickListener(null);
    view2131624155 = null;
    view2131624156.setOnClickListener(null);
    view2131624156 = null;

    this.target = null;
  }
}
