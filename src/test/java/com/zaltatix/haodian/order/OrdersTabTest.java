/*
 * Tests the customer's orders tab: paging by ten, pull to refresh, the buttons on a row, the order
 * detail and ordering again from it. moreOrders grows the backend's order list from the seeded
 * order, so the tab has more than one page. ordersTab switches to the tab and waits for a given
 * number of orders. A list request is made to fail by nulling one copy's all_status, and to
 * succeed again by copying the seeded value back. Event-driven reloads are checked by counting
 * requests before and after the main screen closes.
 */
package com.zaltatix.haodian.order;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.backend.State;
import com.zaltatix.haodian.event.RefreshHomeEvent;
import com.zaltatix.haodian.event.RefreshListEvent;
import com.zaltatix.haodian.module.good.GoodsManageActivity;
import com.zaltatix.haodian.module.map.LocMarkerActivity;
import com.zaltatix.haodian.module.order.OrderInfoActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrdersTabTest extends Shopping {

    /** Eleven more orders of the customer (copies of the seeded one); the newest waits for the shop. */
    static void moreOrders() {
        synchronized (backend.state) {
            for (int i = 1; i <= 11; i++) {
                // A Gson round trip builds a separate copy of order 80001, so changing the copy's
                // id, time and status leaves the seeded order alone.
                State.Order o = new Gson().fromJson(new Gson().toJson(backend.state.order("80001")), State.Order.class);
                o.id = String.valueOf(90000 + i);
                // Times rise with i, so 90011 (now − 89) is the newest copy; with the seeded
                // order, twelve orders exist.
                o.add_time = backend.state.now() - 100 + i;
                // Only the newest copy waits for the shop, and it is the row whose call, map and
                // cancel buttons are tested below.
                o.status = i == 11 ? State.ORDER_WAITING : State.ORDER_DELIVERED;
                backend.state.orders.add(o);
            }
        }
    }

    static BaseQuickAdapter<?, ?> ordersTab(MainActivity main, int rows) {
        clickTab(main, "订单");
        RecyclerView list = main.findViewById(R.id.id_stickynavlayout_innerscrollview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Counts the adapter's data rather than the shown rows, so orders scrolled off screen are
        // counted too.
        waitUntil(rows + " orders", () -> adapter.getData().size() == rows);
        return adapter;
    }

    /**
     * A pull to refresh as it ends: the spinner shows and the layout calls its listener. (The
     * widget calls it when its spinner animation ends, which needs drawing this host does not do.)
     */
    static void pull(SwipeRefreshLayout refresh) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turning the spinner on first lets the tests see that it was the app's handling of the
        // reply that turned it off.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    @Test
    public void pagesByTenCallsMapsAndCancelsTheWaitingOrder() {
        moreOrders();
        MainActivity main = signedIn();
        BaseQuickAdapter<?, ?> adapter = ordersTab(main, 10);
        RecyclerView list = main.findViewById(R.id.id_stickynavlayout_innerscrollview);
        list.scrollToPosition(adapter.getItemCount() - 1); // the footer asks for page 2
        // Ten orders on the first page plus the last two on the second make twelve.
        waitUntil("the second page", () -> adapter.getData().size() == 12);
        list.scrollToPosition(0);
        // Idling after scrolling back lays out the top rows before row() searches them.
        idle();
        View first = row(main, R.id.id_stickynavlayout_innerscrollview, "待接单");
        first.findViewById(R.id.fl_tel).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone button opens the dialler with the number filled in; it does not place the
        // call.
        assertEquals("tel:13900000002", dial.getDataString());
        first.findViewById(R.id.fl_loc).performClick();
        assertEquals("39.911", next(main, LocMarkerActivity.class).getIntent().getStringExtra("lat"));
        first.findViewById(R.id.btn_receive).performClick();
        waitUntil("the confirmation", () -> dialog("立即取消") != null);
        dialog("立即取消").findViewById(R.id.dialog_tv_right).performClick();
        waitUntil("the refund notice", () -> lastToast().equals("取消成功，金额将退回原支付账户"));
        assertEquals(State.ORDER_CANCELLED, backend.state.order("90011").status);
        // The row shows the new status in place.
        waitUntil("the row says cancelled", () -> findText(list.getChildAt(0), "已取消") != null);
    }

    @Test
    public void pullToRefreshShowsNewOrdersAndStopsWhenTheServerFails() throws Exception {
        MainActivity main = signedIn();
        BaseQuickAdapter<?, ?> adapter = ordersTab(main, 1);
        // The list's parent: the home tab has a SwipeRefreshLayout of the same id.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.id_stickynavlayout_innerscrollview).getParent();
        moreOrders();
        pull(refresh);
        // After the pull, the first page of ten replaces the single order shown before, and the
        // spinner is off again.
        waitUntil("the new orders", () -> adapter.getData().size() == 10 && !refresh.isRefreshing());
        synchronized (backend.state) {
            backend.state.order("90011").all_status = null; // the server fails on the list (HTTP 500)
        }
        pull(refresh);
        assertTrue(refresh.isRefreshing());
        waitUntil("the spinner stops", () -> !refresh.isRefreshing());
        // The failed refresh keeps the ten rows already shown.
        assertEquals(10, adapter.getData().size());
    }

    /** The detail of the customer's delivered order, opened from its row on the orders tab. */
    private static OrderInfoActivity deliveredOrder() {
        MainActivity main = signedIn();
        ordersTab(main, 1);
        row(main, R.id.id_stickynavlayout_innerscrollview, "已送达").findViewById(R.id.item_view).performClick();
        OrderInfoActivity info = next(main, OrderInfoActivity.class);
        waitUntil("the detail", () -> text(info, R.id.state).equals("已送达"));
        return info;
    }

    @Test
    public void theDetailShowsTheOrderAndOrdersAgainFromItsShop() {
        OrderInfoActivity info = deliveredOrder();
        assertEquals("好店便利(东华门店)", text(info, R.id.shop_name));
        assertEquals("南池子小区3号楼2单元501", text(info, R.id.address));
        assertEquals("￥25.3(4件)", text(info, R.id.tv_total_money));
        assertEquals("-￥2.0", text(info, R.id.lijian));
        assertTrue(findText(info.getWindow().getDecorView(), "+￥3") != null);
        assertEquals("否", text(info, R.id.kuaidi_info));
        assertTrue(findText(info.findViewById(R.id.listview), "红富士苹果") != null);
        click(info, R.id.fragment_person_bangzuan);
        GoodsManageActivity shop = next(info, GoodsManageActivity.class);
        // Ordering again opens the shop page with the order's shop id.
        assertEquals("20001", shop.getIntent().getStringExtra("bid"));
        waitUntil("the shop page", () -> findText(shop.getWindow().getDecorView(), "乐事薯片原味") != null);
    }

    @Test
    public void aPageThatFailedIsAskedForAgainFromTheFooter() {
        moreOrders();
        synchronized (backend.state) {
            // The second page, which holds this order, fails, while the first page of ten loads.
            backend.state.order("90001").all_status = null; // the server fails on the second page (HTTP 500)
        }
        MainActivity main = signedIn();
        BaseQuickAdapter<?, ?> adapter = ordersTab(main, 10);
        RecyclerView list = main.findViewById(R.id.id_stickynavlayout_innerscrollview);
        list.scrollToPosition(adapter.getItemCount() - 1); // the footer asks for page 2
        TextView[] footer = new TextView[1];
        waitUntil("the footer offers to try again", () -> {
            idleFor(20); // a layout pass
            // Position 10 is the footer after the ten loaded rows; the one-element array carries
            // it out of the lambda.
            footer[0] = (TextView) list.getLayoutManager().findViewByPosition(10);
            return footer[0].getText().toString().equals("加载失败，请点我重试");
        });
        synchronized (backend.state) {
            // Copying the seeded order's value back lets the retry from the footer succeed.
            backend.state.order("90001").all_status = backend.state.order("80001").all_status;
        }
        footer[0].performClick();
        waitUntil("the second page", () -> adapter.getData().size() == 12);
    }

    @Test
    public void aClosedMainScreenLeavesLaterRefreshesAlone() {
        // Stores the session as signedIn does, but launches through a controller so the screen can
        // be closed later.
        storeUser("10001", backend.state.login(backend.state.account("10001")), null);
        ActivityController<MainActivity> main = launched();
        waitUntil("the nearest shop", () -> text(main.get(), R.id.select_shop).equals("好店便利(东华门店)"));
        ordersTab(main.get(), 1);
        // An order paid, and a shop page closed, ask both tabs to load again.
        Runnable paid = () -> RxBus.getDefault().post(new RefreshListEvent());
        Runnable left = () -> RxBus.getDefault().post(new RefreshHomeEvent("20001", true));
        int orders = requests("/public/user/Order/getUserOrders", paid);
        int homes = requests("/public/user/index/index", left);
        close(main);
        // Closing the main screen must remove exactly one request from each count, since its own
        // subscriptions to both events are gone.
        assertEquals("the closed orders tab asks no more", orders - 1, requests("/public/user/Order/getUserOrders", paid));
        assertEquals("the closed home tab asks no more", homes - 1, requests("/public/user/index/index", left));
    }

    @Test
    public void orderingAgainFromAShopThatClosedDownSaysSo() {
        OrderInfoActivity info = deliveredOrder();
        synchronized (backend.state) {
            backend.state.shops.removeIf(x -> x.bid.equals("20001")); // the shop has closed down
        }
        click(info, R.id.fragment_person_bangzuan);
        GoodsManageActivity shop = next(info, GoodsManageActivity.class);
        waitUntil("the server's answer", () -> lastToast().equals("店铺不存在"));
        assertTrue("the page stops loading", shop.findViewById(R.id.m_list_menu).isShown());
    }
}
