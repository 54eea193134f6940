/*
 * Drives the customer's checkout from a shop page to the payment screen against the test backend.
 * shopPage opens the nearest shop as the signed-in customer. checkout then adds one kind of crisps
 * until the minimum order is met, so each test starts on the order screen with the default address
 * loaded. Between taps the tests edit backend.state to make the server change a price, close the
 * shop or fail. They read the outcome from views, toasts, dialogs, the app's cart and the orders
 * the backend recorded.
 */
package com.zaltatix.haodian.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.kyleduo.switchbutton.SwitchButton;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.backend.State;
import com.zaltatix.haodian.data.CreatOrderData;
import com.zaltatix.haodian.data.OrderDefaultData;
import com.zaltatix.haodian.event.RequesProfileEvent;
import com.zaltatix.haodian.event.ZhiyingAddressEvent;
import com.zaltatix.haodian.module.address.GetDeliveryInfoActivity;
import com.zaltatix.haodian.module.good.GoodsManageActivity;
import com.zaltatix.haodian.module.order.OrderFinishActivity;
import com.zaltatix.haodian.module.order.PayActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutTest extends Shopping {

    /** The nearest shop's page, opened from the home tab as a signed-in customer. */
    static GoodsManageActivity shopPage() {
        MainActivity main = signedIn();
        waitUntil("the nearest shop", () -> text(main, R.id.select_shop).equals("好店便利(东华门店)"));
        click(main, R.id.into_shop);
        GoodsManageActivity shop = next(main, GoodsManageActivity.class);
        waitUntil("the goods", () -> findText(shop.getWindow().getDecorView(), "乐事薯片原味") != null);
        return shop;
    }

    /**
     * Idles the main looper after each tap, so the cart total has updated before the next tap.
     */
    static void add(GoodsManageActivity shop, int times) {
        for (int n = 0; n < times; n++) {
            row(shop, R.id.m_list_content, "乐事薯片原味").findViewById(R.id.add).performClick();
            idle();
        }
    }

    /** Crisps in the cart: one is below the 20 minimum, three (22.5) go to checkout. */
    static OrderFinishActivity checkout(GoodsManageActivity shop) {
        add(shop, 1);
        // One bag costs 7.5 (three make 22.5), so the button shows 20 − 7.5 = 12.5 still missing.
        assertEquals("差￥12.5起送", text(shop, R.id.tv_over));
        click(shop, R.id.tv_over);
        // peek leaves the queue of started activities untouched, so next() below still finds the
        // screen started later.
        assertNull("below the minimum order", shadowOf(shop).peekNextStartedActivity());
        add(shop, 2);
        assertEquals("去结算", text(shop, R.id.tv_over));
        click(shop, R.id.tv_over);
        OrderFinishActivity finish = next(shop, OrderFinishActivity.class);
        // The address comes from its own request, so the screen is only handed back once it is
        // filled in.
        waitUntil("the default address", () -> text(finish, R.id.address).equals("南池子小区3号楼2单元501"));
        return finish;
    }

    @Test
    public void checksOutWithDiscountParcelTopUpAndRemark() {
        OrderFinishActivity finish = checkout(shopPage());
        waitUntil("the shop discount", () -> text(finish, R.id.lijian).equals("-￥2.0"));
        // Goods of 22.5 minus the 2.0 discount give 20.5; the shown total is 3 more than that.
        assertEquals("￥23.5", text(finish, R.id.sum_price));
        // The second address is outside the shop's range: greyed, marked and not pickable.
        click(finish, R.id.changeaddress);
        ListView addresses = finish.findViewById(R.id.addresslistview);
        assertEquals(View.VISIBLE, addresses.getChildAt(1).findViewById(R.id.alert).getVisibility());
        shadowOf(addresses).performItemClick(1);
        // Tapping the marked row leaves the default address in place.
        assertEquals("南池子小区3号楼2单元501", text(finish, R.id.address));
        click(finish, R.id.hide_address);
        // Parcel pickup (代取快递): the form comes back with result 100.
        click(finish, R.id.rl_kuaidi);
        // The request intent is kept before next() takes the form, because receiveResult needs it
        // to route the form's result back to this screen.
        Intent asked = shadowOf(finish).peekNextStartedActivity();
        GetDeliveryInfoActivity form = next(finish, GetDeliveryInfoActivity.class);
        ((SwitchButton) form.findViewById(R.id.state_kuaidi)).setChecked(true);
        click(form, R.id.add);
        click(form, R.id.save);
        // The form's result code and intent are handed to the order screen by hand.
        shadowOf(finish).receiveResult(asked, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // With the switch on and one tap on add, the summary shows the count 2, which the order
        // later carries as replace_send's number.
        assertEquals("是(小明/13800000001/2)", text(finish, R.id.kuaidi));
        type(finish, R.id.chajia, "1.5");
        type(finish, R.id.order_des, "放门口");
        // 23.5 plus the 1.5 top-up gives 25, so the parcel option added nothing to the total.
        assertEquals("￥25", text(finish, R.id.sum_price));
        click(finish, R.id.tv_over);
        waitUntil("the payment screen", () -> shadowOf(finish).peekNextStartedActivity() != null);
        assertEquals("25.0", text(next(finish, PayActivity.class), R.id.sum_price));
        // The order is read from the backend, so these checks cover what the app sent: shop 20001,
        // three bags, the total and top-up shown on screen, and the remark.
        State.Order o = lastOrder();
        assertEquals("20001", o.bid);
        assertEquals(3, o.goods.get(0).goods_num);
        assertEquals(25.0, o.total_money, 0.001);
        assertEquals(1.5, o.complement_money, 0.001);
        assertEquals("放门口", o.u_remark);
        assertEquals("2", o.replace_send.get("number").getAsString());
    }

    @Test
    public void changedGoodsAndAClosedShopGoBackToTheShopPage() {
        GoodsManageActivity shop = shopPage();
        OrderFinishActivity finish = checkout(shop);
        // The price is changed under the state's lock while the order screen still holds the old
        // price.
        synchronized (backend.state) {
            backend.state.goods("1005").price = 8.0;
        }
        click(finish, R.id.tv_over);
        waitUntil("the goods-changed notice (104)", () -> dialog("商品信息有变动，请重新确认") != null);
        // The cart takes the server's new price while the notice is still open.
        waitUntil("the cart takes the new price", () -> RWMApplication.getInstance().shoppingCarList.get(0).getPrice() == 8.0);
        dialog("商品信息有变动，请重新确认").findViewById(R.id.dialog_tv_left).performClick();
        synchronized (backend.state) {
            backend.state.shop("20001").status = State.SHOP_CLOSED;
        }
        click(finish, R.id.tv_over);
        // A closed shop empties the whole cart and shows a dialog, and the shop page still open
        // underneath switches to its closed notice.
        waitUntil("the cart is emptied (102)", () -> RWMApplication.getInstance().shoppingCarList.isEmpty());
        assertNotNull(dialog("店铺已打烊，请选择其他店铺"));
        waitUntil("the shop page says closed", () -> shop.findViewById(R.id.tip_nolog).getVisibility() == View.VISIBLE);
        // Only the seeded order is stored, so neither refused attempt created an order.
        assertEquals(1, backend.state.orders.size());
    }

    @Test
    public void aFailedDiscountOrOrderRequestIsShown() {
        // The discount's connection drops with no reply; the order's reply is not JSON.
        failing("/public/user/Knock/getKnock", r -> {
            throw new Error("connection dropped");
        });
        OrderFinishActivity finish = checkout(shopPage());
        waitUntil("the discount's failure", () -> lastToast().equals("网络连接出错!"));
        failing("/public/user/Order/createOrder", r -> "<html>502 Bad Gateway</html>");
        // The discount's failure already left this same text as the last toast, so only a higher
        // count proves that the order request made a new one.
        int shown = ShadowToast.shownToastCount();
        click(finish, R.id.tv_over);
        waitUntil("the order's failure", () -> ShadowToast.shownToastCount() > shown);
        assertEquals("网络连接出错!", lastToast());
        assertNull(shadowOf(finish).peekNextStartedActivity());
    }

    @Test
    public void closedShopPageAndCheckoutLeaveLaterEventsAlone() {
        MainActivity main = signedIn();
        waitUntil("the nearest shop", () -> text(main, R.id.select_shop).equals("好店便利(东华门店)"));
        click(main, R.id.into_shop);
        // built hands back controllers instead of activities, so close() can later end each
        // screen's life.
        ActivityController<GoodsManageActivity> shop = built(main, GoodsManageActivity.class);
        waitUntil("the goods", () -> findText(shop.get().getWindow().getDecorView(), "乐事薯片原味") != null);
        add(shop.get(), 3);
        click(shop.get(), R.id.tv_over);
        ActivityController<OrderFinishActivity> finish = built(shop.get(), OrderFinishActivity.class);
        waitUntil("the default address", () -> text(finish.get(), R.id.address).equals("南池子小区3号楼2单元501"));
        // An address saved on another screen, and a checkout that finds the shop open.
        Runnable saved = () -> RxBus.getDefault().post(new ZhiyingAddressEvent(new OrderDefaultData.DataBean.AllAddressBean(
                "010", "70009", "13800000001", "小明", "116.4", "5号楼", "南池子小区", 1, "39.91")));
        Runnable open = () -> RxBus.getDefault().post(new RequesProfileEvent(new CreatOrderData.DataBean()));
        // Each count is taken while both screens are open; the posted event makes every subscriber
        // that reloads on it send a request.
        int addresses = requests("/public/user/Address/getOrderAddress", saved);
        int profiles = requests("/public/user/Goods/getShopProfile", open);
        close(finish);
        // Closing the checkout must remove exactly one request, its own, while any other requester
        // is still counted.
        assertEquals("the closed checkout asks no more", addresses - 1, requests("/public/user/Address/getOrderAddress", saved));
        close(shop);
        assertEquals("the closed shop page asks no more", profiles - 1, requests("/public/user/Goods/getShopProfile", open));
    }
}
