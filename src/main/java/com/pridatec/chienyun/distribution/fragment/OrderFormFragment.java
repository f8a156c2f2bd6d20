/*
 * Hosts four order-list pages in a pager, below a row of tab labels and an area label. Tab taps
 * and page swipes both go through changeTabState, which records the current page, disables the
 * chosen label and refreshes that page's list. On the first page, a CountDown built with arguments
 * 30 and 1 re-selects page 0 when it finishes and then restarts, so that list keeps reloading. The
 * countdown is cancelled on pause, when the fragment is hidden and when another page is selected.
 * The area comes from saved preferences, device location or a city picker whose area tree is
 * fetched on demand, and a newly picked area is pushed to every child list.
 */
package com.pridatec.chienyun.distribution.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.lidroid.xutils.http.RequestParams;
import com.pridatec.chienyun.distribution.R;
import com.pridatec.chienyun.distribution.app.Distribution;
import com.pridatec.chienyun.distribution.basic.BaseFragment;
import com.pridatec.chienyun.distribution.entity.AreaResponseInfo;
import com.pridatec.chienyun.distribution.service.LocationService;
import com.pridatec.chienyun.distribution.utils.CountDown;
import com.pridatec.chienyun.distribution.utils.InternetInterface;
import com.pridatec.chienyun.distribution.utils.JsonPraise;
import com.pridatec.chienyun.distribution.utils.SharedPreferencesUtils;
import com.pridatec.chienyun.distribution.widget.NoPreloadViewPager;
import com.pridatec.chienyun.distribution.widget.citypicker.model.AreaModel;
import com.pridatec.chienyun.distribution.widget.citypicker.widget.CityPickerDialog;
import com.pridatec.mclibrary.port.InternetCallBack;

import java.util.ArrayList;
import java.util.List;

public class OrderFormFragment extends BaseFragment implements NoPreloadViewPager.OnPageChangeListener, CityPickerDialog.OnCityItemClickListener, InternetCallBack {
    @BindView(R.id.tv_order4_tab01)
    TextView tvOrder4Tab01;
    @BindView(R.id.tv_order4_tab02)
    TextView tvOrder4Tab02;
    @BindView(R.id.tv_order4_tab03)
    TextView tvOrder4Tab03;
    @BindView(R.id.tv_order4_tab04)
    TextView tvOrder4Tab04;
    @BindView(R.id.ll_fof_tab4)
    LinearLayout llFofTab4;
    @BindView(R.id.tv_fof_area)
    TextView tvFofArea;
    @BindView(R.id.vp_fof_container)
    NoPreloadViewPager vpFofContainer;
    /**
     * One list page per tab label, filled in label order by initViewPages, so its indexes match
     * both the pager positions and childTabs.
     */
    private List<OrderListFragment> fragments = new ArrayList<>();
    private List<AreaModel> areas = new ArrayList<>();
    private TextView[] childTabs;
    /**
     * Id of the chosen area, taken from saved preferences or from the picker. While it is empty,
     * the child lists are created without an id.
     */
    private String addressId;
    /**
     * Area tree from the last parsed area reply; onSelected also uses it to look up an id by name.
     */
    private AreaResponseInfo responseInfo;
    private CityPickerDialog mCityPickerDialog;
    /**
     * Location fixes left before giving up on a city name. Each fix that passes the type check
     * counts down from 10, and reaching 0 without a city falls back to the label "全国".
     */
    private int num = 10;
    /**
     * Pager position last passed to changeTabState; only position 0 runs the periodic refresh.
     */
    private int currPosition = 0;
    private LocationService locationService;
    /**
     * Becomes true on the first onResume. Until then, selecting page 0 does not start the
     * countdown, so the initial changeTabState from initViewPages leaves it off.
     */
    private boolean isTag = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.fragment_order_form, null);
    }

    @Override
    public void initView() {
        llFofTab4.setVisibility(View.VISIBLE);
        // The order of labels here fixes how pager positions map to labels in changeTabState.
        childTabs = new TextView[]{tvOrder4Tab01, tvOrder4Tab02, tvOrder4Tab03, tvOrder4Tab04};
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        // If a picked city name is saved, location lookup is skipped. A saved area model that has
        // both an id and a name sets the label and addressId before the pages are built, so every
        // page starts with that id.
        String adress = SharedPreferencesUtils.getString(getActivity(), "select_city", "");
        AreaModel model = SharedPreferencesUtils.getAddress(getContext());
        if (model != null && !TextUtils.isEmpty(model.getId()) && !TextUtils.isEmpty(model.getName())) {
            tvFofArea.setText(model.getName());
            addressId = model.getId();
        }
        if (TextUtils.isEmpty(adress)) {
            initLocation();
        }
        initViewPages();
    }

    private void initLocation() {
        locationService = Distribution.getInstance().locationService;
        // The listener is registered before start so it receives the fixes, and onDestroy
        // unregisters it.
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }


    /**
     * Must run after initView because it reads childTabs. Each page receives its tab index as its
     * argument, and OrderListFragment turns that index into a status code. fragments is only
     * appended to here, never cleared.
     */
    public void initViewPages() {
        if (childTabs != null && childTabs.length > 0) {
            for (int i = 0; i < childTabs.length; i++) {
                OrderListFragment mFragment = OrderListFragment.newInstanse(String.valueOf(i));
                if (!TextUtils.isEmpty(addressId)) {
                    mFragment.setAddressId(addressId);
                }
                fragments.add(mFragment);
            }
        }
        OrderFormAdapter pagerAdapter = new OrderFormAdapter(getChildFragmentManager(), fragments);
        vpFofContainer.setAdapter(pagerAdapter);
        vpFofContainer.setOnPageChangeListener(this);
        // Passes true so the pager moves to page 0 and the first page refreshes.
        changeTabState(0, true);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the countdown; showing the fragment again restarts it only when page 0 is
        // current.
        if (hidden) {
            if (down != null) {
                down.cancel();
                down = null;
            }
        } else {
            if (currPosition == 0) {
                refresh();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes call this with false because the pager has already moved. Exceptions thrown while
        // refreshing the child page are caught and printed.
        try {
            changeTabState(position, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: changeTabState(2, true) enables every label, disables the third, moves the pager to
     * 2, asks page 2 to refresh and cancels the countdown. position must be a valid index into
     * fragments.
     */
    private void changeTabState(int position, boolean flag) {
        currPosition = position;
        for (TextView v : childTabs) {
            v.setEnabled(true);
        }
        if (childTabs.length > position)
            childTabs[position].setEnabled(false);

        if (flag)
            vpFofContainer.setCurrentItem(position);
        if (fragments.get(position) != null) {
            // refreshData does nothing until that page has been resumed once.
            fragments.get(position).refreshData();
        }
        if (position == 0) {
            if (isTag) {
                refresh();
            }
        } else {
            if (down != null) {
                down.cancel();
                down = null;
            }
        }

    }

    /**
     * Countdown that drives the page-0 reload cycle. It is set back to null whenever it is
     * cancelled, which tells refresh to build a new one.
     */
    CountDown down;

    /**
     * Does nothing without a login token. Otherwise it reuses the existing countdown or creates
     * one whose finish re-selects page 0, which reloads that list, and then calls refresh again so
     * the cycle repeats.
     */
    private void refresh() {
        if (TextUtils.isEmpty(Distribution.getInstance().getToken())) {
            return;
        }
        if (down == null) {
            down = new CountDown(30, 1, new CountDown.CountDownCallback() {
                @Override
                public void ongoingCallback(long countDown) {

                }

                @Override
                public void onFinish() {
                    changeTabState(0, true);
                    refresh();
                }
            });
        }
        down.start();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pager adapter over the shared fragments list. POSITION_NONE makes the pager treat every page
     * as changed when the data set changes, and the empty destroyItem skips the base class's
     * detaching of pages.
     */
    class OrderFormAdapter extends FragmentPagerAdapter {
        List<OrderListFragment> list;

        OrderFormAdapter(FragmentManager fm, List<OrderListFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return list == null ? null : list.get(arg0);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the reload cycle while the fragment is paused; onResume starts it again when page
        // 0 is current.
        if (down != null) {
            down.cancel();
            down = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting isTag here means later selections of page 0 also start the countdown.
        isTag = true;
        if (currPosition == 0) {
            refresh();
        }
    }

    @OnClick({R.id.tv_fof_area, R.id.tv_order4_tab01, R.id.tv_order4_tab02, R.id.tv_order4_tab03, R.id.tv_order4_tab04})
    public void onViewClicked(View view) {
        // Each tab label moves the pager to its own index; the area label opens the picker.
        switch (view.getId()) {
            case R.id.tv_fof_area:
                showCityPickerDialog();
                break;
            case R.id.tv_order4_tab01:
                changeTabState(0, true);
                break;
            case R.id.tv_order4_tab02:
                changeTabState(1, true);
                break;
            case R.id.tv_order4_tab03:
                changeTabState(2, true);
                break;
            case R.id.tv_order4_tab04:
                changeTabState(3, true);
                break;
        }
    }

    /**
     * @说明 初始化选择地址的dialog
     * @变量 mCityPickerDialog 选择地址弹窗的对象
     */
    private void showCityPickerDialog() {
        // Without a loaded area tree, this requests one instead, and onGetting calls back here
        // once the list is filled. The dialog is built once with a default selection and then
        // reused.
        if (responseInfo != null && areas.size() > 0) {
            if (mCityPickerDialog == null) {
                mCityPickerDialog = new CityPickerDialog.Builder(getContext())
                        .titleTextColor("#000000")
                        .backgroundPop(0xA0000000)
                        .province("北京市")
                        .city("北京市")
                        .district("朝阳区")
                        .textColor(Color.parseColor("#000000"))
                        .provinceCyclic(false)
                        .cityCyclic(false)
                        .districtCyclic(false)
                        .visibleItemsCount(7)
                        .itemPadding(10)
                        .setSrcs(areas)
                        .build();
                mCityPickerDialog.setOnCityItemClickListener(this);
            }
            mCityPickerDialog.show();
        } else {
            getAreasNet();
        }
    }


    private void getAreasNet() {
        showLoading();
        String url = "http://www.delivery-api.example/goods/city";
        RequestParams params = new RequestParams();
        // Request id 2 sends the reply to the area branch of onGetting, which also hides the
        // loading indicator.
        InternetInterface.request(url, params, 2, this);
    }

    @Override
    public void onSelected(AreaModel... citySelected) {
        // Expects three levels: province, city and district. Fewer entries throw, and the
        // exception is caught and printed. When the district has no id, the id is looked up by
        // name in responseInfo, which gives "0" if nothing matches.
        try {
            if (TextUtils.isEmpty(citySelected[2].getId())) {
                addressId = responseInfo.getAreaId(citySelected[0].getName(), citySelected[1].getName(), citySelected[2].getName());
            } else {
                addressId = citySelected[2].getId();
            }

            AreaModel newModel = new AreaModel();
            // A blank district name means the city name is shown and saved instead.
            if (TextUtils.isEmpty(citySelected[2].getName())) {
                newModel.setName(citySelected[1].getName());
            } else {
                newModel.setName(citySelected[2].getName());
            }
            newModel.setId(addressId);
            tvFofArea.setText(newModel.getName());
            // Saving both the model and the name lets setOthers restore this area on the next
            // start and skip location lookup.
            SharedPreferencesUtils.saveAddress(newModel, getContext());
            SharedPreferencesUtils.saveString(getContext(), "select_city", newModel.getName());
            // setAddressId makes each child list reload from page 1 with the new id.
            setChildAddressId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setChildAddressId() {
        if (fragments.size() > 0) {
            for (OrderListFragment frag : fragments) {
                if (frag != null) {
                    frag.setAddressId(addressId);
                }
            }
        }
    }


    @Override
    public void onCancel() {

    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        // Only request id 2 is handled. A failed or unparsable reply leaves areas empty, so the
        // next tap on the area label requests the tree again.
        dismissLoading();
        if (isSuccess) {
            switch (requstId) {
                case 2:
                    responseInfo = JsonPraise.optObj(result, AreaResponseInfo.class);
                    // Cleared before refilling so that repeated fetches do not duplicate entries.
                    areas.clear();

                    if (responseInfo != null && responseInfo.getData() != null) {
                        areas.addAll(responseInfo.getData());
                        showCityPickerDialog();
                    }
                    break;
            }
        }
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {//获得的定位地点的函数
            // Location stops at the first fix that carries a city. Fixes without a city count num
            // down, and the tenth such fix falls back to "全国". Fixes of type 167 are ignored and
            // do not count.
            if (location != null && location.getLocType() != 167) {
                num = num - 1;
                Log.e("jrq", num + "---" + location.getLatitude() + "----定位------" + location.getLongitude() + "--" + location.getCity());
                String city = location.getCity();
                if (location.getCity() != null) {
                    locationService.stop();
                    setAddress(city);
                } else {
                    if (num < 1 && location.getCity() == null) {
                        locationService.stop();
                        setAddress("全国");
                    }
                }
            }
        }
    };


    private void setAddress(final String address) {
        // Posts to the UI thread before touching views. "全国" is stored as an empty city, and child
        // lists send the saved city as quyu when they have no area id. Each list then reloads its
        // current page.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvFofArea.setText(address);
                if ("全国".equals(address)) {
                    SharedPreferencesUtils.saveString(getActivity(), "city", "");
                } else {
                    SharedPreferencesUtils.saveString(getActivity(), "city", address);
                }

                if (fragments.size() > 0) {
                    for (OrderListFragment frag : fragments) {
                        if (frag != null) {
                            frag.getListDate();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locationService is set only by initLocation, so it is null when location lookup was
        // skipped.
        if (locationService != null)
            locationService.unregisterListener(mListener);
    }
}
