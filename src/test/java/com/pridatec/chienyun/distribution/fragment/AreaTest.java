/*
 * Tests the order board's area filter in Robolectric: a courier picks areas in the city picker
 * dialog, or the located city picks one, and each choice is checked against the area label, the
 * first order list and the setting kept for the next launch. CityGeocoder replaces Android's
 * Geocoder, so the static city field decides which city any position resolves to. That field is
 * never reset, so its value carries across launches and tests.
 */
package com.pridatec.chienyun.distribution.fragment;

import static com.pridatec.chienyun.distribution.fragment.OrdersTest.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pridatec.chienyun.distribution.AppTestBase;
import com.pridatec.chienyun.distribution.R;
import com.pridatec.chienyun.distribution.activity.HomeActivity;
import com.pridatec.chienyun.distribution.utils.SharedPreferencesUtils;
import com.pridatec.chienyun.distribution.widget.citypicker.widget.CityPickerDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@Config(shadows = AreaTest.CityGeocoder.class)
public class AreaTest extends AppTestBase {

    /** Names the city of every position: the city field, or none when it is null. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Null makes getFromLocation return an empty list, so a position resolves to no city.
         */
        static String city;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality(city);
            return city == null ? Collections.<Address>emptyList() : Collections.singletonList(address);
        }
    }

    /**
     * The form's pager holds its pages under FragmentPagerAdapter's "android:switcher:" tags, and
     * position 0 is the first tab's list.
     */
    private static OrderListFragment grabList(HomeActivity home) {
        Fragment form = home.getSupportFragmentManager().findFragmentByTag(OrderFormFragment.class.getName());
        return (OrderListFragment) form.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_fof_container + ":0");
    }

    private static String area(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.tv_fof_area)).getText().toString();
    }

    /**
     * The wait needs a dialog that is both a CityPickerDialog and showing, because it may appear
     * only after the click has been handled.
     */
    private static CityPickerDialog picker(HomeActivity home) throws Exception {
        click(home.findViewById(R.id.tv_fof_area));
        until(() -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog && ShadowDialog.getLatestDialog().isShowing());
        return (CityPickerDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Walks depth first in child order; the test below takes the three lists it finds as the
     * province, city and district columns.
     */
    private static void columns(View view, List<ListView> columns) {
        if (view instanceof ListView) {
            columns.add((ListView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            columns(((ViewGroup) view).getChildAt(i), columns);
        }
    }

    @Test
    public void pickingAnAreaFiltersEveryListAndIsKept() throws Exception {
        HomeActivity home = login(COURIER, "123456");
        // On first opening each column sits on its first item. The texts read the buttons and
        // title, then the provinces, then the cities of 北京市, then its districts.
        CityPickerDialog dialog = picker(home);
        assertEquals(List.of("取消", "选择区域", "确定", "北京市", "浙江省", "北京市", "朝阳区", "海淀区"),
                texts(dialog.getWindow().getDecorView()));
        // Confirming the defaults picks the first district, 朝阳区, and the grab list narrows to one
        // order.
        click(dialog.findViewById(android.R.id.button1));
        assertEquals("朝阳区", area(home));
        shows(grabList(home), 1, "订单编号：P202612170010");

        dialog = picker(home);
        List<ListView> columns = new ArrayList<>();
        columns(dialog.getWindow().getDecorView(), columns);
        // Position 1 picks 浙江省, then position 1 of the refreshed city column picks a city with no
        // districts, so the label shows that city.
        columns.get(0).performItemClick(null, 1, 1);
        columns.get(1).performItemClick(null, 1, 1);
        assertEquals(0, columns.get(2).getCount());
        click(dialog.findViewById(android.R.id.button1));
        assertEquals("宁波市", area(home));
        shows(grabList(home), 1, "订单编号：P202612170011");

        // Cancelling keeps 宁波市 in the label, in the saved address and after a fresh launch.
        click(picker(home).findViewById(android.R.id.button2));
        assertEquals("宁波市", area(home));
        assertEquals("3302", SharedPreferencesUtils.getAddress(home).getId());
        assertEquals("宁波市", area((HomeActivity) launch()));
    }

    @Test
    public void theLocatedCityFiltersTheListsOrAllAfterTenTries() throws Exception {
        // The location stub reads this GPS fix, and while CityGeocoder.city is null every report
        // names no city.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        shadowOf((LocationManager) app().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        HomeActivity home = login(COURIER, "123456");
        shows(grabList(home), 10);
        // Through 29 seconds the label keeps its placeholder; at 30 seconds it falls back to 全国
        // and the list stays unfiltered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals("选择区域", area(home));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("全国", area(home));
        shows(grabList(home), 10);

        // From here positions resolve to 杭州市; the new launch shows and saves it under the key city
        // within the three seconds idled below.
        CityGeocoder.city = "杭州市";
        HomeActivity again = (HomeActivity) launch();
        shows(grabList(again), 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("杭州市", area(again));
        assertEquals("杭州市", SharedPreferencesUtils.getString(again, "city", ""));
        shows(grabList(again), 9, "订单编号：P202612170009");
    }
}
