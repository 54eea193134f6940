/*
 * Robolectric tests that drive the customer app's address screens through their views against the
 * fake backend kept in backend.state. They cover saved receipt addresses (listing, editing,
 * deleting), picking a community on the map or by keyword, choosing the home tab's delivery
 * location, parcel pickup details at checkout, and the shop's marker on a map. The private helpers
 * find a list row by its text, tap it the way a list or button would be tapped, and hand a
 * finished child activity's result to its parent with receiveResult. Assertions check both what
 * the screens show and what backend.state holds afterwards. Some tests set the "haodian.location"
 * system property to locate elsewhere, so it is cleared after every test.
 */
package com.zaltatix.haodian.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.base.gaom.baselib.eventutil.RxBus;
import com.zaltatix.haodian.AppTest;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.backend.State;
import com.zaltatix.haodian.data.DeliveryData;
import com.zaltatix.haodian.db.DatabaseHelper;
import com.zaltatix.haodian.db.SearchHistoryDao;
import com.zaltatix.haodian.event.ZhiyingAddressEvent;
import com.zaltatix.haodian.module.address.AddNewAddressActivity;
import com.zaltatix.haodian.module.address.GetDeliveryInfoActivity;
import com.zaltatix.haodian.module.address.ReceiptInfoListActivity;
import com.zaltatix.haodian.module.good.GoodsManageActivity;
import com.zaltatix.haodian.module.map.LocMarkerActivity;
import com.zaltatix.haodian.module.map.SearchAreaActivity;
import com.zaltatix.haodian.module.map.SelectAreaActivity;
import com.zaltatix.haodian.module.map.SelectRecieptAddressActivity;
import com.zaltatix.haodian.module.order.OrderFinishActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Receipt addresses, communities, the delivery location and positions on the map.
 */
public class AddressTest extends AppTest {

    /**
     * A located position in the same comma-separated form the tests give "haodian.location":
     * longitude, latitude, two place names, the city code, district and street.
     */
    private static final String SHANGHAI = "121.475700,31.232400,上海市,上海市,021,黄浦区,西藏中路";

    /**
     * Runs after every test, so a location set by one test never leaks into the next; without the
     * property the app locates at its default position.
     */
    @After
    public void backToBeijing() {
        System.clearProperty("haodian.location");
    }

    private static MainActivity customer() {
        // Stores user 10001 as logged in, using a token from a fresh backend login, before
        // launching, so every screen opened from here acts for that account.
        storeUser("10001", backend.state.login(backend.state.account("10001")), "0");
        return launch();
    }


    /** The list row (child of a list) that shows text s, or null. */
    private static View row(Activity a, String s) {
        // Lets a layout pass run so rows bound since the last step exist as views before the text
        // is searched.
        idleFor(20); // a layout pass
        View v = findText(a.getWindow().getDecorView(), s);
        // Climbs from the matched text view until its parent is a list (AdapterView or
        // RecyclerView), so the view returned is the whole row; when the text is not shown, v
        // stays null and null is returned.
        while (v != null && !(v.getParent() instanceof AdapterView || v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void tap(View v) {
        assertNotNull("nothing to tap", v);
        // A list row must go through performItemClick so the list's item click listener fires with
        // the row's position and id; a button inside a row, such as modify or delete, has an
        // ordinary parent and takes performClick.
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int p = list.getPositionForView(v);
            list.performItemClick(v, p, list.getItemIdAtPosition(p));
        } else {
            v.performClick();
        }
        // Runs queued work, then advances the clock 1100 ms so delayed work started by the tap
        // also runs before the test looks at the result.
        idle();
        idleFor(1100);
    }

    /** Hands the finished child's result to the activity that started it. */
    private static void back(Activity child, Activity parent) {
        // The child must already have finished itself; its own start intent is passed back so the
        // parent can match the result to the request it made.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Picks column-one entry i of the city picker and confirms. */
    private static void chooseCity(Activity search, int i) {
        click(search, R.id.cityname);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The dialog's content view holds one root; its second child group holds the pickers, and
        // the first of those is column one.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).setValue(i);
        // Tapping 确定 applies the picked value, e.g. entry 1 shows 上海市 as the search city in the
        // keyword test.
        findText(picker.getWindow().getDecorView(), "确定").performClick();
        idle();
    }

    private static void search(Activity search, String keyword) {
        // Types into the search box and presses the search text, which starts the search with that
        // keyword.
        type(search, R.id.et_search, keyword);
        click(search, R.id.searchtv);
    }

    /** The Me tab's address list. */
    private static ReceiptInfoListActivity addressList(MainActivity main) {
        // The address list is reached through the 我的 tab's address row.
        clickTab(main, "我的");
        click(main, R.id.rl_addre);
        return next(main, ReceiptInfoListActivity.class);
    }

    /** Opens the address form with the list's 新增地址. */
    private static AddNewAddressActivity newAddressForm(MainActivity main) {
        ReceiptInfoListActivity list = addressList(main);
        click(list, R.id.login);
        return next(list, AddNewAddressActivity.class);
    }

    private static State.Address addressNamed(String houseName) {
        // Scans user 10001's addresses in backend order and returns the first whose house_name
        // matches, or null when none does.
        for (State.Address a : backend.state.addressesOf("10001")) {
            if (a.house_name.equals(houseName)) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void receiptAddressesAreListedEditedAndDeleted() {
        ReceiptInfoListActivity list = addressList(customer());
        // Rows show house name followed by building number, so 望京SOHO with T1-1201 appears as
        // 望京SOHOT1-1201.
        waitUntil("both saved addresses", () -> row(list, "南池子小区3号楼2单元501") != null && row(list, "望京SOHOT1-1201") != null);

        // The modify button inside a row opens the form filled from that address.
        tap(row(list, "望京SOHOT1-1201").findViewById(R.id.modify));
        AddNewAddressActivity form = next(list, AddNewAddressActivity.class);
        assertEquals("望京SOHO", text(form, R.id.tv_area));
        // A ten-digit phone is refused with a toast and the form stays open; only the eleven-digit
        // number is saved.
        type(form, R.id.et_card, "T2-808");
        type(form, R.id.et_tel, "1391234567");
        click(form, R.id.save);
        assertEquals("手机号格式不正确!", lastToast());
        assertFalse(form.isFinishing());
        type(form, R.id.et_tel, "13912345678");
        click(form, R.id.save);
        waitUntil("the edit is saved", form::isFinishing);
        // A saved form finishes with result code 666, and the backend address 702 carries the new
        // phone.
        assertEquals(666, shadowOf(form).getResultCode());
        assertEquals("13912345678", backend.state.address("702").phone);
        // Only once the result reaches the list does it reload, showing the edited building number
        // as 望京SOHOT2-808.
        back(form, list);
        waitUntil("the list shows the edit", () -> row(list, "望京SOHOT2-808") != null);

        // The delete button asks for confirmation; its right button carries out the delete.
        tap(row(list, "南池子小区3号楼2单元501").findViewById(R.id.delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("请删除此收货地址吗？", ((TextView) confirm.findViewById(R.id.dialog_tv_keyword)).getText().toString());
        confirm.findViewById(R.id.dialog_tv_right).performClick();
        waitUntil("the address is gone", () -> row(list, "南池子小区3号楼2单元501") == null);
        // With 701 gone, 702 is the only address left and the backend marks it default.
        assertNull(backend.state.address("701"));
        assertTrue(backend.state.address("702").is_default);
    }

    @Test
    public void aNewAddressTakesTheCommunityPickedOnTheMap() {
        // Subscribes before the app starts so every address event posted while saving is
        // collected.
        List<ZhiyingAddressEvent> posted = new ArrayList<>();
        RxBus.getDefault().toObservable(ZhiyingAddressEvent.class).subscribe(posted::add);
        MainActivity main = customer();
        AddNewAddressActivity form = newAddressForm(main);
        type(form, R.id.et_name, "小红");
        type(form, R.id.et_tel, "13712345678");
        type(form, R.id.et_card, "5号楼101");
        click(form, R.id.save);
        // Name, phone and building number alone are refused while no community is chosen.
        assertEquals("请完善信息!", lastToast());

        click(form, R.id.rl_area);
        SelectAreaActivity area = next(form, SelectAreaActivity.class);
        // The first list holds communities around the located position only, so 西单北大街小区 is absent.
        waitUntil("communities around the fix, nearest first", () -> row(area, "南池子小区") != null);
        assertNull(row(area, "西单北大街小区"));
        // The user drags the map west; once the opening zoom is over, a move searches again.
        idleFor(2100);
        AMap map = ((MapView) area.findViewById(R.id.mapview)).getMap();
        // Moving the camera to the new centre triggers a second search there, which replaces the
        // list.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.9127, 116.3745)));
        waitUntil("communities around the new centre", () -> row(area, "西单北大街小区") != null && row(area, "南池子小区") == null);
        tap(row(area, "西单北大街小区"));
        // Tapping a community finishes the map screen with result code 222.
        assertEquals(222, shadowOf(area).getResultCode());
        back(area, form);
        assertEquals("西单北大街小区", text(form, R.id.tv_area));

        click(form, R.id.save);
        waitUntil("the address is added", form::isFinishing);
        State.Address added = addressNamed("西单北大街小区");
        // The saved address takes its longitude and latitude from the map centre the community was
        // picked at, and city code 010.
        assertEquals("5号楼101", added.building_number);
        assertEquals("116.3745", added.lng);
        assertEquals("39.9127", added.lat);
        assertEquals("010", added.citycode);
        // The last event posted on the bus carries the id of the address just added.
        assertEquals(added.id, posted.get(posted.size() - 1).addressBean.getId());
        assertEquals(666, shadowOf(form).getResultCode());
    }

    @Test
    public void aCommunityFoundByKeywordFillsTheAddressForm() {
        MainActivity main = customer();
        AddNewAddressActivity form = newAddressForm(main);
        click(form, R.id.rl_area);
        SelectAreaActivity area = next(form, SelectAreaActivity.class);
        click(area, R.id.searchiv);
        SearchAreaActivity search = next(area, SearchAreaActivity.class);
        // The search screen opens on the located city.
        waitUntil("the open city", () -> text(search, R.id.cityname).equals("北京市"));
        click(search, R.id.searchtv);
        // An empty keyword is refused with a toast, before any search runs.
        assertEquals("请输入搜索内容!", lastToast());
        // Picker entry 1 switches the search city to 上海市, so the keyword searches there.
        chooseCity(search, 1);
        assertEquals("上海市", text(search, R.id.cityname));
        search(search, "南京东路");
        waitUntil("the community found in that city", () -> row(search, "南京东路小区") != null);
        // Tapping a search result closes both the search and the map screens and fills the form at
        // once, with no result handed back by this test.
        tap(row(search, "南京东路小区"));
        assertTrue(search.isFinishing());
        assertTrue(area.isFinishing());
        assertEquals("南京东路小区", text(form, R.id.tv_area));

        type(form, R.id.et_name, "小红");
        type(form, R.id.et_tel, "13712345678");
        type(form, R.id.et_card, "8号");
        click(form, R.id.save);
        waitUntil("the address is added", form::isFinishing);
        // The city code saved follows the city the search ran in, 021 for 上海市.
        assertEquals("021", addressNamed("南京东路小区").citycode);
    }

    @Test
    public void searchHistoryIsKeptWhenTheSearchOpensTheDatabaseFirst() throws Exception {
        // The process was restarted on this screen, so nothing has opened the database yet.
        Field helper = DatabaseHelper.class.getDeclaredField("instance");
        // Setting the static instance field to null makes the search screen the first thing to
        // open the database.
        helper.setAccessible(true);
        helper.set(null, null);
        SearchAreaActivity search = open(SearchAreaActivity.class, null);
        waitUntil("the open city", () -> text(search, R.id.cityname).equals("北京市"));
        // With no stored searches the history block is hidden.
        assertFalse(search.findViewById(R.id.hisll).isShown());
        search(search, "南池子");
        waitUntil("the community found", () -> row(search, "南池子小区") != null);
        search.finish();

        // The second open finds the keyword stored by the first search and shows it as a history
        // row.
        SearchAreaActivity again = open(SearchAreaActivity.class, null);
        assertTrue(again.findViewById(R.id.hisll).isShown());
        assertNotNull(row(again, "南池子"));
        // Clearing the history hides the block and empties the search history table.
        click(again, R.id.clear_his);
        assertFalse(again.findViewById(R.id.hisll).isShown());
        assertTrue(new SearchHistoryDao(app()).queryForAll().isEmpty());
    }

    @Test
    public void theDeliveryLocationIsASavedAddressOrANearbyCommunity() throws Exception {
        backend.state.addresses.remove(backend.state.address("702")); // one saved address left
        MainActivity main = customer();
        // The home tab first shows the community found around the located position.
        waitUntil("the located community", () -> text(main, R.id.select_address).equals("南池子小区"));
        click(main, R.id.select_address);
        SelectRecieptAddressActivity pick = next(main, SelectRecieptAddressActivity.class);
        waitUntil("saved address and nearby communities", () -> row(pick, "南池子小区3号楼2单元501") != null && row(pick, "南长街小区") != null);
        tap(row(pick, "南长街小区"));
        waitUntil("a shop serves it", pick::isFinishing);
        // A community that a shop serves closes the picker with result code 900, and home shows it
        // once the result is handed back.
        assertEquals(900, shadowOf(pick).getResultCode());
        back(pick, main);
        assertEquals("南长街小区", text(main, R.id.select_address));

        // Deleting the last saved address takes it off this screen as well.
        click(main, R.id.select_address);
        // The picker is built from the started intent by hand so the test controls its lifecycle
        // across the trip to the address list.
        Intent started = shadowOf(main).getNextStartedActivity();
        ActivityController<SelectRecieptAddressActivity> again = Robolectric.buildActivity(SelectRecieptAddressActivity.class, started).setup();
        SelectRecieptAddressActivity pick2 = again.get();
        waitUntil("the saved address", () -> row(pick2, "南池子小区3号楼2单元501") != null);
        click(pick2, R.id.edit);
        // Pauses and stops the picker as it would be when the list covers it.
        again.pause().stop();
        ReceiptInfoListActivity list = next(pick2, ReceiptInfoListActivity.class);
        waitUntil("the list", () -> row(list, "南池子小区3号楼2单元501") != null);
        tap(row(list, "南池子小区3号楼2单元501").findViewById(R.id.delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        waitUntil("deleted", () -> backend.state.addressesOf("10001").isEmpty());
        list.finish();
        // Restarting and resuming the picker makes it reload, and the deleted address is no longer
        // offered.
        again.restart().resume();
        waitUntil("no saved address to choose", () -> row(pick2, "南池子小区3号楼2单元501") == null);

        // Locate again, now from another place.
        System.setProperty("haodian.location", "116.374500,39.912700,北京市,北京市,010,西城区,西单北大街");
        // Locating again closes the picker and the home tab relocates to the community at the new
        // position.
        click(pick2, R.id.again_loc);
        assertTrue(pick2.isFinishing());
        waitUntil("the home tab located again", () -> text(main, R.id.select_address).equals("西单北大街小区"));
    }

    @Test
    public void aPlaceWithoutShopIsRefusedAndASearchedOneIsTaken() {
        backend.state.shops.remove(backend.state.shop("20004")); // no shop in Shanghai
        System.setProperty("haodian.location", SHANGHAI);
        MainActivity main = customer();
        // With the location set to SHANGHAI, home shows a community there.
        waitUntil("the located community", () -> text(main, R.id.select_address).equals("人民广场小区"));
        click(main, R.id.select_address);
        SelectRecieptAddressActivity pick = next(main, SelectRecieptAddressActivity.class);
        waitUntil("nearby communities", () -> row(pick, "南京东路小区") != null);
        tap(row(pick, "南京东路小区"));
        // A community no shop serves is refused with a toast and the picker stays open.
        waitUntil("the refusal", () -> lastToast().equals("该地区暂无店铺!"));
        assertFalse(pick.isFinishing());

        click(pick, R.id.ll_sear);
        SearchAreaActivity search = next(pick, SearchAreaActivity.class);
        // The search screen opens on the located city, here 上海市.
        waitUntil("the open city", () -> text(search, R.id.cityname).equals("上海市"));
        chooseCity(search, 1);
        search(search, "南池子");
        waitUntil("the community found", () -> row(search, "南池子小区") != null);
        tap(row(search, "南池子小区"));
        // A community with a shop closes the search screen and the picker, and home shows the
        // community with its serving shop.
        waitUntil("a shop serves it", search::isFinishing);
        assertTrue(pick.isFinishing());
        waitUntil("the home tab shows its shop", () -> text(main, R.id.select_address).equals("南池子小区")
                && text(main, R.id.select_shop).equals("好店便利(东华门店)"));
    }

    @Test
    public void parcelPickupDetailsGoBackToCheckout() throws Exception {
        MainActivity main = customer();
        waitUntil("the nearest shop", () -> text(main, R.id.select_shop).equals("好店便利(东华门店)"));
        click(main, R.id.into_shop);
        GoodsManageActivity shop = next(main, GoodsManageActivity.class);
        waitUntil("the goods", () -> row(shop, "乐事薯片原味") != null && row(shop, "香蕉") != null);
        // Two taps on the chips' add button and one on the bananas' fill the cart before checkout.
        tap(row(shop, "乐事薯片原味").findViewById(R.id.add));
        tap(row(shop, "乐事薯片原味").findViewById(R.id.add));
        tap(row(shop, "香蕉").findViewById(R.id.add));
        click(shop, R.id.tv_over);
        OrderFinishActivity checkout = next(shop, OrderFinishActivity.class);

        click(checkout, R.id.rl_kuaidi);
        GetDeliveryInfoActivity form = next(checkout, GetDeliveryInfoActivity.class);
        // Both fields are cleared first so the checks are seen in order: name first, then phone.
        type(form, R.id.et_name, "");
        type(form, R.id.et_tel, "");
        click(form, R.id.save);
        assertEquals("请输入收件人姓名!", lastToast());
        type(form, R.id.et_name, "小明");
        click(form, R.id.save);
        assertEquals("请输入收件人电话!", lastToast());
        type(form, R.id.et_tel, "13800000001");
        // Two taps on add end at a count of 2 with the limit toast, so the count never goes past
        // 2.
        click(form, R.id.add);
        click(form, R.id.add);
        assertEquals("个数最多2件!", lastToast());
        assertEquals("2", text(form, R.id.tv_num));
        click(form, R.id.save);
        // Saving with pickup on returns result code 100 with the details as a JSON string under
        // "str" and as a DeliveryData under "data".
        assertEquals(100, shadowOf(form).getResultCode());
        JSONObject str = new JSONObject(shadowOf(form).getResultIntent().getStringExtra("str"));
        assertEquals("小明/13800000001/2", str.getString("name") + "/" + str.getString("tel") + "/" + str.getString("number"));
        assertEquals("2", ((DeliveryData) shadowOf(form).getResultIntent().getSerializableExtra("data")).getNum());
        back(form, checkout);
        // The checkout row shows 是 followed by name, phone and count.
        assertEquals("是(小明/13800000001/2)", text(checkout, R.id.kuaidi));

        click(checkout, R.id.rl_kuaidi);
        GetDeliveryInfoActivity off = next(checkout, GetDeliveryInfoActivity.class);
        // Reopening the form keeps the count chosen before.
        assertEquals("2", text(off, R.id.tv_num));
        // Switching pickup off and saving returns result code 200, and the checkout row shows 否.
        click(off, R.id.state_kuaidi);
        click(off, R.id.save);
        assertEquals(200, shadowOf(off).getResultCode());
        back(off, checkout);
        assertEquals("否", text(checkout, R.id.kuaidi));
    }

    /** The map shows the shop (and only it) and comes back to it after a pan. */
    private static void showsTheShop(LocMarkerActivity loc) throws Exception {
        AMap map = ((MapView) loc.findViewById(R.id.mapview)).getMap();
        // The markers are read through AMap's declared getMarkers method via reflection, and
        // exactly one marker, at the shop's position, must be shown.
        Method markers = AMap.class.getDeclaredMethod("getMarkers");
        markers.setAccessible(true);
        List<?> shown = (List<?>) markers.invoke(map);
        assertEquals(1, shown.size());
        assertEquals(39.9110, ((Marker) shown.get(0)).getPosition().latitude, 1e-6);
        assertEquals(116.4010, ((Marker) shown.get(0)).getPosition().longitude, 1e-6);
        // After panning away, the locate button recentres the camera on the shop's position, not
        // on the user.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.92, 116.42)));
        click(loc, R.id.myLocation);
        CameraPosition c = map.getCameraPosition();
        assertEquals(39.9110, c.target.latitude, 1e-6);
        assertEquals(116.4010, c.target.longitude, 1e-6);
        click(loc, R.id.head_back);
        assertTrue(loc.isFinishing());
    }

    @Test
    public void theShopsPositionIsShownFromHomeAndFromAnOrder() throws Exception {
        MainActivity main = customer();
        waitUntil("the nearest shop", () -> text(main, R.id.select_shop).equals("好店便利(东华门店)"));
        // The distance label on home opens the shop's map.
        click(main, R.id.distance);
        showsTheShop(next(main, LocMarkerActivity.class));
        clickTab(main, "订单");
        waitUntil("the order", () -> row(main, "好店便利(东华门店)") != null);
        // The location button in an order row opens the same map for that order's shop.
        tap(row(main, "好店便利(东华门店)").findViewById(R.id.fl_loc));
        showsTheShop(next(main, LocMarkerActivity.class));
    }

    /** A short drag across the map, as a finger does. */
    private static void drag(MapView map, float dx) {
        // Down, move by dx pixels and up are dispatched 50 ms apart in event time, all starting at
        // (100, 100).
        long t = android.os.SystemClock.uptimeMillis();
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100 + dx, 100, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100 + dx, 100, 0));
        idle();
    }

    @Test
    public void touchingTheMapDuringItsOpeningZoomStillSearchesWhereItIsMoved() {
        AddNewAddressActivity form = newAddressForm(customer());
        click(form, R.id.rl_area);
        SelectAreaActivity area = next(form, SelectAreaActivity.class);
        waitUntil("communities around the fix", () -> row(area, "南池子小区") != null);
        idleFor(1100); // the opening zoom is under way
        MapView mapView = area.findViewById(R.id.mapview);
        // A drag during the opening zoom must not stop a later camera move from searching again.
        drag(mapView, 40);
        idleFor(2100);
        // Once the zoom has ended, moving to the new centre must still replace the list with
        // communities around it.
        mapView.getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.9127, 116.3745)));
        waitUntil("communities around the new centre", () -> row(area, "西单北大街小区") != null && row(area, "南池子小区") == null);
    }

    @Test
    public void aClosedAddressFormTakesNoLaterCommunity() {
        ReceiptInfoListActivity list = addressList(customer());
        click(list, R.id.login);
        // A first form is built by hand from the started intent so the test can close it
        // completely.
        ActivityController<AddNewAddressActivity> closed = Robolectric.buildActivity(AddNewAddressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        // Records what the first form's community field showed before it was closed.
        String shown = text(closed.get(), R.id.tv_area);
        closed.get().onBackPressed();
        // Back press, then pause, stop and destroy take the form through a full close.
        closed.pause().stop().destroy();

        click(list, R.id.login);
        AddNewAddressActivity form = next(list, AddNewAddressActivity.class);
        click(form, R.id.rl_area);
        SelectAreaActivity area = next(form, SelectAreaActivity.class);
        click(area, R.id.searchiv);
        SearchAreaActivity search = next(area, SearchAreaActivity.class);
        waitUntil("the open city", () -> text(search, R.id.cityname).equals("北京市"));
        search(search, "南池子");
        waitUntil("the community found", () -> row(search, "南池子小区") != null);
        tap(row(search, "南池子小区"));
        assertEquals("南池子小区", text(form, R.id.tv_area));
        // The community picked for the second form must leave the destroyed first form's field as
        // it was.
        assertEquals(shown, text(closed.get(), R.id.tv_area));
    }
}
