/*
 * Binds RegisterActivity's phone, code, password and confirm inputs, its code text and its
 * register button. It hooks three views to one onViewClicked(View): tv_code, btn_al_register and
 * iv_head, the last of which has no field in the activity. unbind reverses both steps, clearing
 * six fields and three listeners, and throws if the bindings were already cleared.
 */
package com.pridatec.chienyun.distribution.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.chienyun.distribution.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View view2131624173;

  private View view2131624176;

  private View view2131624179;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step, for views the activity only reads.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Looked up first and cast afterwards, because this view is both a field and a click source;
    // castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    view2131624176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_al_register, "field 'btnAlRegister' and method 'onViewClicked'");
    target.btnAlRegister = Utils.castView(view, R.id.btn_al_register, "field 'btnAlRegister'", Button.class);
    view2131624179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_head is bound last even though its holder field is declared first, and unbind still
    // releases it first.
    view = Utils.findRequiredView(source, R.id.iv_head, "method 'onViewClicked'");
    view2131624173 = view;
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

    target.etPhone = null;
    target.tvCode = null;
    target.etCode = null;
    target.etPwd = null;
    target.etConfirmPwd = null;
    target.btnAlRegister = null;

    // Each listener holds the activity through the captured target, so it is removed before the
    // reference is dropped.
    view2131624173.setOnClickListener(null);
    view2131624173 = null;
    view2131624176.setOnClickListener(null);
    view2131624176 = null;
    view2131624179.setOnClickListener(null);
    view2131624179 = null;

    this.target = null;
  }
}
