/*
 * Tests the payment screen of a new direct-sale order. In this test host Alipay answers with a
 * cancel and WeChat with a failure. Each test checks that the pay button can be used again after
 * the answer, and one test checks that the order stays unpaid.
 */
package com.zaltatix.haodian.order;

import android.view.View;

import com.zaltatix.haodian.R;
import com.zaltatix.haodian.backend.State;
import com.zaltatix.haodian.module.order.OrderZhiyingInfoActivity;
import com.zaltatix.haodian.module.order.PayActivity;
import com.zaltatix.haodian.wxapi.WXPayEntryActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends Shopping {

    /** The payment screen of a new direct-sale order, bought with "buy" on the home list. */
    static PayActivity payScreen() {
        OrderZhiyingInfoActivity order = directOrder().get();
        click(order, R.id.tv_over);
        waitUntil("the payment screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        PayActivity pay = next(order, PayActivity.class);
        // The order for the second direct-sale product comes to 29.9.
        assertEquals("29.9", text(pay, R.id.sum_price));
        return pay;
    }

    @Test
    public void alipayAndWechatAnswerUnpaidAndTheUserMayTryAgain() {
        PayActivity pay = payScreen();
        View sure = pay.findViewById(R.id.btn_sure);
        click(pay, R.id.btn_sure);
        waitUntil("Alipay's answer", () -> lastToast().equals("已取消支付!"));
        assertTrue(sure.isEnabled());
        click(pay, R.id.wechat);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.cb_wechat).getVisibility());
        click(pay, R.id.btn_sure);
        // The button stays disabled while WeChat's answer is pending and is enabled again once the
        // answer arrives.
        assertFalse(sure.isEnabled());
        waitUntil("WeChat opens", () -> shadowOf(pay).peekNextStartedActivity() != null);
        next(pay, WXPayEntryActivity.class);
        waitUntil("WeChat's answer", () -> lastToast().equals("支付失败!"));
        assertTrue(sure.isEnabled());
        assertEquals(State.ORDER_UNPAID, lastOrder().status);
    }

    @Test
    public void aReplyThatStartsNoPaymentLeavesTheButtonUsable() {
        PayActivity pay = payScreen();
        // The backend marks the order paid directly, so the server turns down the payment request.
        backend.state.payOrder(lastOrder().id, "alipay"); // paid meanwhile, e.g. on another phone
        click(pay, R.id.btn_sure);
        waitUntil("the server's answer", () -> lastToast().equals("订单待接单，无需支付"));
        assertTrue("the pay button works again", pay.findViewById(R.id.btn_sure).isEnabled());
    }

    @Test
    public void aTapTooSoonAfterTheOrderLeavesThePayButtonUsable() {
        OrderZhiyingInfoActivity order = directOrder().get();
        order.findViewById(R.id.tv_over).performClick();
        waitUntil("the payment screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        PayActivity pay = next(order, PayActivity.class);
        View sure = pay.findViewById(R.id.btn_sure);
        sure.performClick(); // within a second of the order's tap: taken for a double tap
        idle();
        assertTrue("the pay button works again", sure.isEnabled());
        // 1100 ms is past the one-second window, so the same tap now reaches Alipay.
        idleFor(1100);
        click(pay, R.id.btn_sure);
        waitUntil("Alipay's answer", () -> lastToast().equals("已取消支付!"));
    }
}
