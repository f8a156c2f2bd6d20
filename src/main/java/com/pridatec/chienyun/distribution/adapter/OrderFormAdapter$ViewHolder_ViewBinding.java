/*
 * Connects OrderFormAdapter.ViewHolder's nine view fields to the views of an inflated order row,
 * including the nested goods list, and clears them in unbind. Each lookup fails if the id is
 * absent or the view has another type. unbind nulls the fields and then target, so calling it
 * twice throws IllegalStateException.
 */
package com.pridatec.chienyun.distribution.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatec.chienyun.distribution.R;
import com.pridatec.mclibrary.views.NestListView;

public class OrderFormAdapter$ViewHolder_ViewBinding<T extends OrderFormAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderFormAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvIloOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_ilo_order_num, "field 'tvIloOrderNum'", TextView.class);
    target.tvIloGrab = Utils.findRequiredViewAsType(source, R.id.tv_ilo_grab, "field 'tvIloGrab'", TextView.class);
    // The goods list is a NestListView; OrderFormAdapter gives it its own child adapter once per
    // inflated row.
    target.lvIloChild = Utils.findRequiredViewAsType(source, R.id.lv_order_child, "field 'lvIloChild'", NestListView.class);
    target.tvIloState = Utils.findRequiredViewAsType(source, R.id.tv_ilo_state, "field 'tvIloState'", TextView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.tvIloAddress = Utils.findRequiredViewAsType(source, R.id.tv_ilo_address, "field 'tvIloAddress'", TextView.class);
    target.tvIloDeal = Utils.findRequiredViewAsType(source, R.id.tv_ilo_deal, "field 'tvIloDeal'", TextView.class);
    // lineIlo is held as a plain View, so no cast is made for it.
    target.lineIlo = Utils.findRequiredView(source, R.id.line_ilo, "field 'lineIlo'");
    target.llIloAddress = Utils.findRequiredViewAsType(source, R.id.ll_ilo_address, "field 'llIloAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIloOrderNum = null;
    target.tvIloGrab = null;
    target.lvIloChild = null;
    target.tvIloState = null;
    target.llView = null;
    target.tvIloAddress = null;
    target.tvIloDeal = null;
    target.lineIlo = null;
    target.llIloAddress = null;

    this.target = null;
  }
}
