/*
 * Robolectric tests of the owner's goods screens, checked against the backend's categories and
 * goods for shop 20001. asOwner stores and launches owner 20001 and then opens one screen directly
 * with the given extras. shelf reads the backend's category names in their stored order, and rows
 * and row read the names currently laid out in a list, so comparing the two shows the screen has
 * reloaded. answer fills in and confirms whichever dialog is open last. The tests cover category
 * edits, reordering by drag, putting a scanned library product on sale, a product's detail, search
 * history, and screens that stop reloading once closed.
 */
package com.zaltatix.haodian.owner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.google.gson.Gson;
import com.zaltatix.haodian.AppTest;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.backend.State;
import com.zaltatix.haodian.data.GetGoodsData;
import com.zaltatix.haodian.data.GoodBean;
import com.zaltatix.haodian.event.UpGoodsEvent;
import com.zaltatix.haodian.module.good.GoodInfoActivity;
import com.zaltatix.haodian.module.good.GoodsGroupHomeActivity;
import com.zaltatix.haodian.module.good.GoodsGroupListActivity;
import com.zaltatix.haodian.module.good.GoodsManageActivity;
import com.zaltatix.haodian.module.good.ScanUpGoodActivity;
import com.zaltatix.haodian.module.good.SearchGoodListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zaltatix.haodian.owner.MerchantLoginTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The shop owner's goods: categories, their order, a scanned product put on sale, a product's detail. */
public class ShopGoodsTest extends AppTest {

    /** The approved owner 20001 signed in (the start restores the stored user), then the given screen. */
    static <A extends Activity> A asOwner(Class<A> cls, Intent extras) {
        // The start restores the stored user before the screen opens, so the screen's requests
        // carry a token the backend accepts.
        storeUser("20001", backend.state.login(backend.state.account("20001")), "1");
        launch();
        return open(cls, extras);
    }

    static List<String> shelf() {
        List<String> out = new ArrayList<>();
        // Names come in the backend's own order, which is the order the screens are expected to
        // show.
        for (State.Category c : backend.state.categoriesOf("20001")) out.add(c.name);
        return out;
    }

    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only laid-out child views are read, so a row scrolled out of view would be missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.item_menu_text)).getText().toString());
        }
        return out;
    }

    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.item_menu_text)).getText().toString())) return v;
        }
        // A missing row fails the test here, rather than with a null pointer later on.
        throw new AssertionError("no row " + name);
    }

    /** Types into the open dialog's field and presses its right-hand button. */
    static void answer(int field, String s, int button) {
        Dialog d = ShadowDialog.getLatestDialog();
        // field 0 means the dialog has nothing to type into, as in a delete confirmation; the
        // click then only presses the button.
        if (field != 0) ((TextView) d.findViewById(field)).setText(s);
        d.findViewById(button).performClick();
        idle();
    }

    @Test
    public void addRenameAndDeleteCategories() {
        GoodsGroupHomeActivity h = asOwner(GoodsGroupHomeActivity.class, null);
        RecyclerView list = h.findViewById(R.id.main_view);
        // Four seeded categories, shown in the backend's order.
        waitUntil("categories", () -> rows(list).equals(shelf()) && list.getChildCount() == 4);
        click(h, R.id.add_g);
        // 饮料 already exists, so adding it again must be refused.
        answer(R.id.dialog_et, "饮料", R.id.dialog_tv_right);
        waitToast("分类已存在");
        click(h, R.id.add_g);
        answer(R.id.dialog_et, "烘焙", R.id.dialog_tv_right);
        waitToast("添加成功");
        waitUntil("new row", () -> rows(list).contains("烘焙"));
        // The edit icon opens the same dialog as adding, but its title reads 编辑名称.
        row(list, "烘焙").findViewById(R.id.et).performClick();
        idle();
        assertEquals("编辑名称", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_keyword)).getText().toString());
        answer(R.id.dialog_et, "面包", R.id.dialog_tv_right);
        waitToast("修改成功");
        // A renamed category keeps its place; 烘焙, added last, stays last as 面包.
        assertEquals(Arrays.asList("饮料", "零食", "日用品", "水果生鲜", "面包"), shelf());
        waitUntil("the list reloaded after the rename", () -> rows(list).equals(shelf()));
        row(list, "零食").findViewById(R.id.del).performClick();
        waitUntil("confirm", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_keyword) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_keyword)).getText().toString().startsWith("是否删除分类(零食)"));
        // The prompt must give as many goods as the backend holds under gcid 102, the category
        // deleted here; afterwards none are left.
        int n = 0;
        for (State.Goods g : backend.state.goodsOf("20001")) if (g.gcid.equals("102")) n++;
        assertEquals("是否删除分类(零食)？\n分类下的 " + n + " 个商品将被一同删除",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_keyword)).getText().toString());
        // The confirmation has no field, so the right-hand button is pressed straight away.
        answer(0, null, R.id.dialog_tv_right);
        waitToast("删除成功");
        waitUntil("row gone", () -> rows(list).equals(Arrays.asList("饮料", "日用品", "水果生鲜", "面包")));
        assertEquals(rows(list), shelf());
        for (State.Goods g : backend.state.goodsOf("20001")) assertTrue(!g.gcid.equals("102"));
    }

    /** Presses the row's drag handle and moves it down by one row, as a finger does. */
    static void dragDownOneRow(RecyclerView list, View item) {
        View handle = item.findViewById(R.id.drag_handle);
        // The handle's centre in the list's coordinates: the row's offset plus the handle's offset
        // within the row, plus half its size.
        float x = item.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = item.getTop() + handle.getTop() + handle.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        idle();
        // Ten moves, each 20 ms apart, cover 1.2 row heights in total; with 100-pixel rows each
        // step is 12 pixels, ending 120 pixels down, past one row and short of two.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + item.getHeight() * 1.2f * i / 10, 0));
            idleFor(20);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + item.getHeight() * 1.2f, 0));
        // The long idle lets the drop and its animation finish before the rows are read.
        idleFor(500);
    }

    @Test
    public void reorderCategoriesByDrag() {
        GoodsGroupHomeActivity h = asOwner(GoodsGroupHomeActivity.class, null);
        RecyclerView home = h.findViewById(R.id.main_view);
        waitUntil("categories", () -> home.getChildCount() == 4);
        click(h, R.id.chang_g);
        GoodsGroupListActivity o = next(h, GoodsGroupListActivity.class);
        RecyclerView list = o.findViewById(R.id.main_view);
        waitUntil("categories", () -> rows(list).equals(shelf()) && list.getChildCount() == 4);
        dragDownOneRow(list, row(list, "饮料"));
        // After the drag the list on screen has changed, but the backend keeps the old order until
        // the save below.
        assertEquals(Arrays.asList("零食", "饮料", "日用品", "水果生鲜"), rows(list));
        click(o, R.id.image_sure_tv);
        waitToast("排序成功");
        assertTrue(o.isFinishing());
        // The save writes the new order, and the home screen reloads to match it.
        assertEquals(Arrays.asList("零食", "饮料", "日用品", "水果生鲜"), shelf());
        waitUntil("home reloaded", () -> rows(home).equals(shelf()));
    }

    /** The screen a scan of that library product opens, as its shop owner. */
    private static ScanUpGoodActivity scanned(State.LibraryGoods lg) {
        Gson gson = new Gson();
        // The library record is wrapped as {"data": …} so Gson builds the same GetGoodsData a scan
        // would give, and it is passed under the "type" extra.
        GetGoodsData scan = gson.fromJson("{\"data\":" + gson.toJson(lg) + "}", GetGoodsData.class);
        return asOwner(ScanUpGoodActivity.class, new Intent().putExtra("type", scan));
    }

    @Test
    public void putAScannedProductOnSale() {
        State.LibraryGoods lg = backend.state.library_goods.get(2);
        ScanUpGoodActivity s = scanned(lg);
        assertEquals(lg.name, text(s, R.id.name));
        assertEquals("分类：" + lg.gc_name, text(s, R.id.type));
        // Library item 2 starts at 4.5.
        assertEquals("￥ 4.5", text(s, R.id.right_dish_account));
        click(s, R.id.ll_et);
        // A price of 0 is refused with a toast.
        answer(R.id.et_money, "0", R.id.sure);
        assertEquals("价格需大于0!", lastToast());
        // Typing 5 and pressing + adds one step of 0.1, so confirming with the next answer gives
        // 5.1.
        answer(R.id.et_money, "5", R.id.add);
        answer(0, null, R.id.sure);
        assertEquals("￥ 5.1", text(s, R.id.right_dish_account));
        click(s, R.id.fl_up);
        waitToast("上架成功");
        assertTrue(s.isFinishing());
        State.Goods on = null;
        for (State.Goods g : backend.state.goodsOf("20001")) if (lg.goods_sn.equals(g.goods_sn)) on = g;
        assertEquals(5.1, on.price, 0.001);
        assertEquals(1, on.is_show);
        // The scanned product's category did not exist yet, so it was added as the fifth category,
        // and the new goods row points at it.
        assertEquals(lg.gc_name, backend.state.categoriesOf("20001").get(4).name);
        assertEquals(on.gcid, backend.state.categoriesOf("20001").get(4).gcid);
    }

    @Test
    public void goodsDetailShowsTheProduct() {
        State.Goods g = backend.state.goodsOf("20001").get(1);
        // A round trip through Gson turns the backend record into the GoodBean the detail screen
        // takes.
        GoodBean bean = new Gson().fromJson(new Gson().toJson(g), GoodBean.class);
        GoodInfoActivity d = asOwner(GoodInfoActivity.class, new Intent().putExtra("info", bean));
        assertEquals("商品详情", text(d, R.id.head_title));
        assertEquals(g.goodsname, text(d, R.id.name));
        assertEquals(g.spec, text(d, R.id.num));
        // The price is written as "￥" followed by Java's text for the double.
        assertEquals("￥" + g.price, text(d, R.id.price));
    }

    /** The search history keeps a term that is part of an older one: "可乐" after "可口可乐" is saved. */
    @Test
    public void searchHistoryKeepsATermThatIsPartOfAnOlderOne() {
        new com.zaltatix.haodian.db.UserDao(app()).deleteAll(); // a customer, not signed in (the database helper outlives a test)
        MainActivity main = launch();
        // The nearest shop's name shows once the home screen's replies have come.
        waitUntil("nearest shop", () -> text(main, R.id.select_shop).equals("好店便利(东华门店)"));
        click(main, R.id.into_shop);
        GoodsManageActivity shop = next(main, GoodsManageActivity.class);
        waitUntil("the shop's goods", () -> findText(shop.getWindow().getDecorView(), "可口可乐") != null);
        // Each term must find goods; the search screen is closed after each term so that the next
        // one opens fresh and reads the saved history.
        for (String term : new String[]{"可口可乐", "可乐"}) {
            click(shop, R.id.ll_sear);
            SearchGoodListActivity s = next(shop, SearchGoodListActivity.class);
            type(s, R.id.et_search, term);
            click(s, R.id.searchtv);
            RecyclerView found = s.findViewById(R.id.m_list_content);
            assertTrue(found.isShown() && found.getAdapter().getItemCount() > 0);
            s.finish();
        }
        click(shop, R.id.ll_sear);
        SearchGoodListActivity s = next(shop, SearchGoodListActivity.class);
        ListView his = s.findViewById(R.id.hislistview);
        assertTrue(his.isShown());
        // Both terms are kept, the later one at index 1, even though 可乐 is part of 可口可乐.
        assertEquals(2, his.getAdapter().getCount());
        assertEquals("可乐", his.getAdapter().getItem(1));
    }

    /** Closed category screens no longer reload on a later change. */
    @Test
    public void closedCategoryScreensNoLongerReload() {
        storeUser("20001", backend.state.login(backend.state.account("20001")), "1");
        launch();
        // Built as a controller instead of through await, so that the test can close it.
        ActivityController<GoodsGroupHomeActivity> home = Robolectric.buildActivity(GoodsGroupHomeActivity.class,
                new Intent(app(), GoodsGroupHomeActivity.class)).setup();
        RecyclerView homeList = home.get().findViewById(R.id.main_view);
        waitUntil("categories", () -> homeList.getChildCount() == 4);
        click(home.get(), R.id.chang_g);
        ActivityController<GoodsGroupListActivity> order = built(home.get(), GoodsGroupListActivity.class);
        RecyclerView orderList = order.get().findViewById(R.id.main_view);
        waitUntil("categories", () -> orderList.getChildCount() == 4);
        close(order);
        close(home);
        // The adapters are saved before the event; since a reload would set a new one, the same
        // instances afterwards show that neither closed screen reloaded.
        RecyclerView.Adapter<?> homeRows = homeList.getAdapter(), orderRows = orderList.getAdapter();
        RxBus.getDefault().post(new UpGoodsEvent()); // a change made elsewhere
        awaitReplies();
        assertSame(homeRows, homeList.getAdapter());
        assertSame(orderRows, orderList.getAdapter());
    }

    /** With a lone decimal point in the price field, the + and - buttons leave it as it is. */
    @Test
    public void priceStepsIgnoreALoneDecimalPoint() {
        ScanUpGoodActivity s = scanned(backend.state.library_goods.get(2));
        click(s, R.id.ll_et);
        // A lone "." is not a number, so + and then - each leave the field as it is.
        answer(R.id.et_money, ".", R.id.add);
        answer(0, null, R.id.delete);
        assertEquals(".", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_money)).getText().toString());
        // Once the field holds a number, + works again: 5 becomes 5.1.
        answer(R.id.et_money, "5", R.id.add);
        assertEquals("5.1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_money)).getText().toString());
    }
}
