/*
 * Tests the shop owner's shop tab and the screens it opens, with the owner signed in through
 * ShopOrdersTest's helpers. order() adds orders for the owner's shop to the backend, so the
 * revenue figures can be worked out in advance. shopManage and row search views for text after a
 * layout pass. Rank data is edited between tab switches, and a RefreshMoneyEvent is posted to make
 * the tab reload revenue.
 */
package com.zaltatix.haodian.owner;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.zaltatix.haodian.AppTest;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.backend.State;
import com.zaltatix.haodian.event.RefreshMoneyEvent;
import com.zaltatix.haodian.function.html5.WebActivity;
import com.zaltatix.haodian.module.good.GoodsManageActivity;
import com.zaltatix.haodian.module.good.RankShopActivity;
import com.zaltatix.haodian.module.home.ShopManageFragment;
import com.zaltatix.haodian.module.mine.HistoryListActivity;
import com.zaltatix.haodian.net.HttpService;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static com.zaltatix.haodian.owner.ShopOrdersTest.order;
import static com.zaltatix.haodian.owner.ShopOrdersTest.owner;
import static com.zaltatix.haodian.owner.ShopOrdersTest.ownerApp;
import static com.zaltatix.haodian.owner.ShopOrdersTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop tab, the area ranking, revenue history, goods. */
public class ManageShopTest extends AppTest {

    /**
     * Opens the owner's main screen and switches to the shop tab; callers wait for the data
     * themselves.
     */
    static MainActivity shopTab() {
        MainActivity main = owner(token());
        clickTab(main, "店铺");
        return main;
    }

    /**
     * Returns the root view of the shop fragment found among the activity's fragments, and fails
     * the test if that tab was never created.
     */
    private static View shopManage(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopManageFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no shop tab");
    }

    /**
     * Idles so that new rows are laid out, then returns the first view under root holding the
     * text, or null.
     */
    private static View row(View root, String s) {
        idleFor(20); // a layout pass
        return findText(root, s);
    }

    @Test
    public void shopTabShowsRevenueRankFollowersTipsAndNewSales() {
        // One delivered order of 30 makes both today's and this month's revenue 30.00.
        order(State.ORDER_DELIVERED, 30);
        MainActivity main = shopTab();
        waitUntil("today's revenue", () -> text(main, R.id.today).equals("30.00"));
        assertEquals("30.00", text(main, R.id.month));
        waitUntil("rank", () -> text(main, R.id.rank).equals("1"));
        assertEquals("你在东城区的排名", text(main, R.id.area));
        assertEquals("1", text(main, R.id.bindnum));
        // The banner's first child is its ViewPager, whose adapter count is the number of banners.
        ViewPager banner = (ViewPager) ((ViewGroup) shopManage(main).findViewById(R.id.convenientBanner)).getChildAt(0);
        waitUntil("the banners of the shop's city", () -> banner.getAdapter().getCount() == 2);
        ListView tips = main.findViewById(R.id.listview);
        waitUntil("three tips", () -> tips.getAdapter() != null && tips.getCount() == 3);
        assertTrue(row(tips, "早餐牛奶面包套餐") != null && row(tips, "￥36.00") != null);
        // The tip at position 1 opens the web page with id=2.
        tips.performItemClick(null, 1, 1);
        WebActivity web = next(main, WebActivity.class);
        assertEquals(HttpService.bibledetails_url + "?id=2", web.getIntent().getStringExtra("url"));

        order(State.ORDER_WAITING, 5.5); // a new sale, then the event an order change sends
        RxBus.getDefault().post(new RefreshMoneyEvent());
        // 30 + 5.5 = 35.50: the waiting order counts as revenue, and the tab reloaded only because
        // of the event.
        waitUntil("revenue after the event", () -> text(main, R.id.today).equals("35.50"));
    }

    /** Rank states 0 (not open) and 2 (being counted) show a word and open nothing; 1 opens the top 10. */
    @Test
    public void rankOpensTheAreaTopTenOnlyOnceRanked() {
        State.RankArea area = backend.state.rank_areas.get(0);
        area.status = 0;
        MainActivity main = shopTab();
        waitUntil("not open", () -> text(main, R.id.rank).equals("暂未开放"));
        assertEquals("排名次日更新", text(main, R.id.area));
        click(main, R.id.rank_v);
        assertNull(shadowOf(main).getNextStartedActivity());

        area.status = 2;
        // Switching away and back reloads the tab, so it reads the new status.
        clickTab(main, "首页");
        clickTab(main, "店铺");
        waitUntil("being counted", () -> text(main, R.id.rank).equals("排名统计中"));
        assertEquals(View.GONE, main.findViewById(R.id.area2).getVisibility());
        click(main, R.id.rank_v);
        assertNull(shadowOf(main).getNextStartedActivity());

        area.status = 1;
        // Putting 20002 ahead of the owner's shop in the area's list moves the owner to second
        // place.
        area.bids.add(0, "20002");
        clickTab(main, "首页");
        clickTab(main, "店铺");
        waitUntil("ranked second", () -> text(main, R.id.rank).equals("2"));
        click(main, R.id.rank_v);
        RankShopActivity rank = next(main, RankShopActivity.class);
        assertEquals("好店排行榜(东城区前10)", text(rank, R.id.head_title));
        View list = rank.findViewById(R.id.main_view);
        waitUntil("three shops", () -> row(list, "夜猫子便利店") != null);
        View first = (View) row(list, "邻家超市(王府井店)").getParent();
        // Climbs from the text view to the row that is a direct child of the list, so that row's
        // other views can be looked up.
        while (first.getParent() != list) {
            first = (View) first.getParent();
        }
        assertEquals(View.VISIBLE, first.findViewById(R.id.right_iv).getVisibility());
        assertEquals("15.00起送", ((android.widget.TextView) first.findViewById(R.id.qsje)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.kuaidi).getVisibility());
    }

    /** The revenue history lists each month's sales; the goods page gets the owner's shop id and shows that shop. */
    @Test
    public void historyListsSalesPerMonthAndGoodsOpensTheOwnersShop() {
        order(State.ORDER_DELIVERED, 30);
        MainActivity main = shopTab();
        click(main, R.id.more_v2);
        HistoryListActivity his = next(main, HistoryListActivity.class);
        View root = his.getWindow().getDecorView();
        waitUntil("this month's sales", () -> row(root, "￥30.00") != null);
        // The history also lists an earlier month from the seeded data.
        assertTrue(row(root, "￥25.30") != null && row(root, "9月") != null && row(root, "2018") != null);

        // The main screen is still alive behind the history screen, so the goods button is tapped
        // there.
        click(main, R.id.ll_goods);
        GoodsManageActivity goods = next(main, GoodsManageActivity.class);
        waitUntil("the owner's shop", () -> text(goods, R.id.name).equals("好店便利(东华门店)"));
    }

    /** A closed shop tab no longer reloads its revenue on every order change. */
    @Test
    public void closedShopTabNoLongerReloadsRevenue() {
        order(State.ORDER_DELIVERED, 30);
        ActivityController<MainActivity> c = ownerApp();
        clickTab(c.get(), "店铺");
        android.widget.TextView today = c.get().findViewById(R.id.today);
        waitUntil("today's revenue", () -> today.getText().toString().equals("30.00"));
        // Every reply has landed before the close, so no late revenue reply can change the figure
        // afterwards and spoil the check.
        awaitReplies();
        close(c);
        order(State.ORDER_WAITING, 5.5);
        RxBus.getDefault().post(new RefreshMoneyEvent());
        awaitReplies();
        // The closed tab did not reload, so today's figure stays 30.00 instead of 35.50.
        assertEquals("30.00", today.getText().toString());
    }
}
