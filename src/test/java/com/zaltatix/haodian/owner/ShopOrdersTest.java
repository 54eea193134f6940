package com.zaltatix.haodian.owner;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.base.gaom.baselib.eventutil.RxBus;
import com.flyco.tablayout.SlidingTabLayout;
import com.zaltatix.haodian.AppTest;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.backend.State;
import com.zaltatix.haodian.event.ChangeOrderNumEvent;
import com.zaltatix.haodian.function.html5.WebActivity;
import com.zaltatix.haodian.module.home.HomeOrderFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The shop owner's order tabs, their banner and the located city. */
public class ShopOrdersTest extends AppTest {

    /** Stores the approved owner of shop 20001 with this token, as a login does, and launches. */
    static MainActivity owner(String token) {
        storeUser("20001", token, "1");
        return launch();
    }

    /** owner(token()), keeping the main screen's controller so that a test can close the app. */
    static ActivityController<MainActivity> ownerApp() {
        storeUser("20001", token(), "1");
        return launched();
    }

    /** A fresh token of the owner of shop 20001. */
    static String token() {
        return backend.state.login(backend.state.account("20001"));
    }

    /** A customer's order at shop 20001 paid now, then moved to status. */
    static State.Order order(int status, double money) {
        State s = backend.state;
        synchronized (s) {
            State.Order o = new State.Order();
            o.id = s.newId();
            o.uid = "10001";
            o.bid = "20001";
            o.guaid = "701";
            o.username = "小明";
            o.user_tel = "13800000001";
            o.village = "南池子小区";
            o.building_number = "3号楼";
            o.total_money = money;
            o.add_time = s.now();
            s.orders.add(o);
            s.payOrder(o.id, "wxpay");
            if (status != State.ORDER_WAITING) {
                s.setOrderStatus(o, status, State.orderStatusDesc(status));
            }
            return o;
        }
    }

    private static Fragment homeOrder(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeOrderFragment) {
                return f;
            }
        }
        throw new AssertionError("no order tabs");
    }

    /** True when page i of the order tabs shows text s. */
    private static boolean shows(ViewPager pager, int i, String s) {
        idleFor(20); // a layout pass
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        return findText(page.getView(), s) != null;
    }

    /** Each tab lists the orders of its own status, and the fourth one reloads when chosen. */
    @Test
    public void eachTabListsItsOwnStatusAndReloadsWhenChosen() {
        State.Order waiting = order(State.ORDER_WAITING, 11);
        order(State.ORDER_DELIVERING, 14);
        MainActivity main = owner(token());
        View home = homeOrder(main).getView();
        ViewPager pager = home.findViewById(R.id.viewpager);
        waitUntil("the waiting order", () -> shows(pager, 0, "￥11.00"));
        waitUntil("the order on its way", () -> shows(pager, 1, "￥14.00"));
        waitUntil("the delivered order", () -> shows(pager, 2, "￥25.30"));
        assertFalse(shows(pager, 0, "￥14.00") || shows(pager, 0, "￥25.30") || shows(pager, 1, "￥11.00")
                || shows(pager, 2, "￥11.00") || shows(pager, 3, "￥11.00"));
        // The first two tabs' replies give their badges the count of their orders.
        SlidingTabLayout tl = home.findViewById(R.id.tl_2);
        waitUntil("badges", () -> badge(tl, 0).equals("1") && badge(tl, 1).equals("1"));

        awaitReplies(); // every tab's first list has come
        order(State.ORDER_CANCELLED, 13); // cancelled after the tabs loaded
        backend.state.setOrderStatus(waiting, State.ORDER_CANCELLED, State.orderStatusDesc(State.ORDER_CANCELLED));
        ((View) findText(tl, "已取消").getParent().getParent()).performClick();
        idle();
        assertEquals(3, pager.getCurrentItem());
        waitUntil("the cancelled order once its tab is chosen", () -> shows(pager, 3, "￥13.00"));
        // Back on the waiting tab, which now has no orders: its badge hides.
        ((View) findText(tl, "待接单").getParent().getParent()).performClick();
        waitUntil("no badge", () -> badge(tl, 0).isEmpty());
        assertEquals("1", badge(tl, 1));
    }

    /** The text of tab i's badge, or "" when it is hidden. */
    private static String badge(SlidingTabLayout tl, int i) {
        idle();
        return tl.getMsgView(i).isShown() ? tl.getMsgView(i).getText().toString() : "";
    }

    @Test
    public void bannerOpensItsLinkAndTheLocatedCityIsSent() {
        String token = token();
        State.LoginLine line = new State.LoginLine();
        line.uid = "20001";
        line.token = token;
        line.ctime = backend.state.now();
        backend.state.login_history.add(line);
        MainActivity main = owner(token);
        waitUntil("the city of the fix on this login", () -> "北京市".equals(line.s_city) && "北京市".equals(line.s_province));

        // The owner's banners of the shop's city: 605 links to the tips page, 606 has no link.
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) homeOrder(main).getView().findViewById(R.id.convenientBanner)).getChildAt(0);
        waitUntil("two banners", () -> pages.getAdapter().getCount() == 2);
        idleFor(20);
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
        WebActivity web = next(main, WebActivity.class);
        assertEquals(backend.baseUrl() + "/public/business/Secret/getSecertBooksList", web.getIntent().getStringExtra("url"));
        assertNull("the banner without a link opens nothing", shadowOf(main).getNextStartedActivity());
    }

    /** Closed order tabs no longer set their badges. */
    @Test
    public void closedOrderTabsNoLongerTakeCounts() {
        order(State.ORDER_WAITING, 11);
        ActivityController<MainActivity> c = ownerApp();
        SlidingTabLayout tl = homeOrder(c.get()).getView().findViewById(R.id.tl_2);
        waitUntil("the waiting tab's badge", () -> badge(tl, 0).equals("1"));
        awaitReplies();
        close(c);
        RxBus.getDefault().post(new ChangeOrderNumEvent("1", 7));
        idle();
        assertNotEquals("7", tl.getMsgView(0).getText().toString());
    }
}
