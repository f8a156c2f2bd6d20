/*
 * Shows a list of orders in which each row holds an order number, an address, a nested list of its
 * goods and action controls chosen by the adapter-wide type. getView binds a recycled row, resets
 * the optional controls and passes the row to setOrderState. setOrderState reveals the controls
 * for the type and routes their clicks to a DealOrderListener. Tapping the row body or any goods
 * item opens OrderDetailsActivity for that order's id.
 */
package com.pridatec.chienyun.distribution.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridatec.chienyun.distribution.R;
import com.pridatec.chienyun.distribution.activity.OrderDetailsActivity;
import com.pridatec.chienyun.distribution.basic.BasicAdapter;
import com.pridatec.chienyun.distribution.entity.OrderForm;
import com.pridatec.mclibrary.views.NestListView;

import java.util.List;

public class OrderFormAdapter extends BasicAdapter<OrderForm> {
    /**
     * Applies to every row. setOrderState handles 0 to 3, and any other value leaves only the
     * order number, goods and address shown. Because getView reads it on each bind, a change
     * appears as rows are next bound.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * May be null or set later; each click checks it at click time, so with no listener set the
     * action controls do nothing.
     */
    private DealOrderListener mListener;

    public void setListener(DealOrderListener mListener) {
        this.mListener = mListener;
    }

    public OrderFormAdapter(List<OrderForm>list,Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder;
        if (convertView == null) {
            convertView = inflateView(context, R.layout.item_list_order);
            mHolder = new ViewHolder(convertView);
            // Each inflated row owns one child adapter, created empty and kept in the holder.
            // Recycled rows swap their goods with setListForAdapter instead of building a new
            // adapter.
            mHolder.adapter = new OrderChildAdapter(null,context);
            mHolder.lvIloChild.setAdapter(mHolder.adapter);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Reset on every bind because rows are recycled, and setOrderState only reveals controls
        // or hides the divider and address. Without this reset, a view revealed for one order
        // would stay visible for the next order bound to that row.
        mHolder.tvIloGrab.setVisibility(View.GONE);
        mHolder.tvIloState.setVisibility(View.GONE);
        mHolder.tvIloDeal.setVisibility(View.GONE);
        mHolder.lineIlo.setVisibility(View.VISIBLE);
        mHolder.llIloAddress.setVisibility(View.VISIBLE);
        final OrderForm obj = getItem(position);
        if(obj!=null){
            setOrderState(mHolder,obj);
            mHolder.adapter.setListForAdapter(obj.getGoods());
            mHolder.tvIloOrderNum.setText("订单编号："+obj.getDingdanbianhao());
            mHolder.tvIloAddress.setText(obj.getAddress());
        }
        // Both the row body and each goods item open OrderDetailsActivity with the order id under
        // "id".
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra("id",obj.getId());
                context.startActivity(intent);

            }
        };
        mHolder.llView.setOnClickListener(clickListener);

        mHolder.lvIloChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra("id",obj.getId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * 设置订单状态流程
     * @param mHolder
     * @param obj
     */
    private void setOrderState(final ViewHolder mHolder, final OrderForm obj) {
        // Type 0 shows the grab label, which calls grabOrder. Type 1 shows 已付款 with a 完成 button
        // that calls endOrder. Type 3 shows 已付款 with a 发货 button that calls delivery. Type 2 shows
        // 已完成, hides the divider and address, and sets no action.
        if(obj!=null){
            View.OnClickListener clickListener =null;
            switch (type){
                case 0:
                    mHolder.tvIloGrab.setVisibility(View.VISIBLE);
                    //抢单
                    clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(mListener!=null)mListener.grabOrder(obj);
                        }
                    };
                    break;
                case 1:
                    mHolder.tvIloState.setVisibility(View.VISIBLE);
                    mHolder.tvIloState.setText("已付款");
                    mHolder.tvIloDeal.setText("完成");
                    mHolder.tvIloDeal.setVisibility(View.VISIBLE);

                    //完成操作
                    clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(mListener!=null)mListener.endOrder(obj);
                        }
                    };
                    break;
                case 2:
                    mHolder.tvIloState.setVisibility(View.VISIBLE);
                    mHolder.tvIloState.setText("已完成");
                    mHolder.lineIlo.setVisibility(View.GONE);
                    mHolder.llIloAddress.setVisibility(View.GONE);
                    break;
                case 3:
                    mHolder.tvIloState.setVisibility(View.VISIBLE);
                    mHolder.tvIloState.setText("已付款");
                    mHolder.tvIloDeal.setText("发货");
                    mHolder.tvIloDeal.setVisibility(View.VISIBLE);
                    //发货
                    clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(mListener!=null)mListener.delivery(obj);
                        }
                    };
                    break;
            }
            // The same listener goes on both the grab label and the deal button, but only the one
            // made visible for this type can be tapped. Type 2 sets no listener, so earlier
            // listeners stay on its hidden views.
            if(clickListener!=null){
                mHolder.tvIloGrab.setOnClickListener(clickListener);
                mHolder.tvIloDeal.setOnClickListener(clickListener);
            }
        }
    }


    static class ViewHolder {
        OrderChildAdapter adapter;
        @BindView(R.id.tv_ilo_order_num)
        TextView tvIloOrderNum;
        @BindView(R.id.tv_ilo_grab)
        TextView tvIloGrab;
        @BindView(R.id.lv_order_child)
        NestListView lvIloChild;
        @BindView(R.id.tv_ilo_state)
        TextView tvIloState;
        @BindView(R.id.ll_view)
        LinearLayout llView;
        @BindView(R.id.tv_ilo_address)
        TextView tvIloAddress;
        @BindView(R.id.tv_ilo_deal)
        TextView tvIloDeal;
        @BindView(R.id.line_ilo)
        View lineIlo;
        @BindView(R.id.ll_ilo_address)
        LinearLayout llIloAddress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the hosting screen to carry out an order action; each method receives the
     * order of the row whose control was tapped.
     */
    public interface DealOrderListener{
        void grabOrder(OrderForm orderForm);
        void delivery(OrderForm orderForm);
        void endOrder(OrderForm orderForm);
    }
}
