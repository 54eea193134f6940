/*
 * Drives the customer's account screens through Robolectric from the main tabs, with tests reading
 * and changing the backend's state directly to set up accounts and check results. The helpers add
 * waiting on toasts, waiting on screens that start late, and bringing a paused screen back to the
 * front. Every test begins and ends with an empty local user table. Each flow checks both the
 * locally stored user (UserDao, RWMApplication) and the backend's account or token records.
 */
package com.zaltatix.haodian.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatix.haodian.AppTest;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.backend.State;
import com.zaltatix.haodian.data.UserORM;
import com.zaltatix.haodian.db.UserDao;
import com.zaltatix.haodian.function.html5.WebActivity;
import com.zaltatix.haodian.module.login.ForgetPwNextActivity;
import com.zaltatix.haodian.module.login.ForgetPwRwmActivity;
import com.zaltatix.haodian.module.login.LoginBindPhoneActivity;
import com.zaltatix.haodian.module.login.LoginMainActivity;
import com.zaltatix.haodian.module.login.LoginPwActivity;
import com.zaltatix.haodian.module.login.LoginSmSActivity;
import com.zaltatix.haodian.module.login.ModifyNameActivity;
import com.zaltatix.haodian.module.login.ModifyPwActivity;
import com.zaltatix.haodian.module.login.PersonInfoActivity;
import com.zaltatix.haodian.module.login.RegisterMainActivity;
import com.zaltatix.haodian.module.login.RegisterSecondActivity;
import com.zaltatix.haodian.module.login.SetPwActivity;
import com.zaltatix.haodian.module.login.SettingActivity;
import com.zaltatix.haodian.util.CodeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer's account: log in, register, reset the password, personal info, settings. */
public class AccountTest extends AppTest {

    /**
     * Belongs to seeded account 10001: the tests log in with it as uid 10001, and registering it
     * is refused as already registered.
     */
    private static final String PHONE = "13800000001";

    /** DatabaseHelper keeps one database open for the whole run: each test starts and leaves signed out. */
    @Before
    @After
    public void signedOut() {
        // Running before and after each test means a failed test cannot leave a stored user for
        // the next one.
        new UserDao(app()).deleteAll();
    }

    /** Whether a toast said s; the app's StyleableToast carries its text in its view. */
    private static boolean toasted(String s) {
        // Falls back to ShadowToast for toasts whose text is not held in a TextView view.
        for (Toast t : shadowOf(app()).getShownToasts()) {
            if (t.getView() instanceof TextView && s.equals(((TextView) t.getView()).getText().toString())) {
                return true;
            }
        }
        return ShadowToast.showedToast(s);
    }

    private static void waitToast(String s) {
        waitUntil("the toast " + s, () -> toasted(s));
    }

    /** Like built(), once the screen has been started (some start after a reply). */
    private static <A extends Activity> ActivityController<A> nextKept(Activity from, Class<A> cls) {
        // peekNextStartedActivity leaves the intent in place, so built() can still take it once it
        // exists.
        waitUntil("a screen started from " + from, () -> shadowOf(from).peekNextStartedActivity() != null);
        return built(from, cls);
    }

    /** The user is back on this screen once the ones opened over it have closed. */
    private static void back(ActivityController<?> c) {
        // Replays the lifecycle of a screen returning to the front, so anything it reloads on
        // restart or resume runs before the test reads its views.
        c.pause().stop().restart().start().resume();
        idle();
    }

    /** Once the screen says the code went out, the code sent to phone, as the user reads it on the phone. */
    private static String sms(String phone) {
        // Waiting for the success toast first ensures the backend has made the code before
        // lastCode() reads it.
        waitToast("验证码发送成功!");
        return backend.lastCode(phone);
    }

    private static UserORM stored() {
        // Returns null once the table is empty, as after logout.
        return new UserDao(app()).queryOne();
    }

    private static boolean shows(Activity a, String s) {
        return findText(a.getWindow().getDecorView(), s) != null;
    }

    private static LoginMainActivity loginFromMeTab(MainActivity main) {
        clickTab(main, "我的");
        click(main, R.id.login);
        // Every login flow below starts from the me tab's login button while signed out.
        return next(main, LoginMainActivity.class);
    }

    /** The home and orders tabs' prompts and the me tab open the login; an SMS code logs in (a wrong one is refused) and the tabs come back. */
    @Test
    public void smsLoginFromTheTabsRefusesAWrongCode() {
        ActivityController<MainActivity> c = launched();
        MainActivity main = c.get();
        // The buy button only exists once the goods have loaded; while signed out, tapping it
        // opens the login, which is closed again to go on.
        waitUntil("the home tab lists direct-sale goods", () -> main.findViewById(R.id.buy) != null);
        click(main, R.id.buy);
        next(main, LoginMainActivity.class).finish();
        clickTab(main, "订单");
        click(main, R.id.nologor_login);
        next(main, LoginMainActivity.class).finish();
        LoginMainActivity loginMain = loginFromMeTab(main);
        // Tapping login with no phone number typed must be refused before any screen opens.
        click(loginMain, R.id.login);
        waitToast("手机号码为空!");
        type(loginMain, R.id.tel, PHONE);
        click(loginMain, R.id.login);
        LoginSmSActivity sms = next(loginMain, LoginSmSActivity.class);
        String code = sms(PHONE);
        // Changes only the first digit, so the code is always wrong: "123456" becomes "223456" and
        // "987654" becomes "187654".
        type(sms, R.id.code, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1)); // one digit off
        click(sms, R.id.login);
        waitToast("验证码错误或已过期");
        type(sms, R.id.code, code);
        click(sms, R.id.login);
        waitUntil("the login screens close", () -> sms.isFinishing() && loginMain.isFinishing());
        assertEquals("10001", stored().getUid());
        // The token stored on the device must be one the backend issued to 10001, and the
        // in-memory user must hold the same token.
        assertEquals("10001", backend.state.accountByToken(stored().getToken()).uid);
        assertEquals(stored().getToken(), RWMApplication.getInstance().getUserORM().getToken());
        assertFalse(main.isFinishing());
        // The tabs are brought back to the front so they show the logged-in nickname.
        back(c);
        assertTrue(shows(main, "小明"));
    }

    /** A session the server refuses when the me tab asks for its info opens the login over the tabs, which stay. */
    @Test
    public void refusedSessionLogsInAgainByPasswordAndKeepsTheTabs() {
        // The backend never issued the token "expired", so the me tab's info request is refused.
        storeUser("10001", "expired", null);
        ActivityController<MainActivity> c = launched();
        MainActivity main = c.get();
        clickTab(main, "我的");
        // The login starts only after that refusal arrives, hence nextKept instead of next.
        ActivityController<LoginMainActivity> lc = nextKept(main, LoginMainActivity.class);
        assertFalse("the tabs stay under the login", main.isFinishing());
        LoginMainActivity loginMain = lc.get();
        click(loginMain, R.id.loginpw);
        LoginPwActivity pw = next(loginMain, LoginPwActivity.class);
        type(pw, R.id.tel, PHONE);
        // One character off the account's password "abc123", so this attempt is refused.
        type(pw, R.id.pw, "abc124");
        click(pw, R.id.login);
        waitToast("账号或密码错误");
        type(pw, R.id.pw, "abc123");
        click(pw, R.id.login);
        waitUntil("the login screens close", () -> pw.isFinishing() && loginMain.isFinishing());
        assertEquals("10001", backend.state.accountByToken(stored().getToken()).uid);
        assertFalse(main.isFinishing());
        back(c);
        assertTrue(shows(main, "小明"));
    }

    /** A cancelled WeChat sign-in; a new WeChat id binds a registered phone by SMS code and logs in. */
    @Test
    public void wechatSignInIsCancelledThenANewIdBindsAPhoneAndLogsIn() {
        MainActivity main = launch();
        LoginMainActivity loginMain = loginFromMeTab(main);
        click(loginMain, R.id.loginwx);
        waitToast("取消授权");
        // From here on, the property holds three comma-separated values, and the bind screen's key
        // is the second of them, as asserted below.
        System.setProperty("haodian.wechat", "oWxOpen9,oWxNewUnion,小微");
        click(loginMain, R.id.loginwx);
        // The server does not know this WeChat id (status 1): bind a phone.
        LoginBindPhoneActivity bind = nextKept(loginMain, LoginBindPhoneActivity.class).get();
        assertEquals("oWxNewUnion", bind.getIntent().getStringExtra("key"));
        // A phone with no account cannot be bound.
        type(bind, R.id.tel, "13700000009");
        click(bind, R.id.tv_get_code_reg);
        waitToast("该手机号未注册!");
        type(bind, R.id.tel, PHONE);
        click(bind, R.id.tv_get_code_reg);
        type(bind, R.id.code, sms(PHONE));
        click(bind, R.id.login);
        waitUntil("the tabs open", bind::isFinishing);
        // Binding finishes on the main tabs, and the login below it closes too.
        next(bind, MainActivity.class);
        assertTrue(loginMain.isFinishing());
        // The bind wrote the new WeChat id onto account 10001.
        assertEquals("oWxNewUnion", backend.state.account("10001").unionid);
        assertEquals("10001", stored().getUid());
    }

    /** A WeChat id the server knows (status 2) logs straight in. */
    @Test
    public void wechatSignInOfABoundIdLogsStraightIn() {
        // Gives account 10001 the WeChat id that the property below returns, so the server knows
        // it.
        backend.state.account("10001").unionid = "oWxKnown";
        System.setProperty("haodian.wechat", "oWxOpen1,oWxKnown,小明");
        LoginMainActivity loginMain = loginFromMeTab(launch());
        click(loginMain, R.id.loginwx);
        waitUntil("the login closes", loginMain::isFinishing);
        assertEquals("10001", backend.state.accountByToken(stored().getToken()).uid);
        // No bind or other screen was started: the login alone closed.
        assertNull(shadowOf(loginMain).getNextStartedActivity());
    }

    /** Register from the login; a registered phone and a weak password are refused. */
    @Test
    public void registerANewPhone() {
        MainActivity main = launch();
        LoginMainActivity loginMain = loginFromMeTab(main);
        // This button leads from the login to registration.
        click(loginMain, R.id.image_sure_tv);
        RegisterMainActivity reg = next(loginMain, RegisterMainActivity.class);
        click(reg, R.id.tip);
        WebActivity web = next(reg, WebActivity.class);
        // The terms link opens the user protocol page in the web screen.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl().endsWith("/Userprotocol.html"));
        type(reg, R.id.tel, PHONE);
        click(reg, R.id.login);
        waitToast("该手机号已注册!");
        String phone = "13700000001";
        type(reg, R.id.tel, phone);
        click(reg, R.id.login);
        RegisterSecondActivity second = nextKept(reg, RegisterSecondActivity.class).get();
        type(second, R.id.code, sms(phone));
        // Digits alone are refused; "new123" mixes letters and digits and passes.
        type(second, R.id.pw, "123456");
        click(second, R.id.login);
        waitToast("密码格式应为6-18位字母和数字的组合!");
        type(second, R.id.pw, "new123");
        click(second, R.id.login);
        // Registering logs the user in, so all three screens close.
        waitUntil("the register and login screens close", () -> second.isFinishing() && reg.isFinishing() && loginMain.isFinishing());
        State.Account a = backend.state.accountByPhone("user", phone);
        assertEquals("new123", a.password);
        assertEquals(a.uid, stored().getUid());
    }

    /** Reset a forgotten password (a wrong picture code is refused), then log in with the new one. */
    @Test
    public void resetAForgottenPasswordThenLogIn() {
        MainActivity main = launch();
        LoginMainActivity loginMain = loginFromMeTab(main);
        click(loginMain, R.id.loginpw);
        LoginPwActivity pw = next(loginMain, LoginPwActivity.class);
        click(pw, R.id.forget_pw);
        ForgetPwRwmActivity forget = next(pw, ForgetPwRwmActivity.class);
        type(forget, R.id.account, PHONE);
        type(forget, R.id.code, "0000"); // the picture never shows a 0
        click(forget, R.id.login);
        waitToast("验证码不正确!");
        // Reads the code that CodeUtils last drew into the picture.
        type(forget, R.id.code, CodeUtils.getInstance().code); // read off the picture
        click(forget, R.id.login);
        ForgetPwNextActivity reset = nextKept(forget, ForgetPwNextActivity.class).get();
        type(reset, R.id.code, sms(PHONE));
        type(reset, R.id.password, "xyz789");
        click(reset, R.id.login);
        waitUntil("the reset screens close", () -> reset.isFinishing() && forget.isFinishing());
        assertEquals("xyz789", backend.state.account("10001").password);
        // The password screen is still open under the reset screens, so the new password is used
        // there directly.
        type(pw, R.id.tel, PHONE);
        type(pw, R.id.pw, "xyz789");
        click(pw, R.id.login);
        waitUntil("the login closes", pw::isFinishing);
        assertEquals("10001", stored().getUid());
    }

    /** Personal info shows the user; nickname, set password and change password, each once refused. */
    @Test
    public void personalInfoChangesTheNicknameAndThePassword() {
        State.Account me = backend.state.account("10001");
        me.password = ""; // signed up by SMS code: no password yet
        // Logs 10001 in on the backend and stores the returned token, so the session is accepted.
        storeUser("10001", backend.state.login(me), null);
        new UserDao(app()).setnick_name("小明");
        MainActivity main = launch();
        clickTab(main, "我的");
        click(main, R.id.rl_info);
        // The info row opens the same screen as the personinfo button; it is closed so the button
        // can be tried next.
        next(main, PersonInfoActivity.class).finish();
        click(main, R.id.personinfo);
        ActivityController<PersonInfoActivity> c = nextKept(main, PersonInfoActivity.class);
        PersonInfoActivity info = c.get();
        assertEquals("小明", text(info, R.id.name));
        click(info, R.id.rl_name);
        ModifyNameActivity name = next(info, ModifyNameActivity.class);
        assertEquals("小明", text(name, R.id.name));
        // An empty nickname must be refused.
        type(name, R.id.name, "");
        click(name, R.id.sure);
        waitToast("用户名为空!");
        type(name, R.id.name, "小红");
        click(name, R.id.sure);
        waitUntil("the nickname screen closes", name::isFinishing);
        // The nickname change reached the backend's account.
        assertEquals("小红", me.nick_name);
        back(c);
        assertEquals("小红", text(info, R.id.name));

        click(info, R.id.rl_modify_pw);
        ModifyPwActivity modify = next(info, ModifyPwActivity.class);
        type(modify, R.id.oldpw, "abc456");
        type(modify, R.id.newpw, "xyz789");
        type(modify, R.id.newpw2, "xyz789");
        click(modify, R.id.sure);
        // Changing the password is refused while the account has none; setting one comes first.
        waitToast("尚未设置密码");
        click(info, R.id.rl_set_pw);
        SetPwActivity set = next(info, SetPwActivity.class);
        type(set, R.id.pw, "abc456");
        click(set, R.id.sure);
        waitUntil("the set-password screen closes", set::isFinishing);
        // The change screen still holds "abc456" and "xyz789" from before, and the old password
        // now matches, so the second try succeeds.
        click(modify, R.id.sure);
        waitUntil("the change-password screen closes", modify::isFinishing);
        assertEquals("xyz789", me.password);
    }

    /** Settings show the version and the image cache, clear it, check for updates and log out. */
    @Test
    public void settingsClearTheCacheCheckForUpdatesAndLogOut() throws Exception {
        storeUser("10001", backend.state.login(backend.state.account("10001")), null);
        File cache = new File(app().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        // 3 × 1024 × 1024 = 3145728 bytes, which the settings screen shows as "3.00M" (3145728 /
        // 1048576 = 3.00).
        Files.write(new File(cache, "img.0").toPath(), new byte[3 * 1024 * 1024]);
        ActivityController<MainActivity> c = launched();
        MainActivity main = c.get();
        clickTab(main, "我的");
        awaitReplies(); // the tab's replies come before the session ends
        click(main, R.id.set);
        SettingActivity set = next(main, SettingActivity.class);
        assertEquals("V 1.0.0", text(set, R.id.version));
        assertEquals("3.00M", text(set, R.id.status));
        click(set, R.id.rl_clear);
        // The label reads "0M" straight after the tap, while the file is only gone some time
        // later, so the test waits for the folder to empty.
        assertEquals("0M", text(set, R.id.status));
        waitUntil("the image cache is emptied", () -> cache.list().length == 0);
        click(set, R.id.rl_update);
        waitToast("已经是最新版了!");
        // This version code is one that the settings check reports as newer, as the offered dialog
        // shows.
        backend.state.version.appup_code = 20190101;
        backend.state.version.appup_edition = "1.0.1";
        click(set, R.id.rl_update);
        waitUntil("the update is offered", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.0.1", shadowOf(offer).getTitle().toString());
        offer.dismiss();

        // Logging out clears the stored user, the app's in-memory user and every backend token of
        // 10001.
        click(set, R.id.logout);
        waitUntil("the settings close", set::isFinishing);
        assertNull(stored());
        assertNull(RWMApplication.getInstance().getUserORM());
        assertTrue(backend.state.tokensOf("10001").isEmpty());
        back(c);
        assertTrue(main.findViewById(R.id.login).isShown());
        click(main, R.id.set);
        // When signed out, the settings screen hides the logout row.
        assertEquals(View.GONE, next(main, SettingActivity.class).findViewById(R.id.logout).getVisibility());
    }

    /** An update the device may not yet install opens the unknown-apps setting; once allowed there, the installer opens. */
    @Test
    public void updateFromTheSettingsAsksToAllowInstallingThenInstalls() throws Exception {
        byte[] apk = "haodian 1.0.1".getBytes("UTF-8");
        // The backend serves these bytes at the path that the version record names below.
        backend.register("/public/app/haodian-1.0.1.apk", r -> new String(apk, "UTF-8"));
        ActivityController<MainActivity> c = launched();
        MainActivity main = c.get();
        clickTab(main, "我的");
        awaitReplies();
        backend.state.version.appup_code = 20190101;
        backend.state.version.appup_edition = "1.0.1";
        backend.state.version.appup_upload_url = "/public/app/haodian-1.0.1.apk";
        // BigInteger drops leading zero bytes, so %032x pads the digest back to 32 hex digits.
        backend.state.version.md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(apk)));
        click(main, R.id.set);
        SettingActivity set = next(main, SettingActivity.class);
        click(set, R.id.rl_update);
        waitUntil("the update is offered", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Accepting the offer downloads the file; because installs are not yet allowed, the
        // unknown-apps setting opens instead of the installer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the unknown-apps setting", () -> shadowOf(set).peekNextStartedActivity() != null);
        Intent allow = shadowOf(set).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.getAction());
        // Installs are allowed before the result comes back, and the installer then opens even
        // though the result is RESULT_CANCELED.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(set).receiveResult(allow, Activity.RESULT_CANCELED, null);
        Intent install = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
