/*
 * Lists the goods of one order inside an order row, filling each item from an OrderForm.Goods
 * entry. OrderFormAdapter creates it with no list and refills it for each row through
 * setListForAdapter.
 */
package com.pridatec.chienyun.distribution.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridatec.chienyun.distribution.R;
import com.pridatec.chienyun.distribution.app.Distribution;
import com.pridatec.chienyun.distribution.basic.BasicAdapter;
import com.pridatec.chienyun.distribution.entity.OrderForm;

import java.util.List;

class OrderChildAdapter extends BasicAdapter<OrderForm.Goods> {

    OrderChildAdapter(List<OrderForm.Goods> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Recycles convertView. A new row is inflated and its bound ViewHolder is stored as the
        // tag, and a reused row gets that holder back from the tag without another view lookup.
        if (convertView == null) {
            convertView = inflateView(context, R.layout.item_list_order_child);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        OrderForm.Goods good = list.get(position);
        if(good!=null){
            // The goods picture path is appended to a fixed host before loading. Weight, price and
            // count are shown with 重量, ￥ and x prefixes; for example, num 3 shows x3.
            Distribution.setImage("http://www.shop.example"+good.getPic(),mHolder.ivGoodPic);
            mHolder.tvGoodName.setText(good.getTitle());
            mHolder.tvGoodWeight.setText("重量 "+good.getWeight());
            mHolder.tvGoodPrice.setText("￥"+good.getPrice());
            mHolder.tvGoodNum.setText("x"+good.getNum());
        }
        return convertView;
    }

    static
    class ViewHolder {
        @BindView(R.id.iv_ilo_pic)
        ImageView ivGoodPic;
        @BindView(R.id.tv_ilo_name)
        TextView tvGoodName;
        @BindView(R.id.tv_ilo_weight)
        TextView tvGoodWeight;
        @BindView(R.id.tv_ilo_price)
        TextView tvGoodPrice;
        @BindView(R.id.tv_ilo_amount)
        TextView tvGoodNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
