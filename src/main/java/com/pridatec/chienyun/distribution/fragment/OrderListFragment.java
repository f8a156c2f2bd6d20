/*
 * Shows one page of orders, filtered by a status code derived from its tab argument, with
 * pull-down to reload and pull-up to load more. getListDate posts the status, page number, page
 * size and either an area id or a saved city name, and onGetting fills the shared list for request
 * id 0. Order actions send the order id under request id 1 or 2, and a reply with sta 1 reloads
 * from the first page. When orders arrive on the first tab, a sound plays.
 */
package com.pridatec.chienyun.distribution.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;

import com.lidroid.xutils.http.RequestParams;
import com.pridatec.chienyun.distribution.R;
import com.pridatec.chienyun.distribution.adapter.OrderFormAdapter;
import com.pridatec.chienyun.distribution.app.Distribution;
import com.pridatec.chienyun.distribution.basic.BaseFragment;
import com.pridatec.chienyun.distribution.entity.OrderForm;
import com.pridatec.chienyun.distribution.entity.OrderListResponseInfo;
import com.pridatec.chienyun.distribution.utils.InternetInterface;
import com.pridatec.chienyun.distribution.utils.JsonPraise;
import com.pridatec.chienyun.distribution.utils.SharedPreferencesUtils;
import com.pridatec.chienyun.distribution.widget.pulltorefresh.ILoadingLayout;
import com.pridatec.chienyun.distribution.widget.pulltorefresh.PullToRefreshBase;
import com.pridatec.chienyun.distribution.widget.pulltorefresh.PullToRefreshListView;
import com.pridatec.mclibrary.port.InternetCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderListFragment extends BaseFragment implements InternetCallBack, OrderFormAdapter.DealOrderListener {

    /**
     * Rows requested per page; a reply with fewer rows than this turns pull-up loading off.
     */
    private static final int PAGESIZE = 10;
    @BindView(R.id.ptrl_order)
    PullToRefreshListView ptrlOrder;
    private List<OrderForm> mList = new ArrayList<>();
    private OrderFormAdapter adapter;
    /**
     * Current page, counting from 1. onRefresh sets it to 1, and a failed load of a later page
     * steps it back.
     */
    private int page;
    private String tab;
    /**
     * Status code sent with list requests, set from tab in dealArguement; it stays 0 for any other
     * tab value.
     */
    private int sta;
    /**
     * Area id set by the parent. While it is empty, the saved city name is sent instead.
     */
    private String addressId;
    /**
     * Becomes true on the first onResume; refreshData does nothing before that.
     */
    private boolean isInit = false;

    /**
     * The pager passes tab values "0" to "3", which dealArguement turns into status codes.
     */
    public static OrderListFragment newInstanse(String type) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("tab", type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.fragment_order_list, null);
    }

    private void initMedia() {
        try {
            // If creating the player fails, mPlayer stays null and playSound does nothing.
            mPlayer = MediaPlayer.create(getActivity(), R.raw.jpush);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playSound() {
        if (mPlayer != null) {
            // A sound that is already playing is not restarted.
            if (!mPlayer.isPlaying()) {
                mPlayer.start();
            }
        }
    }

    MediaPlayer mPlayer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void dealArguement() {
        // Example: tab "3" gives sta 5. This must run before any request, which is why initView
        // calls it first.
        tab = getArguments().getString("tab");
        if (!TextUtils.isEmpty(tab)) {
            switch (tab) {
                case "0":
                    sta = 1;
                    break;
                case "1":
                    sta = 2;
                    break;
                case "2":
                    sta = 3;
                    break;
                case "3":
                    sta = 5;
                    break;
            }
        }
    }

    @Override
    public void initView() {
        dealArguement();
        // setOthers replaces this mode right away, because the list is still empty then and
        // pull-up is turned off until a full page arrives.
        ptrlOrder.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout label = ptrlOrder.getLoadingLayoutProxy(true, false);
        label.setPullLabel("正在下拉刷新...");
        label.setRefreshingLabel("正在玩命加载中...");
        label.setReleaseLabel("放开以刷新");
        ILoadingLayout label2 = ptrlOrder.getLoadingLayoutProxy(false, true);
        label2.setPullLabel("正在上拉刷新...");
        label2.setRefreshingLabel("正在玩命加载中...");
        label2.setReleaseLabel("放开以刷新");
    }

    @Override
    public void setListener() {
        ptrlOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }
        });
    }

    @Override
    public void setOthers() {
        initMedia();
        setListViewPullLoadEnabled(mList);
        adapter = new OrderFormAdapter(mList, getContext());
        if (!TextUtils.isEmpty(tab)) {
            // tab is the pager index, so the adapter receives a type from 0 to 3.
            adapter.setType(Integer.valueOf(tab));
        }
        adapter.setListener(this);
        ptrlOrder.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
        }
        // Every resume reloads page 1, not only the first one.
        onRefresh();
    }

    public void refreshData() {
        if (isInit) {
            onRefresh();
        }
    }


    public void onRefresh() {
        // Resetting to page 1 makes onGetting clear the list before adding rows.
        page = 1;
        getListDate();
    }

    public void onLoadMore() {
        // Incremented before the request; a failed reply decrements it again, so a retry asks for
        // the same page.
        page++;
        getListDate();
    }


    public void getListDate() {
        // Does nothing when tab is missing. The local addressId is the saved city name, while
        // this.addressId is the area id. Example: with no area id and city "X" saved, the body
        // carries quyu=X; once an id is set, qu_id is sent instead.
        if (!TextUtils.isEmpty(tab)) {
            showLoading();
            String addressId = SharedPreferencesUtils.getString(getActivity(), "city", "");
            RequestParams paramas = new RequestParams();
            paramas.addBodyParameter("access_token", Distribution.getInstance().getToken());
            String url = "https://www.delivery-api.example/peisong/index";
            paramas.addBodyParameter("sta", String.valueOf(sta));
            paramas.addBodyParameter("page", String.valueOf(page));
            paramas.addBodyParameter("listRows", String.valueOf(PAGESIZE));
            if (TextUtils.isEmpty(this.addressId)) {
                paramas.addBodyParameter("quyu", addressId);
            } else {
                paramas.addBodyParameter("qu_id", this.addressId);
            }
            // Request id 0 sends the reply to the list branch of onGetting.
            InternetInterface.request(url, paramas, 0, this);
        }
    }


    private void setListViewPullLoadEnabled(List data) {
        // Example: a 10-row reply gives BOTH, while a 7-row reply allows pull-down only, so a
        // short last page ends paging.
        if (data != null && data.size() >= PAGESIZE) {
            ptrlOrder.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            ptrlOrder.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }


    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        dismissLoading();
        if (isSuccess) {
            switch (requstId) {
                case 0:
                    try {
                        ptrlOrder.onRefreshComplete();
                        OrderListResponseInfo responseInfo = JsonPraise.optObj(result, OrderListResponseInfo.class);
                        // Page 1 replaces the list, and later pages are appended to it.
                        if (this.page == 1) {
                            mList.clear();
                        }
                        Log.e("jrq", "---------tab-------" + tab);
                        if (responseInfo != null && responseInfo.getData() != null) {
                            // Any rows on the first tab play the sound, including on reloads and
                            // on later pages.
                            if (responseInfo.getData().size() > 0 && "0".equals(tab)) {
                                playSound();
                            }
                            mList.addAll(responseInfo.getData());
                            // The mode follows the size of this reply, not of the whole list.
                            setListViewPullLoadEnabled(responseInfo.getData());
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Action replies show the server message and reload from page 1 when sta is 1.
                case 1:
                case 2:
                case 3:
                    try {
                        JSONObject json = new JSONObject(result);
                        int sta = json.optInt("sta");
                        toastMsg(json.optString("msg"));
                        if (sta == 1)
                            onRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        } else if (requstId == 0) {
            ptrlOrder.onRefreshComplete();
            if (page > 1)
                page--;
        }
    }

    /**
     * Every call reloads page 1 with the new id.
     */
    public void setAddressId(String addressId) {
        this.addressId = addressId;
        onRefresh();
    }

    @Override
    public void grabOrder(OrderForm model) {
        if (model != null) {
            showLoading();
            RequestParams paramas = new RequestParams();
            paramas.addBodyParameter("access_token", Distribution.getInstance().getToken());
            String url = "https://www.delivery-api.example/peisong/qiangdan";
            paramas.addBodyParameter("id", model.getId());
            // Uses request id 1, the same as delivery, so both share the reply handling.
            InternetInterface.request(url, paramas, 1, this);
        }
    }

    @Override
    public void endOrder(OrderForm model) {
        if (model != null) {
            showLoading();
            RequestParams paramas = new RequestParams();
            paramas.addBodyParameter("access_token", Distribution.getInstance().getToken());
            String url = "https://www.delivery-api.example/peisong/wancheng";
            paramas.addBodyParameter("id", model.getId());
            // Uses request id 2, whose reply is handled the same way as id 1.
            InternetInterface.request(url, paramas, 2, this);
        }
    }

    @Override
    public void delivery(OrderForm model) {
        if (model != null) {
            showLoading();
            RequestParams paramas = new RequestParams();
            paramas.addBodyParameter("access_token", Distribution.getInstance().getToken());
            String url = "https://www.delivery-api.example/peisong/fahuo";
            paramas.addBodyParameter("id", model.getId());
            InternetInterface.request(url, paramas, 1, this);
        }
    }
}
