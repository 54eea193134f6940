/*
 * Tests of the shop owner's wallet, run under Robolectric against the in-process backend. Each
 * test stores a logged-in owner, launches the main screen, opens the wallet from the shop tab and
 * then walks from screen to screen with next or nextOnReply, checking view text, toasts, dialogs
 * and the backend's state. walletOf keeps the wallet's ActivityController, so a test can pause the
 * wallet while a child screen runs and resume it to see the reloaded data. enterCode and unbind
 * drive the phone-code steps that binding and unbinding share. Backend state is written directly
 * to set up cases (balances, revenue lines, tokens) and read directly to check results.
 */
package com.zaltatix.haodian.owner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltatix.haodian.AppTest;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.backend.Endpoint;
import com.zaltatix.haodian.backend.State;
import com.zaltatix.haodian.data.HistoryData;
import com.zaltatix.haodian.module.good.BindAlipayActivity;
import com.zaltatix.haodian.module.login.LoginActivity;
import com.zaltatix.haodian.module.mine.AccountListActivity;
import com.zaltatix.haodian.module.mine.BindSendcodeActivity;
import com.zaltatix.haodian.module.mine.CancelBindAlipayActivity;
import com.zaltatix.haodian.module.mine.GetMoneyActivity;
import com.zaltatix.haodian.module.mine.IncomeManageActivity;
import com.zaltatix.haodian.module.mine.SelectAddressListActivity;
import com.zaltatix.haodian.module.order.OrderInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.zaltatix.haodian.owner.MerchantLoginTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop owner's wallet: balance, withdrawal, binding and unbinding payout accounts, balance detail. */
public class ShopWalletTest extends AppTest {

    /** The owner's shop tab, then 我的钱包 (ll_bag), once its binding labels have come. */
    static IncomeManageActivity wallet(String uid) {
        // Drops the controller, so only tests that never pause or resume the wallet use this form.
        return walletOf(uid).get();
    }

    static ActivityController<IncomeManageActivity> walletOf(String uid) {
        // Logs the account in on the backend and stores its uid with the fresh token and "1"
        // before launch, so the main screen starts as that owner.
        storeUser(uid, backend.state.login(backend.state.account(uid)), "1");
        MainActivity main = launch();
        clickTab(main, "店铺");
        click(main, R.id.ll_bag);
        // ll_bag only queues an intent; Robolectric does not start it, so the wallet is built from
        // that same intent and setup() takes it through create, start and resume.
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(IncomeManageActivity.class.getName(), i.getComponent().getClassName());
        ActivityController<IncomeManageActivity> c = Robolectric.buildActivity(IncomeManageActivity.class, i).setup();
        IncomeManageActivity w = c.get();
        // Times out for an account with neither WeChat nor Alipay bound, which is why
        // withdrawNeedsABoundAccount opens shop 20003's wallet by hand.
        waitUntil("binding labels", () -> text(w, R.id.wx_state).equals("已绑定") || text(w, R.id.ali_state).equals("已绑定"));
        return c;
    }


    /** next() for a screen started once a reply has come. */
    static <A extends Activity> A nextOnReply(Activity from, Class<A> cls) {
        // peekNextStartedActivity leaves the intent queued, so next() can still take it once it
        // has arrived; the wait is needed because these screens start only after a reply.
        waitUntil("a screen started", () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, cls);
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives "" when no dialog exists or the latest one has closed, so callers can compare the
        // result directly.
        return d == null || !d.isShowing() ? "" : ((TextView) d.findViewById(R.id.dialog_tv_keyword)).getText().toString();
    }

    /** Types the code the phone got (or a wrong one) and presses the screen's button. */
    static void enterCode(Activity a, String phone, boolean right) {
        waitUntil("a code sent", () -> backend.lastCode(phone) != null);
        // The wrong code is always one that differs from the sent code: "000000" is typed, unless
        // the sent code is "000000" itself, in which case "111111" is typed.
        type(a, R.id.code, right ? backend.lastCode(phone) : "000000".equals(backend.lastCode(phone)) ? "111111" : "000000");
        click(a, R.id.login);
    }

    @Test
    public void walletShowsBalanceAndBindings() {
        IncomeManageActivity w = wallet("20001");
        // Shop 20001 starts with a balance of 1000.00, WeChat bound and Alipay unbound in the
        // backend's data.
        waitUntil("balance", () -> text(w, R.id.tv_bzj).equals("1000.00"));
        assertEquals("已绑定", text(w, R.id.wx_state));
        assertEquals("未绑定", text(w, R.id.ali_state));
    }

    @Test
    public void withdrawChecksTheAmountThenLowersTheBalance() {
        ActivityController<IncomeManageActivity> c = walletOf("20001");
        IncomeManageActivity w = c.get();
        waitUntil("balance", () -> text(w, R.id.tv_bzj).equals("1000.00"));
        click(w, R.id.tv_getmoney);
        // Pausing the wallet while the withdrawal screen covers it lets the later resume() run its
        // reload, as a real return to it would.
        c.pause();
        GetMoneyActivity g = next(w, GetMoneyActivity.class);
        assertEquals("￥1000.00", text(g, R.id.balance));
        waitUntil("bound WeChat chosen", () -> text(g, R.id.tvwx).equals("微信(好店老王)"));
        assertTrue(g.findViewById(R.id.iv_wx).isShown());
        assertTrue(g.findViewById(R.id.gobindal).isShown());
        // Each pair is an amount and its toast: 0.5 and 10001 fall outside the 1 to 10000 range,
        // and 1000.01 is above the 1000.00 balance.
        for (String[] m : new String[][]{{"0.5", "单次提现范围：1元~1万元!"}, {"10001", "单次提现范围：1元~1万元!"}, {"1000.01", "余额不足!"}}) {
            type(g, R.id.et_des, m[0]);
            click(g, R.id.chongzhi);
            assertEquals(m[1], lastToast());
        }
        // None of the three refused amounts reached the backend, since the balance is still
        // untouched.
        assertEquals("1000.00", backend.state.account("20001").balance);
        type(g, R.id.et_des, "200");
        click(g, R.id.chongzhi);
        // 1000.00 minus the 200 withdrawn gives the 800.00 the screen must reload.
        waitUntil("balance reloaded", () -> text(g, R.id.balance).equals("￥800.00"));
        assertTrue(dialogText().startsWith("已申请提现"));
        assertEquals("", text(g, R.id.et_des));
        assertEquals("800.00", backend.state.account("20001").balance);
        // The newest revenue line records this withdrawal, with action_type "1", res_type "1" and
        // amount "200.00".
        State.Revenue line = backend.state.revenue.get(backend.state.revenue.size() - 1);
        assertEquals("1", line.action_type);
        assertEquals("1", line.res_type);
        assertEquals("200.00", line.amount);
        // Back on the wallet, which reloads on resume.
        g.finish();
        // Finishing g does not resume the wallet under Robolectric, so the controller resumes it
        // explicitly, and the wallet reloads its balance on resume.
        c.resume();
        waitUntil("wallet balance", () -> text(w, R.id.tv_bzj).equals("800.00"));
    }

    @Test
    public void withdrawNeedsABoundAccount() {
        // Shop 20003 has no bound account, so it gets a balance here and opens its wallet by hand
        // rather than through walletOf.
        backend.state.account("20003").balance = "50.00";
        storeUser("20003", backend.state.login(backend.state.account("20003")), "1");
        MainActivity main = launch();
        clickTab(main, "店铺");
        click(main, R.id.ll_bag);
        IncomeManageActivity w = next(main, IncomeManageActivity.class);
        waitUntil("balance", () -> text(w, R.id.tv_bzj).equals("50.00"));
        click(w, R.id.tv_getmoney);
        GetMoneyActivity g = next(w, GetMoneyActivity.class);
        type(g, R.id.et_des, "20");
        click(g, R.id.chongzhi);
        // The dialog appears without any withdrawal, so 20003's 50.00 is left as it was.
        assertEquals("请先绑定微信或支付宝！\n之后即可提现", dialogText());
        assertEquals("50.00", backend.state.account("20003").balance);
    }

    @Test
    public void bindingAlipayThroughItsAuthorisation() {
        // The id that the binding must end up storing, as the check on ali_uid after the right
        // code confirms.
        System.setProperty("haodian.alipay", "2088102146225135");
        ActivityController<IncomeManageActivity> c = walletOf("20001");
        IncomeManageActivity w = c.get();
        click(w, R.id.alipay_rl);
        // Pausing here lets the later resume() reload the wallet, so it can show the new binding.
        c.pause();
        BindSendcodeActivity b = nextOnReply(w, BindSendcodeActivity.class);
        assertEquals("绑定支付宝", text(b, R.id.head_title));
        assertEquals("13900000002", text(b, R.id.tel));
        // The code sent when the screen opens must have come back before any code is typed, or
        // backend.lastCode could still be empty.
        waitToast("验证码发送成功!");
        enterCode(b, "13900000002", false);
        waitToast("验证码错误或已过期");
        enterCode(b, "13900000002", true);
        // The bind screen finishing is the sign that the right code was accepted.
        waitUntil("bound", b::isFinishing);
        assertEquals("2088102146225135", backend.state.account("20001").ali.get("ali_uid").getAsString());
        c.resume();
        waitUntil("the wallet says bound", () -> text(w, R.id.ali_state).equals("已绑定"));
    }

    @Test
    public void bindingWechatThroughItsSignIn() {
        // Three comma-separated values; only the second, oWxShop3, is checked below, as the
        // unionid stored on shop 20002.
        System.setProperty("haodian.wechat", "oWxOpen3,oWxShop3,超市李");
        ActivityController<IncomeManageActivity> c = walletOf("20002");
        IncomeManageActivity w = c.get();
        assertEquals("未绑定", text(w, R.id.wx_state));
        click(w, R.id.wx_rl);
        c.pause();
        BindSendcodeActivity b = nextOnReply(w, BindSendcodeActivity.class);
        assertEquals("绑定微信", text(b, R.id.head_title));
        enterCode(b, "13900000003", true);
        waitUntil("bound", b::isFinishing);
        assertEquals("oWxShop3", backend.state.account("20002").wx.get("unionid").getAsString());
        c.resume();
        waitUntil("the wallet says bound", () -> text(w, R.id.wx_state).equals("已绑定"));
    }

    /** From the wallet's 已绑定 row: the bound account, then 解除绑定 with the phone's code. */
    static void unbind(String uid, int row, String name, String time, String phone, String done) {
        IncomeManageActivity w = wallet(uid);
        click(w, row);
        BindAlipayActivity b = next(w, BindAlipayActivity.class);
        waitUntil("bound account", () -> text(b, R.id.name).equals(name));
        // The bind time is held in epoch seconds, so it is multiplied by 1000 to milliseconds and
        // formatted in the default time zone; "1536566400" becomes 1536566400000 ms before
        // formatting.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(time) * 1000)) + " 绑定", text(b, R.id.time));
        click(b, R.id.bind);
        CancelBindAlipayActivity c = nextOnReply(b, CancelBindAlipayActivity.class);
        assertEquals(phone, text(c, R.id.tel));
        waitToast("验证码发送成功!"); // the code sent on open has come back before the next step
        enterCode(c, phone, false);
        waitToast("验证码错误或已过期");
        enterCode(c, phone, true);
        // Unbinding ends by showing the done toast and finishing both the cancel screen and the
        // bound-account screen beneath it.
        waitToast(done);
        assertTrue(c.isFinishing());
        assertTrue(b.isFinishing());
    }

    @Test
    public void unbindAlipay() {
        // Shop 20002 has Alipay bound under 邻家超市李 at 1536566400; after unbinding, its ali object
        // is gone.
        unbind("20002", R.id.alipay_rl, "邻家超市李", "1536566400", "13900000003", "解绑成功");
        assertNull(backend.state.account("20002").ali);
    }

    @Test
    public void unbindWechat() {
        // Shop 20001's WeChat binding, shown under the name 好店老王, is removed the same way, leaving
        // wx null.
        unbind("20001", R.id.wx_rl, "好店老王", "1536480000", "13900000002", "解绑成功");
        assertNull(backend.state.account("20001").wx);
    }

    /** A refused getPhone (here the session ended meanwhile) is shown and opens the login. */
    @Test
    public void unbindScreenSaysWhyThePhoneIsRefused() {
        IncomeManageActivity w = wallet("20002");
        click(w, R.id.alipay_rl);
        BindAlipayActivity b = next(w, BindAlipayActivity.class);
        waitUntil("bound account", () -> text(b, R.id.name).equals("邻家超市李"));
        awaitReplies(); // what the wallet and the tabs asked for has its answer before the session ends
        // Ending every session of 20002 means the getPhone request sent by the bind button is
        // refused.
        for (String t : backend.state.tokensOf("20002")) {
            backend.state.logout(t);
        }
        click(b, R.id.bind);
        waitToast("登录已失效，请重新登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        // Exactly one screen was started, the login; no cancel screen follows the refusal.
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    /** Shop 20001's balance detail, opened from its wallet, after ten more withdrawals give it a second page. */
    private static AccountListActivity balanceDetailOfTwoPages() {
        // Ten withdrawals, amounts 10.00 to 19.00 a second apart, join the shop's existing lines,
        // making twelve in all: a first page of ten and a second of two.
        for (int i = 0; i < 10; i++) {
            State.Revenue v = new State.Revenue();
            v.bid = "20001";
            v.action_type = "1";
            v.res_type = "0";
            v.amount = (10 + i) + ".00";
            v.timestemp = 1536500000L + i;
            v.oid = "";
            v.desc = "提现至支付宝";
            backend.state.revenue.add(v);
        }
        IncomeManageActivity w = wallet("20001");
        click(w, R.id.account_rl);
        return next(w, AccountListActivity.class);
    }

    @Test
    public void balanceDetailPagesAndOpensTheOrder() {
        AccountListActivity a = balanceDetailOfTwoPages();
        RecyclerView list = a.findViewById(R.id.main_view);
        waitUntil("first page", () -> list.getAdapter().getItemCount() >= 10);
        // Scrolling to the last row makes the list ask for its next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil("second page", () -> ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size() == 12);
        list.scrollToPosition(11);
        idle();
        // Rows 10 and 11 are the backend's own lines: a 100.00 bank-card withdrawal and the 25.30
        // income from order 80001.
        View income = list.findViewHolderForAdapterPosition(11).itemView;
        assertEquals("收入", ((TextView) income.findViewById(R.id.name)).getText().toString());
        assertEquals("+￥25.30", ((TextView) income.findViewById(R.id.price)).getText().toString());
        assertEquals("订单:80001", ((TextView) income.findViewById(R.id.order_id)).getText().toString());
        View out = list.findViewHolderForAdapterPosition(10).itemView;
        assertEquals("提现(银行卡)", ((TextView) out.findViewById(R.id.name)).getText().toString());
        assertEquals("-￥100.00", ((TextView) out.findViewById(R.id.price)).getText().toString());
        // An income row opens that order's detail, passing its id "80001" as the "id" extra.
        income.performClick();
        OrderInfoActivity info = next(a, OrderInfoActivity.class);
        assertEquals("80001", info.getIntent().getStringExtra("id"));
        waitUntil("the order's detail", () -> text(info, R.id.state).equals("已送达"));
        assertEquals("￥25.3(4件)", text(info, R.id.tv_total_money));
    }

    /** As the code has it: titled 选择地址, it lists the shop's monthly revenue (revenueHis) in rows that show nothing of it. */
    @Test
    public void selectAddressListShowsRevenueMonthsAsBlankRows() {
        storeUser("20001", backend.state.login(backend.state.account("20001")), "1");
        launch();
        SelectAddressListActivity a = open(SelectAddressListActivity.class, null);
        assertEquals("选择地址", text(a, R.id.head_title));
        RecyclerView list = a.findViewById(R.id.main_view);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Only one month has sales, so one row is expected, for month "9".
        waitUntil("a row per month with sales", () -> rows.getData().size() == 1);
        assertEquals("9", ((HistoryData.DataBean) rows.getData().get(0)).getMonth());
        // The rows carry no revenue amount, only the layout's own 地址 text.
        assertNull(findText(list, "￥25.30"));
        assertNotNull(findText(list.getChildAt(0), "地址"));
    }

    /** A page that did not come is offered again, and a retry asks for that same page. */
    @Test
    public void balanceDetailAsksAgainForAPageThatFailed() {
        AccountListActivity a = balanceDetailOfTwoPages();
        RecyclerView list = a.findViewById(R.id.main_view);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil("first page", () -> rows.getData().size() == 10);
        awaitReplies();
        String path = "/public/business/Order/revenueInfo";
        // The working endpoint is kept so it can be put back once the failure has been shown.
        Endpoint served = endpoint(path);
        // From here the revenue path fails, so the request for page two fails, while page one has
        // already arrived.
        failing(path);
        list.scrollToPosition(rows.getItemCount() - 1);
        waitUntil("the failed page offered again", () -> {
            // The retry row can appear only after a layout pass, so each poll idles first.
            idleFor(20); // a layout pass
            return findText(list, "加载失败，请点我重试") != null;
        });
        backend.register(path, served); // the server answers again
        findText(list, "加载失败，请点我重试").performClick();
        // Twelve rows, not more, show that the retry asked again for page two rather than for the
        // page after it.
        waitUntil("second page", () -> rows.getData().size() == 12);
    }
}
