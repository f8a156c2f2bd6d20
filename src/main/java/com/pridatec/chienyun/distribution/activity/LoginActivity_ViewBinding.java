/*
 * Binds LoginActivity's back button and its two input fields. It hooks four views (the back
 * button, tv_al_pwd, tv_al_register and btn_al_login) to one onViewClicked(View), which must
 * branch on the clicked view. Views bound only for clicks have no field in the activity, so this
 * class keeps each clicked view itself for unbind. unbind clears the three activity fields, the
 * four listeners and the target, and throws on a second call.
 */
package com.pridatec.chienyun.distribution.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.chienyun.distribution.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View view2131624087;

  private View view2131624160;

  private View view2131624161;

  private View view2131624159;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the layout lacks the id, so a
    // missing view fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.ib_head_back, "field 'ib_head_back' and method 'onViewClicked'");
    target.ib_head_back = Utils.castView(view, R.id.ib_head_back, "field 'ib_head_back'", ImageButton.class);
    view2131624087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAlPhone = Utils.findRequiredViewAsType(source, R.id.et_al_phone, "field 'etAlPhone'", EditText.class);
    target.etAlPwd = Utils.findRequiredViewAsType(source, R.id.et_al_pwd, "field 'etAlPwd'", EditText.class);
    // Only a click source: the description names a method but no field, and nothing in the
    // activity receives this view.
    view = Utils.findRequiredView(source, R.id.tv_al_pwd, "method 'onViewClicked'");
    view2131624160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_al_register, "method 'onViewClicked'");
    view2131624161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_al_login, "method 'onViewClicked'");
    view2131624159 = view;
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

    target.ib_head_back = null;
    target.etAlPhone = null;
    target.etAlPwd = null;

    // Listeners are dropped in the order their holder fields are declared, not the order they were
    // set; each one holds the activity through target.
    view2131624087.setOnClickListener(null);
    view2131624087 = null;
    view2131624160.setOnClickListener(null);
    view2131624160 = null;
    view2131624161.setOnClickListener(null);
    view2131624161 = null;
    view2131624159.setOnClickListener(null);
    view2131624159 = null;

    this.target = null;
  }
}
