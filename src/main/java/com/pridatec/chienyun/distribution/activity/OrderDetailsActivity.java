/*
 * Shows the details of one order. initView reads the order id from the launching intent and
 * creates an empty OrderCAdapter, setListener attaches the adapter to the nested list, and
 * setOthers sets the header and requests the details using the stored access token. On a
 * successful reply with sta 1, putDataToView fills in the recipient, dispatch time, invoice
 * header, goods, item count and prices.
 */
package com.pridatec.chienyun.distribution.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.pridatec.chienyun.distribution.R;
import com.pridatec.chienyun.distribution.adapter.OrderCAdapter;
import com.pridatec.chienyun.distribution.app.Distribution;
import com.pridatec.chienyun.distribution.basic.BaseActivity;
import com.pridatec.chienyun.distribution.entity.ConfirmInfo;
import com.pridatec.chienyun.distribution.entity.OrderDetailsInfo;
import com.pridatec.chienyun.distribution.utils.InternetInterface;
import com.pridatec.mclibrary.app.AppManager;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.views.NestListView;

public class OrderDetailsActivity extends BaseActivity implements InternetCallBack{

    @BindView(R.id.ib_head_back)
    ImageButton ibHeadBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address_desc)
    TextView tvAddressDesc;
    @BindView(R.id.lv_order_child)
    NestListView lvOrderChild;
    private String id;
    private OrderCAdapter adapter;
    @BindView(R.id.tv_price_peisong)
    TextView tvPricePeisong;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_price_all)
    TextView tvPriceAll;
    @BindView(R.id.tv_price_final)
    TextView tvPriceFinal;
    @BindView(R.id.tv_dispatch_time)
    TextView tvDispatchTime;
    @BindView(R.id.tv_invoice_edit)
    TextView tvInvoiceEdit;
    @BindView(R.id.tv_num)
    TextView tvNum;
    private OrderDetailsInfo detailsInfo;

    @Override
    protected void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_order_details);
        // Read here, before setOthers calls getData, which sends it as the id parameter.
        id=getIntent().getStringExtra("id");
        // The adapter starts with no list; setListForAdapter supplies the goods once the reply
        // arrives.
        adapter=new OrderCAdapter(null,this);
    }

    @Override
    public void setListener() {
        lvOrderChild.setAdapter(adapter);
    }

    @Override
    public void setOthers() {
        ibHeadBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("订单详情");
        getData();
    }
    private void getData() {
        showLoading();
        RequestParams params=new RequestParams();
        params.addBodyParameter("access_token",Distribution.getInstance().getToken());
        params.addBodyParameter("id",id);
        InternetInterface.request("https://api.delivery.example/order/details",params,1,this);
    }
    @OnClick(R.id.ib_head_back)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        // Loading is dismissed whatever the outcome. A failed request, or a sta other than 1,
        // leaves every view unchanged.
        dismissLoading();
        if (isSuccess){
            detailsInfo=JsonPraise.jsonToObj(result,OrderDetailsInfo.class);
            if (detailsInfo.getSta()==1){
                putDataToView();
            }
        }
    }
    private void putDataToView(){
        tvDispatchTime.setText(detailsInfo.getData().getPeisongtime());
        tvInvoiceEdit.setText(detailsInfo.getData().getFapiaotaitou());
        tvAddressName.setText(detailsInfo.getData().getShouhuoren());
        tvAddressPhone.setText(detailsInfo.getData().getPhone());
        tvAddressDesc.setText(detailsInfo.getData().getAddress());
        adapter.setListForAdapter(detailsInfo.getData().getGoods());
        // The total count is the sum of each goods line's num; for example, lines of 2 and 3 show
        // "5 件".
        int num=0;
        for (ConfirmInfo.DataBean info:detailsInfo.getData().getGoods()){
            num+=info.getNum();
        }
        tvNum.setText(num+" 件");
        // The coupon line is filled only when youhuijuan is present; otherwise it keeps the text
        // from the layout.
        if (detailsInfo.getData().getYouhuijuan()!=null){
            tvCouponPrice.setText("-￥"+detailsInfo.getData().getYouhuijuan());
        }
        tvPriceAll.setText("￥"+detailsInfo.getData().getPrice());
        tvPriceFinal.setText("￥"+detailsInfo.getData().getZhifujine());
    }
}
