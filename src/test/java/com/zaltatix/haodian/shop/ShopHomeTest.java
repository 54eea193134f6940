/*
 * Robolectric tests of the home tab and of the screens it opens to pick a place or a shop. Each
 * test edits backend.state under its lock, then launches MainActivity or triggers a pull or a tap,
 * and polls with await until the screen shows the result. Which activity a tap opened is read from
 * the shadow's queue of started intents. started() and getNextStartedActivity take one intent off
 * that queue per call, so each check reads it right after the tap that caused it. After
 * backend.reset() the default shop is served again, as the first test shows.
 */
package com.zaltatix.haodian.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.backend.State;
import com.zaltatix.haodian.module.good.GoodsManageActivity;
import com.zaltatix.haodian.module.map.LocMarkerActivity;
import com.zaltatix.haodian.module.map.SearchAreaActivity;
import com.zaltatix.haodian.module.map.SelectRecieptAddressActivity;
import com.zaltatix.haodian.module.mine.SelectShopListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopHomeTest extends ShopSteps {

    /** What the activity started last: its class name and "id" extra. */
    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // getShortClassName drops the app package, which is why the expected names start with a
        // dot; a missing "id" extra concatenates as the text "null".
        return i == null ? null : i.getComponent().getShortClassName() + " " + i.getStringExtra("id");
    }

    @Test
    public void homeFindsTheNearestShopWithGoodsAdvertsAndDirectSaleOnPull() {
        // Every edit to backend.state in these tests holds its monitor, the same lock the other
        // tests take.
        synchronized (backend.state) {
            backend.state.shops.clear(); // no shop serves the place yet
        }
        MainActivity main = launch();
        await("no shop here", () -> main.findViewById(R.id.ll_noshop).isShown());
        awaitReplies(); // the weather and the adverts for no shop come before the pull
        assertEquals("暂无店铺", text(main, R.id.tv_jin));
        assertEquals("南池子小区", text(main, R.id.noshop_loc_name));
        assertEquals("26°\n晴", text(main, R.id.weather_tv));

        backend.reset(); // the shop opens
        pull(main.findViewById(R.id.refresh));
        // The shop only appears after the refresh, so this wait also proves the pull reached the
        // backend again.
        await("the nearest shop", () -> text(main, R.id.select_shop).equals("好店便利(东华门店)"));
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.refresh)).isRefreshing());
        assertEquals("进店", text(main, R.id.tv_jin));
        assertTrue(main.findViewById(R.id.lijian).isShown());
        // Four fields are joined with spaces so that a single assertion reports all of them when
        // any one differs.
        assertEquals("20起送 3.00配送费 393m 07:00-23:00", text(main, R.id.qsje) + " " + text(main, R.id.peisong)
                + " " + text(main, R.id.distance) + " " + text(main, R.id.pstime));
        RecyclerView goods = main.findViewById(R.id.recycler_view);
        // Five is four hot goods plus one trailing cell that carries the shop's goods count.
        assertEquals(5, goods.getAdapter().getItemCount()); // four hot goods, then the shop's count
        assertTrue(findText(goods, "农夫山泉") != null && findText(goods, "可口可乐") != null);
        // The count cell is the last item, at position 4; it may be off screen, and tap asserts
        // isShown, so scroll there and let layout bind it first.
        goods.scrollToPosition(4);
        idleFor(100);
        tap(findText(goods, "14商品"));
        Intent shop = shadowOf(main).getNextStartedActivity();
        // This start carries the shop id as "bid", not "id", so started() cannot be used and the
        // full class name is compared instead.
        assertEquals(GoodsManageActivity.class.getName() + " 20001", shop.getComponent().getClassName() + " " + shop.getStringExtra("bid"));

        await("direct-sale goods", () -> ((ListView) main.findViewById(R.id.listview2)).getCount() == 4);
        assertTrue(findText(main.findViewById(R.id.listview2), "五常大米").isShown());

        // The banner view's first child is the ViewPager whose pages are checked and tapped below.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        GridView shopAds = main.findViewById(R.id.gridView);
        await("two banner pages and the open shop's adverts", () -> banner.getAdapter().getCount() == 2 && shopAds.getCount() == 2);
        awaitReplies(); // a later advert reply would build the banner's pages again under the taps
        // opens[p] is what tapping page p must start; the first page passes no "id" extra, hence
        // "null".
        String[] opens = {".module.cardfree.CardFreeAdActivity null", ".module.ad.AdListActivity 602"};
        for (int p = 0; p < 2; p++) {
            // Jumping to the other page first and then to p, both without animation, resets the
            // pager; the loop repeats if an automatic turn still moved it off p.
            do { // the banner also turns by itself every 3 s of the looper's clock, with a smooth scroll
                banner.setCurrentItem(1 - p, false); // that ends a turn still under way
                banner.setCurrentItem(p, false);
                idle();
            } while (banner.getCurrentItem() != p);
            // The pager keeps off-screen pages as children too; only the child whose left edge
            // equals the scroll offset is the page on screen.
            for (int c = 0; c < banner.getChildCount(); c++) {
                if (banner.getChildAt(c).getLeft() == banner.getScrollX()) {
                    tap(banner.getChildAt(c));
                }
            }
            assertEquals(opens[p], started(main));
        }
        // With advert 603 present the grid shows two cells: 603 opens its list, the second has no
        // page.
        assertEquals(2, shopAds.getChildCount());
        tap(shopAds.getChildAt(0));
        assertEquals(".module.ad.AdListActivity 603", started(main));
        tap(shopAds.getChildAt(1)); // an advert without a page
        assertNull(started(main));
    }

    @Test
    public void changingTheDeliveryPlaceAsksForItsShopAndAdverts() {
        MainActivity main = home();
        click(main, R.id.select_address);
        SelectRecieptAddressActivity pick = next(main, SelectRecieptAddressActivity.class);
        ListView places = pick.findViewById(R.id.loclistview);
        await("places nearby", () -> findText(places, "台基厂小区") != null);
        // Removing every shop with city code "010" leaves the picked place without a shop, so the
        // picker shows a notice and stays open.
        synchronized (backend.state) {
            backend.state.shops.removeIf(x -> x.city_code.equals("010")); // no shop in the city for now
        }
        tapItem(places, "台基厂小区");
        await("the no-shop notice", () -> lastToast().equals("该地区暂无店铺!"));
        assertFalse(pick.isFinishing());

        backend.reset();
        synchronized (backend.state) {
            // With advert 603 gone, the new place's grid is expected to hold one advert instead of
            // two.
            backend.state.adverts.removeIf(a -> a.id.equals("603")); // the shop's advert has ended
        }
        tapItem(places, "台基厂小区");
        await("the place is chosen", pick::isFinishing);
        // Delivers the picker's result code and intent to main as its activity result, the way the
        // framework would once the picker finishes.
        shadowOf(main).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // The distance changes from 393m to 596m, which shows that home asked again for the shop
        // serving the new place.
        await("the shop for the new place", () -> text(main, R.id.distance).equals("596m"));
        assertEquals("台基厂小区", text(main, R.id.select_address));
        assertEquals("好店便利(东华门店)", text(main, R.id.select_shop));
        await("the adverts for the new place", () -> ((GridView) main.findViewById(R.id.gridView)).getCount() == 1);

        // A place found by name comes back through ChangeLocRefreshHomeEvent.
        click(main, R.id.select_address);
        pick = next(main, SelectRecieptAddressActivity.class);
        click(pick, R.id.ll_sear);
        SearchAreaActivity search = next(pick, SearchAreaActivity.class);
        ListView found = search.findViewById(R.id.listview_poi);
        type(search, R.id.et_search, "前门");
        // Search is clicked on every poll, so the query is sent again until the list shows the
        // place.
        await("places named 前门", () -> {
            click(search, R.id.searchtv);
            return findText(found, "前门东大街小区") != null;
        });
        tapItem(found, "前门东大街小区");
        // Here no result is passed to main by hand; home must update without it.
        await("the home at the place found", () -> text(main, R.id.select_address).equals("前门东大街小区"));
        await("its shop", () -> text(main, R.id.distance).equals("932m"));
    }

    @Test
    public void pickingAnotherShopShowsItsShelvesItsPlaceAndItsPage() {
        MainActivity main = home();
        synchronized (backend.state) {
            for (State.Goods g : backend.state.goods) {
                if (g.bid.equals("20002")) {
                    g.is_show = 0; // 邻家超市 has nothing on its shelves
                }
            }
        }
        click(main, R.id.select_shop);
        SelectShopListActivity list = next(main, SelectShopListActivity.class);
        RecyclerView shops = list.findViewById(R.id.main_view);
        await("the shops nearby", () -> findText(shops, "夜猫子便利店") != null);
        assertEquals("(南池子小区)附近好店", text(list, R.id.tv_area));
        assertEquals("暂未营业", inRow(shops, "夜猫子便利店", R.id.yingyetv));

        // Tapping a row's distance opens the map centred on that shop's coordinates, compared as
        // "lat lng".
        tapIn(shops, "邻家超市(王府井店)", R.id.distance);
        LocMarkerActivity map = next(list, LocMarkerActivity.class);
        LatLng at = ((MapView) map.findViewById(R.id.mapview)).getMap().getCameraPosition().target;
        assertEquals("39.915 116.412", at.latitude + " " + at.longitude);

        // Entering the closed shop opens its page with the closed notice and without the cart
        // button; home switches to that shop too.
        tapIn(shops, "夜猫子便利店", R.id.into_shop);
        GoodsManageActivity closed = next(list, GoodsManageActivity.class);
        await("the closed shop's page", () -> text(closed, R.id.name).equals("夜猫子便利店"));
        await("its closed notice, shown with its goods", () -> closed.findViewById(R.id.tip_nolog).isShown());
        assertFalse(closed.findViewById(R.id.fl_car).isShown());
        await("the home following the shop entered", () -> text(main, R.id.select_shop).equals("夜猫子便利店"));

        // fl_select picks the shop and finishes the list at once, before home has reloaded.
        tapIn(shops, "邻家超市(王府井店)", R.id.fl_select);
        assertTrue(list.isFinishing());
        await("the picked shop at home", () -> text(main, R.id.select_shop).equals("邻家超市(王府井店)"));
        assertEquals("15起送", text(main, R.id.qsje));
        assertFalse(main.findViewById(R.id.lijian).isShown());
        RecyclerView goods = main.findViewById(R.id.recycler_view);
        assertEquals(0, goods.getAdapter().getItemCount()); // no goods left from the shop before
    }

    @Test
    public void homeAddsGoodsToTheCartUnlessTheShopIsClosed() {
        MainActivity main = home();
        RecyclerView goods = main.findViewById(R.id.recycler_view);
        // Two taps on one good and one on another give row badges of 2 and 1 and a cart total of
        // 3.
        tapIn(goods, "农夫山泉", R.id.ll_add);
        tapIn(goods, "农夫山泉", R.id.ll_add);
        tapIn(goods, "可口可乐", R.id.ll_add);
        assertEquals("2", inRow(goods, "农夫山泉", R.id.tv_num));
        assertEquals("1", inRow(goods, "可口可乐", R.id.tv_num));
        assertEquals("3", text(main, R.id.tv_sum));

        synchronized (backend.state) {
            backend.state.shop("20001").status = State.SHOP_CLOSED;
        }
        // Home reads the closed status only on a refresh, so the pull comes before the tap is
        // checked.
        pull(main.findViewById(R.id.refresh));
        await("the shop shown closed", () -> text(main, R.id.tv_jin).equals("暂未营业"));
        tapIn(goods, "农夫山泉", R.id.ll_add);
        assertEquals("闭店中,请选择其他便利店", lastToast());
        // A hidden badge makes inRow return null: the refused tap left that line out of the cart,
        // and the hidden total shows it is empty.
        assertNull(inRow(goods, "农夫山泉", R.id.tv_num));
        assertFalse(main.findViewById(R.id.tv_sum).isShown());
    }
}
