/*
 * Binds SettingFragment's version and name texts. It also routes clicks on three views that have
 * no field in the fragment (tv_fs_about_us, ll_fs_version and btn_fs_logout) to one
 * onViewClicked(View), which must tell them apart by the view passed in. This class keeps those
 * three views so unbind can remove their listeners; unbind then drops the target and throws if
 * called again.
 */
package com.pridatec.chienyun.distribution.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.chienyun.distribution.R;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  protected T target;

  private View view2131624187;

  private View view2131624185;

  private View view2131624188;

  @UiThread
  public SettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvFsVersion = Utils.findRequiredViewAsType(source, R.id.tv_fs_version, "field 'tvFsVersion'", TextView.class);
    target.tvFsName = Utils.findRequiredViewAsType(source, R.id.tv_fs_name, "field 'tvFsName'", TextView.class);
    // Found only as a click source, so the description names a method but no field.
    view = Utils.findRequiredView(source, R.id.tv_fs_about_us, "method 'onViewClicked'");
    view2131624187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A layout takes the clicks here; findRequiredView returns a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.ll_fs_version, "method 'onViewClicked'");
    view2131624185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fs_logout, "method 'onViewClicked'");
    view2131624188 = view;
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

    target.tvFsVersion = null;
    target.tvFsName = null;

    // Removed in declaration order; each listener holds the fragment through target.
    view2131624187.setOnClickListener(null);
    view2131624187 = null;
    view2131624185.setOnClickListener(null);
    view2131624185 = null;
    view2131624188.setOnClickListener(null);
    view2131624188 = null;

    this.target = null;
  }
}
