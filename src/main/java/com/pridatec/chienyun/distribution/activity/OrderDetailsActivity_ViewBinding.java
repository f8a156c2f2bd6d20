/*
 * Connects OrderDetailsActivity's fields to views in a source view tree, wires the back button,
 * and later undoes both. The constructor looks up each id, failing if a view is missing or has the
 * wrong type. It keeps the back button in view2131624087 so that unbind can remove its click
 * listener. unbind clears every bound field and can run only once.
 */
package com.pridatec.chienyun.distribution.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.chienyun.distribution.R;
import com.pridatec.mclibrary.views.NestListView;

public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
  protected T target;

  private View view2131624087;

  @UiThread
  public OrderDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ib_head_back, "field 'ibHeadBack' and method 'onViewClicked'");
    target.ibHeadBack = Utils.castView(view, R.id.ib_head_back, "field 'ibHeadBack'", ImageButton.class);
    view2131624087 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType does the lookup and the cast together, failing with the field's name
    // if the view is missing or has the wrong class.
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddressDesc = Utils.findRequiredViewAsType(source, R.id.tv_address_desc, "field 'tvAddressDesc'", TextView.class);
    target.lvOrderChild = Utils.findRequiredViewAsType(source, R.id.lv_order_child, "field 'lvOrderChild'", NestListView.class);
    target.tvPricePeisong = Utils.findRequiredViewAsType(source, R.id.tv_price_peisong, "field 'tvPricePeisong'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvPriceAll = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'tvPriceAll'", TextView.class);
    target.tvPriceFinal = Utils.findRequiredViewAsType(source, R.id.tv_price_final, "field 'tvPriceFinal'", TextView.class);
    target.tvDispatchTime = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_time, "field 'tvDispatchTime'", TextView.class);
    target.tvInvoiceEdit = Utils.findRequiredViewAsType(source, R.id.tv_invoice_edit, "field 'tvInvoiceEdit'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibHeadBack = null;
    target.tvHeadTitle = null;
    target.tvAddressName = null;
    target.tvAddressPhone = null;
    target.tvAddressDesc = null;
    target.lvOrderChild = null;
    target.tvPricePeisong = null;
    target.tvCouponPrice = null;
    target.tvPriceAll = null;
    target.tvPriceFinal = null;
    target.tvDispatchTime = null;
    target.tvInvoiceEdit = null;
    target.tvNum = null;

    // Removing the listener drops its reference to target, so the view no longer holds the
    // activity after unbinding.
    view2131624087.setOnClickListener(null);
    view2131624087 = null;

    this.target = null;
  }
}
