/*
 * Connects OrderChildAdapter.ViewHolder's five view fields to the views of an inflated goods row,
 * and later releases them. The constructor looks each view up by id in source and fails if one is
 * missing or has another type. unbind nulls those fields and then target, so a second unbind
 * throws IllegalStateException.
 */
package com.pridatec.chienyun.distribution.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatec.chienyun.distribution.R;

public class OrderChildAdapter$ViewHolder_ViewBinding<T extends OrderChildAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderChildAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field names are used only in the failure message.
    target.ivGoodPic = Utils.findRequiredViewAsType(source, R.id.iv_ilo_pic, "field 'ivGoodPic'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_ilo_name, "field 'tvGoodName'", TextView.class);
    target.tvGoodWeight = Utils.findRequiredViewAsType(source, R.id.tv_ilo_weight, "field 'tvGoodWeight'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_ilo_price, "field 'tvGoodPrice'", TextView.class);
    target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_ilo_amount, "field 'tvGoodNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoodPic = null;
    target.tvGoodName = null;
    target.tvGoodWeight = null;
    target.tvGoodPrice = null;
    target.tvGoodNum = null;

    this.target = null;
  }
}
