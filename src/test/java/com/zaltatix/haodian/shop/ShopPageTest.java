/*
 * Robolectric tests of a shop's page reached from the home tab: badges that count the cart per
 * category, the minimum order that gates checkout, the cart list, the shop's intro, and goods
 * search with its history. Goods added on the home tab are already in the cart when the shop page
 * opens, so every count on the page starts from those home taps.
 */
package com.zaltatix.haodian.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.module.good.GoodsManageActivity;
import com.zaltatix.haodian.module.good.SearchGoodListActivity;
import com.zaltatix.haodian.module.mine.ShopProfileActivity;
import com.zaltatix.haodian.module.order.OrderFinishActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopPageTest extends ShopSteps {

    /** Opens the shop from the home tab and waits for its goods. */
    static GoodsManageActivity enter(MainActivity main) {
        click(main, R.id.into_shop);
        GoodsManageActivity shop = next(main, GoodsManageActivity.class);
        // A known category row in the menu appears only once the shop's goods have loaded.
        await("the shop's goods", () -> findText(shop.findViewById(R.id.m_list_menu), "水果生鲜") != null);
        return shop;
    }

    @Test
    public void shopPageCountsTheCartByCategoryAndChecksOutFromTheMinimum() {
        // Stores account 10001 as signed in before launch; signOut in ShopSteps deletes it again
        // after the test.
        storeUser("10001", backend.state.login(backend.state.account("10001")), "0");
        MainActivity main = home();
        RecyclerView goods = main.findViewById(R.id.recycler_view);
        tapIn(goods, "农夫山泉", R.id.ll_add);
        tapIn(goods, "农夫山泉", R.id.ll_add);
        tapIn(goods, "可口可乐", R.id.ll_add);
        GoodsManageActivity shop = enter(main);
        assertEquals("好店便利(东华门店) 20起送 3配送费 07:00-23:00 393m", text(shop, R.id.name) + " " + text(shop, R.id.qsje)
                + " " + text(shop, R.id.peisong) + " " + text(shop, R.id.pstime) + " " + text(shop, R.id.loc));
        assertTrue(shop.findViewById(R.id.lijian).isShown() && shop.findViewById(R.id.kuaidi).isShown());
        RecyclerView menu = shop.findViewById(R.id.m_list_menu);
        // Each category's badge counts all of its cart lines.
        assertEquals("3", inRow(menu, "推荐", R.id.tv_nums));
        assertEquals("3", inRow(menu, "饮料", R.id.tv_nums));
        assertNull(inRow(menu, "零食", R.id.tv_nums));
        assertEquals("3", text(shop, R.id.tv_sum));
        // Two at 2.0 plus one at 3.0 make 7.0; the minimum is 20, so 13.0 is missing.
        assertEquals("￥7.0 差￥13.0起送", text(shop, R.id.sum_price) + " " + text(shop, R.id.tv_over));
        click(shop, R.id.tv_over); // below the minimum order
        // Below the minimum, tapping the button starts nothing.
        assertNull(shadowOf(shop).getNextStartedActivity());

        tap(row(menu, "日用品"));
        assertEquals("日用品", text(shop, R.id.tab_name));
        RecyclerView content = shop.findViewById(R.id.m_list_content);
        tapIn(content, "蓝月亮洗衣液", R.id.add);
        assertEquals("the badge follows each tap", "1", inRow(menu, "日用品", R.id.tv_nums));
        // The new item adds 29.9, so 36.9 reaches the minimum of 20 and the button turns into
        // checkout.
        assertEquals("￥36.9 去结算", text(shop, R.id.sum_price) + " " + text(shop, R.id.tv_over));

        click(shop, R.id.fl_car);
        ListView cart = shop.findViewById(R.id.list_view);
        assertEquals(3, cart.getCount());
        // Deleting the only cola line drops the drinks badge from 3 to 2 and the line from the
        // cart list.
        tapIn(cart, "可口可乐", R.id.delete);
        assertEquals("2", inRow(menu, "饮料", R.id.tv_nums));
        tapIn(cart, "农夫山泉", R.id.add);
        assertEquals(2, cart.getCount());
        assertEquals("3", inRow(cart, "农夫山泉", R.id.tv_num));
        // 3 × 2.0 + 29.9 = 35.9 over 4 items.
        assertEquals("4 ￥35.9", text(shop, R.id.tv_sum) + " " + text(shop, R.id.sum_price));
        click(shop, R.id.tv_over);
        Intent checkout = shadowOf(shop).getNextStartedActivity();
        assertEquals(OrderFinishActivity.class.getName(), checkout.getComponent().getClassName());

        click(shop, R.id.clear_car);
        assertFalse(shop.findViewById(R.id.rl_bottom).isShown());
        assertFalse(shop.findViewById(R.id.tv_sum).isShown());
        // With the cart empty, the button again shows just the shop's minimum order.
        assertEquals("￥20.0起送", text(shop, R.id.tv_over));
        assertNull(inRow(menu, "饮料", R.id.tv_nums));
    }

    @Test
    public void shopIntroDialsTheShopAndTheSearchKeepsItsHistory() {
        GoodsManageActivity shop = enter(home());
        click(shop, R.id.image);
        ShopProfileActivity intro = next(shop, ShopProfileActivity.class);
        assertEquals("好店便利(东华门店)", text(intro, R.id.head_title));
        assertEquals(backend.state.shop("20001").description, text(intro, R.id.profi));
        click(intro, R.id.call);
        Intent dial = shadowOf(intro).getNextStartedActivity();
        // Calling dials the shop's phone number with ACTION_DIAL; nothing is placed without the
        // user.
        assertEquals(Intent.ACTION_DIAL + " tel:13900000002", dial.getAction() + " " + dial.getData());

        click(shop, R.id.ll_sear);
        SearchGoodListActivity search = next(shop, SearchGoodListActivity.class);
        type(search, R.id.et_search, "咖啡");
        click(search, R.id.searchtv);
        // A term with no matching goods shows the empty view, yet it is still kept in the history
        // checked below.
        assertTrue(search.findViewById(R.id.empty_nogoods).isShown());
        type(search, R.id.et_search, "可乐");
        click(search, R.id.searchtv);
        RecyclerView found = search.findViewById(R.id.m_list_content);
        assertEquals(1, found.getAdapter().getItemCount());
        assertTrue(findText(found, "可口可乐").isShown());

        click(shop, R.id.ll_sear);
        SearchGoodListActivity again = next(shop, SearchGoodListActivity.class);
        ListView history = again.findViewById(R.id.hislistview);
        assertTrue(findText(history, "咖啡").isShown() && findText(history, "可乐").isShown());
        // Tapping a history entry runs its search again on the new screen.
        tapItem(history, "可乐");
        assertTrue(findText(again.findViewById(R.id.m_list_content), "可口可乐").isShown());
    }
}
