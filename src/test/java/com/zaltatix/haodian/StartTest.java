package com.zaltatix.haodian;

import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void customerSeesTheNearestShopThenOrdersAndMeTabs() {
        MainActivity main = launch();
        waitUntil("the home tab names the nearest shop", () -> text(main, R.id.select_shop).equals("好店便利(东华门店)"));
        clickTab(main, "订单");
        assertEquals(View.VISIBLE, main.findViewById(R.id.nologor).getVisibility());
        clickTab(main, "我的");
        assertTrue(main.findViewById(R.id.login).isShown());
    }

    @Test
    public void shopOwnerSeesOrderAndShopTabs() {
        storeUser("20001", "unknown", "1");
        MainActivity main = launch();
        assertTrue(main.findViewById(R.id.tl_2).isShown());
        clickTab(main, "店铺");
        assertTrue(main.findViewById(R.id.ll_shop).isShown());
    }
}
