/*
 * Tests buying a direct-sale product from the home screen's list, through the product page and the
 * order screen, to payment. Between taps the backend's stock field is changed to make the server
 * refuse once, and the recorded order is then checked field by field. Further tests cover a
 * product page or an order request that fails, and check by counting requests that a closed order
 * screen stops reacting to address events.
 */
package com.zaltatix.haodian.order;

import android.widget.ListView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.data.OrderDefaultData;
import com.zaltatix.haodian.event.ZhiyingAddressEvent;
import com.zaltatix.haodian.module.good.GoodZhiyingInfoActivity;
import com.zaltatix.haodian.module.order.OrderZhiyingInfoActivity;
import com.zaltatix.haodian.module.order.PayActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DirectSaleTest extends Shopping {

    @Test
    public void buysTwoBagsOfRiceFromTheProductPage() {
        MainActivity main = signedIn();
        ListView list = main.findViewById(R.id.listview2);
        // The list is ready once the home data has filled in all four direct-sale products.
        waitUntil("the direct-sale list", () -> list.getAdapter().getCount() == 4);
        shadowOf(list).performItemClick(0);
        GoodZhiyingInfoActivity good = next(main, GoodZhiyingInfoActivity.class);
        waitUntil("the product", () -> text(good, R.id.name).equals("五常大米"));
        click(good, R.id.add);
        // The quantity starts at one, so one add makes two bags at 59.9 each: 119.8.
        assertEquals("￥119.8", text(good, R.id.sum_price));
        click(good, R.id.tv_over);
        OrderZhiyingInfoActivity order = next(good, OrderZhiyingInfoActivity.class);
        waitUntil("the default address", () -> text(order, R.id.address).equals("南池子小区3号楼2单元501"));
        // Sold out meanwhile: the server refuses and the screen says so.
        backend.state.directGoods("501").is_stock = 2;
        click(order, R.id.tv_over);
        waitUntil("the refusal", () -> lastToast().equals("商品信息有变动，请重新确认"));
        // The refusal starts nothing; with is_stock set back to 1, the same tap then goes through.
        assertNull(shadowOf(order).peekNextStartedActivity());
        backend.state.directGoods("501").is_stock = 1;
        click(order, R.id.tv_over);
        waitUntil("the payment screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        PayActivity pay = next(order, PayActivity.class);
        assertEquals("119.8", text(pay, R.id.sum_price));
        // The payment screen is told through the "zhiying" extra that this is a direct-sale order.
        assertTrue(pay.getIntent().getBooleanExtra("zhiying", false));
        assertEquals(1, lastOrder().type);
        // A direct-sale order is stored with type 1 and an empty shop id.
        assertEquals("", lastOrder().bid);
        assertEquals(2, lastOrder().goods.get(0).goods_num);
        assertEquals(119.8, lastOrder().total_money, 0.001);
    }

    /** With no product loaded, the quantity and order buttons do nothing and the page stays. */
    @Test
    public void productPageThatFailedToLoadIgnoresItsButtons() {
        failing("/public/user/Goods/getDerGoodsInfo");
        MainActivity main = signedIn();
        ListView list = main.findViewById(R.id.listview2);
        waitUntil("the direct-sale list", () -> list.getAdapter().getCount() == 4);
        shadowOf(list).performItemClick(0);
        GoodZhiyingInfoActivity good = next(main, GoodZhiyingInfoActivity.class);
        // Waits for the failed product request to finish, so the taps hit a page without a product
        // rather than one still loading.
        awaitReplies();
        click(good, R.id.add);
        click(good, R.id.delete);
        click(good, R.id.tv_over);
        assertNull(shadowOf(good).getNextStartedActivity());
    }

    @Test
    public void aFailedOrderIsShownAndTheClosedScreenLeavesLaterAddressesAlone() {
        ActivityController<OrderZhiyingInfoActivity> order = directOrder();
        // The order request fails only after the screen has loaded with its address.
        failing("/public/user/Order/createOrder");
        int shown = ShadowToast.shownToastCount();
        click(order.get(), R.id.tv_over);
        waitUntil("the failure", () -> ShadowToast.shownToastCount() > shown);
        assertEquals("网络连接出错!", lastToast());
        assertNull(shadowOf(order.get()).peekNextStartedActivity());

        Runnable saved = () -> RxBus.getDefault().post(new ZhiyingAddressEvent(new OrderDefaultData.DataBean.AllAddressBean(
                "010", "70009", "13800000001", "小明", "116.4", "5号楼", "南池子小区", 1, "39.91")));
        int open = requests("/public/user/Address/getOrderAddress", saved);
        close(order);
        // As in the checkout test, closing the screen must remove exactly one request from the
        // count taken while it was open.
        assertEquals("the closed screen asks no more", open - 1, requests("/public/user/Address/getOrderAddress", saved));
    }
}
