/*
 * Tests the courier's order board: four tabbed lists, paging by dragging, reloading on a timer,
 * grabbing, shipping, completing and opening order details. Each test logs in first. tab selects a
 * tab and finds its list fragment by the tab argument, and shows, lacks and row wait on that
 * list's rows; AreaTest uses them too. The moves the tests check show that tab 0 holds orders to
 * grab, 3 orders to ship, 1 orders being delivered and 2 completed ones.
 */
package com.pridatec.chienyun.distribution.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pridatec.chienyun.distribution.AppTestBase;
import com.pridatec.chienyun.distribution.R;
import com.pridatec.chienyun.distribution.activity.HomeActivity;
import com.pridatec.chienyun.distribution.activity.OrderDetailsActivity;
import com.pridatec.chienyun.distribution.app.Distribution;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

public class OrdersTest extends AppTestBase {
    /**
     * Index i matches the string i in each list fragment's tab argument, which tab() relies on.
     */
    private static final int[] TABS = {R.id.tv_order4_tab01, R.id.tv_order4_tab02, R.id.tv_order4_tab03, R.id.tv_order4_tab04};
    private HomeActivity home;

    @Before
    public void openBoard() throws Exception {
        // Every data source gets a 100 ms length and no preparation delay, so the board's player
        // can start, as the isPlaying check needs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        home = login(COURIER, "123456");
    }

    /** Selects the tab, unless it is selected already, and gives its list. */
    private OrderListFragment tab(int tab) throws Exception {
        // The selected tab is the disabled one, as aSwipeTurnsToTheNextList checks, so only an
        // enabled tab is clicked.
        if (home.findViewById(TABS[tab]).isEnabled()) {
            click(home.findViewById(TABS[tab]));
        }
        Fragment form = home.getSupportFragmentManager().findFragmentByTag(OrderFormFragment.class.getName());
        for (Fragment fragment : form.getChildFragmentManager().getFragments()) {
            if (String.valueOf(tab).equals(fragment.getArguments().getString("tab"))) {
                return (OrderListFragment) fragment;
            }
        }
        // Reached when the pager has not created that tab's fragment.
        throw new AssertionError("tab " + tab + " is not shown");
    }

    /** Waits until the list holds the number of orders and its rows show the texts. */
    static void shows(OrderListFragment list, int count, String... texts) throws Exception {
        ListView view = list.ptrlOrder.getRefreshableView();
        // The count must match exactly and every given text must appear; with no texts only the
        // count is checked.
        until(() -> view.getCount() == count && texts(view).containsAll(List.of(texts)));
    }

    static void lacks(OrderListFragment list, String text) throws Exception {
        // Requiring at least one row keeps an empty list, such as one being reloaded, from
        // passing.
        until(() -> list.ptrlOrder.getRefreshableView().getChildCount() > 0 && !texts(list.ptrlOrder).contains(text));
    }

    static View row(OrderListFragment list, String number, int id) throws Exception {
        ListView view = list.ptrlOrder.getRefreshableView();
        // Only rows attached as children are searched, so a row scrolled out of view is not found.
        until(() -> texts(view).contains("订单编号：" + number));
        for (int i = 0; i < view.getChildCount(); i++) {
            if (texts(view.getChildAt(i)).contains("订单编号：" + number)) {
                return view.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError(number + " is not shown");
    }

    /** A finger put down on the view, moved and lifted. */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // All three events share one down time and are 10 ms apart; idle then lets the widget act
        // on the gesture.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, toY, 0));
        idle();
    }

    @Test
    public void listsShowTheirOrdersPageByPageAndReload() throws Exception {
        OrderListFragment grab = tab(0);
        shows(grab, 10, "订单编号：P202612170002", "杭州市西湖区文三路20号", "东北大米", "重量 5kg", "￥59.00", "x1", "抢单");
        assertTrue(grab.mPlayer.isPlaying());
        ImageView picture = (ImageView) row(grab, "P202612170002", R.id.iv_ilo_pic);
        until(() -> picture.getDrawable() instanceof BitmapDrawable);

        // Dragging up from y 600 to 100 loads the next page, which has one more order; dragging
        // down reloads the first page of 10.
        drag(grab.ptrlOrder, 100, 600, 100, 100);
        shows(grab, 11);
        drag(grab.ptrlOrder, 100, 100, 100, 600);
        shows(grab, 10);

        // Grabbing order id 2 on the server, outside the app, changes the data behind the board;
        // after 30 idle seconds the board has reloaded itself without P202612170002.
        post("/peisong/qiangdan", "access_token", Distribution.getInstance().getToken(), "id", "2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        lacks(grab, "订单编号：P202612170002");
        shows(tab(2), 1, "订单编号：P202612170014");
    }

    private static Dialog loading() {
        // Returns the last progress dialog shown; get throws when none has been shown yet.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof ProgressDialog).reduce((first, last) -> last).get();
    }

    @Test
    public void aFailedLoadLetsTheCourierPullForThatPageAgain() throws Exception {
        OrderListFragment grab = tab(0);
        shows(grab, 10);
        String working = System.getProperty("api.server");
        // HttpUtils reads api.server on each request, so only the next page load goes to port 1 on
        // the local host; the working value is restored before the second pull.
        System.setProperty("api.server", "http://127.0.0.1:1");
        drag(grab.ptrlOrder, 100, 600, 100, 100);
        // The dialog closing marks the failed load as handled; the second pull must then fetch
        // that same page, giving 11 rows.
        until(() -> !loading().isShowing());
        System.setProperty("api.server", working);
        drag(grab.ptrlOrder, 100, 600, 100, 100);
        shows(grab, 11);
    }

    @Test
    public void aPausedBoardDoesNotReloadItself() throws Exception {
        shows(tab(0), 10);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        // The reset forgets dialogs shown before the pause, so only a reload during the 30 paused
        // seconds could show a progress dialog.
        ShadowDialog.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof ProgressDialog));
    }

    @Test
    public void aSwipeTurnsToTheNextList() throws Exception {
        drag(home.findViewById(R.id.vp_fof_container), 300, 300, 10, 300);
        assertFalse(home.findViewById(TABS[1]).isEnabled());
        shows(tab(1), 1, "订单编号：P202612170013", "完成");
    }

    @Test
    public void grabMovesTheOrderToShipOrShowsItIsTaken() throws Exception {
        OrderListFragment grab = tab(0);
        click(row(grab, "P202612170001", R.id.tv_ilo_grab));
        until(() -> "抢单成功".equals(toast()));
        lacks(grab, "订单编号：P202612170001");
        shows(tab(3), 2, "订单编号：P202612170001", "发货", "已付款");

        // The button is fetched before the server-side grab, so the click acts on a stale row and
        // the server's refusal comes back as a toast.
        View taken = row(tab(0), "P202612170002", R.id.tv_ilo_grab);
        post("/peisong/qiangdan", "access_token", Distribution.getInstance().getToken(), "id", "2");
        click(taken);
        until(() -> "该订单已被抢".equals(toast()));
    }

    @Test
    public void deliverAndCompleteMoveTheOrderOn() throws Exception {
        // Shipping from tab 3 moves the order to tab 1, where its button reads 完成; completing it
        // there moves it to tab 2.
        click(row(tab(3), "P202612170012", R.id.tv_ilo_deal));
        until(() -> "发货成功".equals(toast()));
        OrderListFragment delivering = tab(1);
        shows(delivering, 2, "订单编号：P202612170012", "完成");

        click(row(delivering, "P202612170012", R.id.tv_ilo_deal));
        until(() -> "订单已完成".equals(toast()));
        shows(tab(2), 2, "订单编号：P202612170012");
    }

    @Test
    public void aRowOpensTheOrderDetails() throws Exception {
        click(row(tab(1), "P202612170013", R.id.ll_view));
        OrderDetailsActivity details = next();
        // This text is waited for as the sign that the details have loaded, before the other
        // fields are checked.
        until(() -> texts(details.getWindow().getDecorView()).contains("-￥10.00"));
        assertTrue(texts(details.getWindow().getDecorView()).containsAll(List.of("订单详情", "2026-12-18 10:00-12:00",
                "个人", "收货人13", "13900000013", "杭州市西湖区文三路130号", "纯牛奶", "东北大米", "2 件", "￥108.00", "￥98.00")));
    }
}
