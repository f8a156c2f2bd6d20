/*
 * Binds OrderFormFragment's four tab texts, its area text, its tab row and its NoPreloadViewPager.
 * Clicks on the four tabs and the area text all go to one onViewClicked(View), which receives the
 * clicked view so it can tell them apart. The tab row and the pager are bound as fields only.
 * unbind clears the seven fields, removes the five listeners and then drops the target; a second
 * call throws IllegalStateException.
 */
package com.pridatec.chienyun.distribution.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.chienyun.distribution.R;
import com.pridatec.chienyun.distribution.widget.NoPreloadViewPager;

public class OrderFormFragment_ViewBinding<T extends OrderFormFragment> implements Unbinder {
  protected T target;

  private View view2131624146;

  private View view2131624149;

  private View view2131624150;

  private View view2131624151;

  private View view2131624152;

  @UiThread
  public OrderFormFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the layout lacks the id, so a missing tab
    // fails as soon as the fragment's view is bound.
    view = Utils.findRequiredView(source, R.id.tv_order4_tab01, "field 'tvOrder4Tab01' and method 'onViewClicked'");
    target.tvOrder4Tab01 = Utils.castView(view, R.id.tv_order4_tab01, "field 'tvOrder4Tab01'", TextView.class);
    view2131624149 = view;
    // A debouncing listener, so a quick double tap on a tab calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order4_tab02, "field 'tvOrder4Tab02' and method 'onViewClicked'");
    target.tvOrder4Tab02 = Utils.castView(view, R.id.tv_order4_tab02, "field 'tvOrder4Tab02'", TextView.class);
    view2131624150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order4_tab03, "field 'tvOrder4Tab03' and method 'onViewClicked'");
    target.tvOrder4Tab03 = Utils.castView(view, R.id.tv_order4_tab03, "field 'tvOrder4Tab03'", TextView.class);
    view2131624151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order4_tab04, "field 'tvOrder4Tab04' and method 'onViewClicked'");
    target.tvOrder4Tab04 = Utils.castView(view, R.id.tv_order4_tab04, "field 'tvOrder4Tab04'", TextView.class);
    view2131624152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up and cast in one step; this row gets no listener.
    target.llFofTab4 = Utils.findRequiredViewAsType(source, R.id.ll_fof_tab4, "field 'llFofTab4'", LinearLayout.class);
    // The area text is looked up last, though its holder field is declared first, and unbind
    // follows the declaration order.
    view = Utils.findRequiredView(source, R.id.tv_fof_area, "field 'tvFofArea' and method 'onViewClicked'");
    target.tvFofArea = Utils.castView(view, R.id.tv_fof_area, "field 'tvFofArea'", TextView.class);
    view2131624146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast fails at bind time if the layout holds any view other than a NoPreloadViewPager
    // under this id.
    target.vpFofContainer = Utils.findRequiredViewAsType(source, R.id.vp_fof_container, "field 'vpFofContainer'", NoPreloadViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrder4Tab01 = null;
    target.tvOrder4Tab02 = null;
    target.tvOrder4Tab03 = null;
    target.tvOrder4Tab04 = null;
    target.llFofTab4 = null;
    target.tvFofArea = null;
    target.vpFofContainer = null;

    // Each listener captured target, so removing them stops the views from keeping the fragment
    // reachable after unbind.
    view2131624146.setOnClickListener(null);
    view2131624146 = null;
    view2131624149.setOnClickListener(null);
    view2131624149 = null;
    view2131624150.setOnClickListener(null);
    view2131624150 = null;
    view2131624151.setOnClickListener(null);
    view2131624151 = null;
    view2131624152.setOnClickListener(null);
    view2131624152 = null;

    // Cleared last; the null check at the top relies on this to refuse a second unbind.
    this.target = null;
  }
}
