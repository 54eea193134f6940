/*
 * Robolectric tests that drive the shop owner's account-safety screens and check the test
 * backend's records afterwards. accountSafe signs owner 20001 in by writing the stored user row
 * and handing it to the application, then opens the account-safety screen. Each test clicks
 * through to a child screen, picks it up with MerchantLoginTest.await, types the codes that
 * backend.lastCode reports, and finally reads the backend's account or shop record. sentTo counts
 * the outbox messages sent to one phone, so a test can tell a first code from a resend.
 */
package com.zaltatix.haodian.owner;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatix.haodian.AppTest;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.backend.State;
import com.zaltatix.haodian.db.UserDao;
import com.zaltatix.haodian.module.SettingActivity;
import com.zaltatix.haodian.module.login.LoginActivity;
import com.zaltatix.haodian.module.login.ModifyAccountActivity;
import com.zaltatix.haodian.module.login.ModifyAccountNextActivity;
import com.zaltatix.haodian.module.login.ModifyTelActivity;
import com.zaltatix.haodian.module.mine.AccountSafeActivity;
import com.zaltatix.haodian.module.mine.ChangePwActivity;
import com.zaltatix.haodian.module.mine.ForgetPwActivity;
import com.zaltatix.haodian.module.mine.NearTimeLoginListActivity;

import org.junit.Test;

import static com.zaltatix.haodian.owner.MerchantLoginTest.await;
import static com.zaltatix.haodian.owner.MerchantLoginTest.stored;
import static com.zaltatix.haodian.owner.MerchantLoginTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop owner's account safety: phone, recent logins, password, changing the login phone and the shop's phone. */
public class MerchantAccountTest extends AppTest {

    /** Signs owner 20001 in with token as the logins do and opens 账号安全 once it shows the phone. */
    static AccountSafeActivity accountSafe(String token) {
        // The row is written first and then read back into the application, so the screen opened
        // next finds a signed-in owner without the launcher having run.
        storeUser("20001", token, "1");
        RWMApplication.getInstance().setUserORM(new UserDao(app()).queryOne());
        AccountSafeActivity safe = open(AccountSafeActivity.class, null);
        // Waiting for the phone text means the screen's first reply has arrived before the caller
        // clicks anything on it.
        waitUntil("the bound phone", () -> text(safe, R.id.tel).equals("13900000002"));
        return safe;
    }

    /**
     * Counts every outbox message to that phone, of any kind; after a first code and one resend
     * the result is 2.
     */
    static long sentTo(String phone) {
        return backend.outbox.messages().stream().filter(m -> m.phone.equals(phone)).count();
    }

    @Test
    public void accountSafeShowsTheLastLoginAndTheRecentLogins() {
        // A login line for this session with a known device, stamped with the backend's current
        // time so that it is the newest in the history.
        State.LoginLine mine = new State.LoginLine();
        mine.uid = "20001";
        mine.token = backend.state.login(backend.state.account("20001"));
        mine.ctime = backend.state.now();
        mine.s_name = "Pixel 3";
        mine.name = "Google";
        backend.state.login_history.add(mine);
        AccountSafeActivity safe = accountSafe(mine.token);
        // The last-login line ends with the brand of the newest history entry, here the one added
        // above.
        waitUntil("the last login", () -> text(safe, R.id.timeinfo).endsWith(" Google"));

        click(safe, R.id.neartime);
        NearTimeLoginListActivity list = await(NearTimeLoginListActivity.class);
        RecyclerView rows = list.findViewById(R.id.main_view);
        // With the line added above the list holds three rows, newest first, so the Google line is
        // row 0.
        waitUntil("three logins", () -> rows.getChildCount() == 3);
        View first = rows.getChildAt(0), second = rows.getChildAt(1);
        assertEquals("设备：Google", ((TextView) first.findViewById(R.id.name2)).getText().toString());
        // Only the first row, the current session, shows the state marker; the second row's marker
        // is GONE.
        assertTrue(first.findViewById(R.id.state).isShown());
        assertEquals("设备：HUAWEI", ((TextView) second.findViewById(R.id.name2)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.state).getVisibility());
    }

    @Test
    public void passwordChangedWithTheOldOneThenResetBySms() {
        AccountSafeActivity safe = accountSafe(backend.state.login(backend.state.account("20001")));
        click(safe, R.id.mima);
        ChangePwActivity change = await(ChangePwActivity.class);
        // A wrong old password, so the first save must be refused with 原密码错误 and the account left
        // unchanged.
        type(change, R.id.oldpw, "abc999");
        type(change, R.id.newpw, "new123");
        type(change, R.id.newpw2, "new123");
        click(change, R.id.btn_save);
        waitToast("原密码错误");
        // Only the old password is retyped; both new-password fields still hold new123 from the
        // first attempt.
        type(change, R.id.oldpw, "abc123");
        click(change, R.id.btn_save);
        waitUntil("closed", change::isFinishing);
        assertEquals("new123", backend.state.account("20001").password);

        click(safe, R.id.mima);
        ChangePwActivity again = await(ChangePwActivity.class);
        click(again, R.id.forget_pw);
        ForgetPwActivity forget = await(ForgetPwActivity.class);
        assertEquals("13900000002", text(forget, R.id.tel));
        waitToast("验证码发送成功!"); // the code sent on open has come back before the next step
        type(forget, R.id.newpw, "fresh9");
        type(forget, R.id.newpw2, "fresh9");
        // A code the backend did not issue, which must be refused before the real one is typed.
        type(forget, R.id.code, "0");
        click(forget, R.id.btn_save);
        waitToast("验证码错误或已过期");
        type(forget, R.id.code, backend.lastCode("13900000002"));
        click(forget, R.id.btn_save);
        waitUntil("closed", forget::isFinishing);
        assertEquals("fresh9", backend.state.account("20001").password);
    }

    @Test
    public void boundPhoneChangedInTwoStepsThenLoggedOut() {
        AccountSafeActivity safe = accountSafe(backend.state.login(backend.state.account("20001")));
        String token = stored().getToken();
        click(safe, R.id.shouji);
        ModifyAccountActivity check = await(ModifyAccountActivity.class);
        assertEquals("13900000002", text(check, R.id.tel));
        // The screen sends a code to the bound phone when it opens; the countdown text ending in
        // "s" shows that the reply has come.
        waitUntil("the countdown", () -> text(check, R.id.tv_get_code_reg).endsWith("s"));
        assertEquals(1, sentTo("13900000002"));
        // Running the clock 61 seconds lets the countdown end, so the button reads 重新发送 again.
        idleFor(61000);
        assertEquals("重新发送", text(check, R.id.tv_get_code_reg));
        click(check, R.id.tv_get_code_reg);
        // Both conditions are needed: the second outbox message proves the resend went out, and
        // the new countdown proves its reply was handled.
        waitUntil("a second code and its countdown", () -> sentTo("13900000002") == 2
                && text(check, R.id.tv_get_code_reg).endsWith("s")); // the resend's own reply
        type(check, R.id.code, "0");
        click(check, R.id.login);
        waitToast("验证码错误或已过期");
        type(check, R.id.code, backend.lastCode("13900000002"));
        click(check, R.id.login);

        ModifyAccountNextActivity next = await(ModifyAccountNextActivity.class);
        // The phone already bound to the account must be refused; the toast is checked right after
        // the click, without waiting for a reply.
        type(next, R.id.account, "13900000002");
        click(next, R.id.tv_get_code_reg);
        assertEquals("手机号码正在使用!", lastToast());
        type(next, R.id.account, "13900000088");
        click(next, R.id.tv_get_code_reg);
        waitUntil("a code to the new phone", () -> backend.lastCode("13900000088") != null);
        type(next, R.id.code, backend.lastCode("13900000088"));
        click(next, R.id.login);

        // After the change the app goes back to login: the old token is revoked, the stored row
        // and the application's user are cleared, and the account-safety screen is finishing.
        await(LoginActivity.class);
        assertEquals("13900000088", backend.state.account("20001").phone);
        assertNull(backend.state.accountByToken(token));
        assertNull(stored());
        assertNull(RWMApplication.getInstance().getUserORM());
        assertTrue(safe.isFinishing());
    }

    @Test
    public void shopPhoneChangedFromTheShopSettings() {
        // The shop phone is reached from the shop tab, so the owner is stored first and the app is
        // launched normally.
        storeUser("20001", backend.state.login(backend.state.account("20001")), "1");
        MainActivity main = launch();
        clickTab(main, "店铺");
        click(main, R.id.ll_shop);
        SettingActivity settings = await(SettingActivity.class);
        waitUntil("the shop phone", () -> text(settings, R.id.tel).equals("13900000002"));
        click(settings, R.id.tel_rl);
        ModifyTelActivity tel = await(ModifyTelActivity.class);
        type(tel, R.id.account, "13900000002");
        click(tel, R.id.tv_get_code_reg);
        assertEquals("手机号码正在使用!", lastToast());
        type(tel, R.id.account, "13900000077");
        click(tel, R.id.tv_get_code_reg);
        waitUntil("a code to the new phone", () -> backend.lastCode("13900000077") != null);
        type(tel, R.id.code, backend.lastCode("13900000077"));
        click(tel, R.id.login);
        waitUntil("closed", tel::isFinishing);
        // The phone screen finishes with result code 230, which the settings screen expects for a
        // changed shop phone.
        assertEquals(230, shadowOf(tel).getResultCode());
        // The settings screen was built on its own, so the child's result is handed to it by hand;
        // its phone text then shows the new number.
        shadowOf(settings).receiveResult(tel.getIntent(), 230, shadowOf(tel).getResultIntent());
        assertEquals("13900000077", text(settings, R.id.tel));
        assertEquals("13900000077", backend.state.shop("20001").tel);
    }
}
