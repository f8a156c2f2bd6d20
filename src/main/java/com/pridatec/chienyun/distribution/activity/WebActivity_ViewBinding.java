/*
 * Binds WebActivity's back button, title text and WebView, and routes back-button clicks to the
 * no-argument onViewClicked, which finishes the activity. unbind clears the three fields and the
 * listener, and throws if called twice.
 */
package com.pridatec.chienyun.distribution.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.chienyun.distribution.R;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  private View view2131624087;

  @UiThread
  public WebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_head_back, "field 'ibHeadBack' and method 'onViewClicked'");
    target.ibHeadBack = Utils.castView(view, R.id.ib_head_back, "field 'ibHeadBack'", ImageButton.class);
    view2131624087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls onViewClicked without the view, to match WebActivity's handler, which takes no
        // parameter.
        target.onViewClicked();
      }
    });
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    // Bound before setOthers runs, so loadUrl in WebActivity finds a non-null WebView.
    target.wvWeb = Utils.findRequiredViewAsType(source, R.id.wv_web, "field 'wvWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibHeadBack = null;
    target.tvHeadTitle = null;
    target.wvWeb = null;

    // Removing the listener drops the view's hold on the activity through the captured target.
    view2131624087.setOnClickListener(null);
    view2131624087 = null;

    this.target = null;
  }
}
