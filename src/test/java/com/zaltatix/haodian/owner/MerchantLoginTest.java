/*
 * Robolectric tests of the owner's login screen, together with helpers that the other owner tests
 * import. ownerLogin stores a session the backend does not know, launches the app and waits until
 * the relogin it causes has settled. await polls the application's started intents for a given
 * activity and builds it with that intent. stored reads the user row the app keeps, and waitToast,
 * tap and tapLink wait for a toast or press a view or link and let the main looper run. The tests
 * cover password login, SMS and voice codes, registration, the relogin, and an SMS tab whose view
 * is rebuilt.
 */
package com.zaltatix.haodian.owner;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zaltatix.haodian.AppTest;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.backend.State;
import com.zaltatix.haodian.data.UserORM;
import com.zaltatix.haodian.db.UserDao;
import com.zaltatix.haodian.module.ad.AdListActivity;
import com.zaltatix.haodian.module.login.LoginActivity;
import com.zaltatix.haodian.module.login.RegisterRwmActivity;
import com.zaltatix.haodian.module.login.RegisterRwmNextActivity;
import com.zaltatix.haodian.module.login.SmsLoginFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop owner's login screen: password, SMS/voice code, registration, relogin on an unknown token. */
public class MerchantLoginTest extends AppTest {


    /**
     * Only the latest toast counts: if it already reads s, the wait ends at once, so callers wait
     * for an earlier toast first when the same text could still be showing.
     */
    static void waitToast(String s) {
        waitUntil("toast " + s, () -> s.equals(lastToast()));
    }

    /**
     * Besides running posted work, 1.1 seconds of clock pass so that anything the click schedules
     * with a short delay has run before the caller checks.
     */
    static void tap(View v) {
        v.performClick();
        idle();
        idleFor(1100);
    }

    /** Taps the clickable word of a HighlightTextView. */
    static void tapLink(TextView t) {
        ((Spanned) t.getText()).getSpans(0, t.length(), ClickableSpan.class)[0].onClick(t);
        // The span's onClick posts work, so the looper runs before the caller looks at the result.
        idle();
    }

    /** The user row the app keeps, or null. */
    static UserORM stored() {
        // Takes the first row the DAO returns; a null or empty result both give null, which the
        // tests use to mean that no one is signed in.
        List<UserORM> l = new UserDao(app()).queryForAll();
        return l == null || l.isEmpty() ? null : l.get(0);
    }

    /** The owner's login as the launcher opens it once the stored session has ended. */
    public static LoginActivity ownerLogin() {
        // The backend does not know the token "expired", so each request the start makes is
        // refused and the app falls back to the login screen.
        storeUser("20001", "expired", "1");
        launch();
        LoginActivity login = await(LoginActivity.class);
        // Each request of the ended session is refused and starts the login again: all have come.
        awaitReplies();
        // Intents started while the session was ending are dropped, so a later await only sees
        // what the test itself causes.
        shadowOf(app()).clearNextStartedActivities();
        return login;
    }

    /** Waits for the app to start cls (from anywhere) and builds it. */
    static <A extends Activity> A await(Class<A> cls) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitUntil("start of " + cls.getSimpleName(), () -> {
            // Each poll takes the next started intent off the queue, so starts of other activities
            // that come first are consumed and skipped; once a match is found it is kept.
            Intent i = shadowOf(app()).getNextStartedActivity();
            if (i != null && cls.getName().equals(i.getComponent().getClassName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        // The activity is built from the intent the app started, so its extras reach it; setup
        // takes it through create, start and resume.
        A a = Robolectric.buildActivity(cls, found[0]).setup().get();
        idle();
        return a;
    }

    @Test
    public void passwordLoginStoresTheOwnerAndOpensTheShopTabs() {
        new UserDao(app()).deleteAll();
        LoginActivity login = ownerLogin();
        type(login, R.id.account, "13900000002");
        // One character off the seeded password abc123, so the login must fail and store nothing.
        type(login, R.id.password, "abc124");
        click(login, R.id.login);
        waitToast("账号或密码错误");
        assertNull(stored());

        type(login, R.id.password, "abc123");
        click(login, R.id.login);
        MainActivity main = await(MainActivity.class);
        UserORM u = stored();
        assertEquals("20001", u.getUid());
        assertEquals("1", u.getIs_enter());
        assertEquals("1", u.getIs_delivery());
        assertEquals("20.00", u.getSend_price());
        // The stored token maps back to owner 20001 in the backend, and the newest history line
        // carries the same token with this device's model and brand.
        assertEquals("20001", backend.state.accountByToken(u.getToken()).uid);
        State.LoginLine line = backend.state.login_history.get(backend.state.login_history.size() - 1);
        assertEquals(u.getToken(), line.token);
        assertEquals(Build.MODEL, line.s_name);
        assertEquals(Build.BRAND, line.name);
        assertTrue(login.isFinishing());
        clickTab(main, "店铺");
        assertTrue(main.findViewById(R.id.ll_shop).isShown());
    }

    @Test
    public void smsAndVoiceCodeLoginOpensTheAdsForAShopUnderReview() {
        // Owner 20004 is marked as under review before logging in, so a successful login must land
        // on the advert list instead of the main tabs.
        backend.state.account("20004").is_enter = "2";
        LoginActivity login = ownerLogin();
        click(login, R.id.task_ll);
        View sms = null;
        // The SMS tab's view is taken from the fragment manager; if several SmsLoginFragment
        // instances were listed, the last one would be used.
        for (android.support.v4.app.Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof SmsLoginFragment) {
                sms = f.getView();
            }
        }
        TextView account = sms.findViewById(R.id.account);
        TextView getCode = sms.findViewById(R.id.tv_get_code_reg);
        account.setText("13900000099");
        // An unregistered number is refused and the backend issues no code for it.
        tap(getCode);
        waitToast("该手机号未注册!");
        assertNull(backend.lastCode("13900000099"));

        account.setText("13900000005");
        tap(getCode);
        // While the countdown runs the button is disabled, and the first outbox message is a text
        // message.
        waitUntil("the countdown", () -> getCode.getText().toString().endsWith("s"));
        assertFalse(getCode.isEnabled());
        assertEquals("sms", backend.outbox.messages().get(0).kind);

        // The clickable word under the code field asks for a voice code instead, which becomes the
        // second outbox message and changes the tip text.
        tapLink(sms.findViewById(R.id.tv_result));
        TextView tip = sms.findViewById(R.id.tv_time);
        waitUntil("the voice tip", () -> tip.getText().toString().startsWith("注意接听023开头的电话"));
        assertEquals("voice", backend.outbox.messages().get(1).kind);

        ((TextView) sms.findViewById(R.id.code)).setText(backend.lastCode("13900000005"));
        tap(sms.findViewById(R.id.login));
        await(AdListActivity.class);
        assertEquals("20004", stored().getUid());
        assertEquals("2", stored().getIs_enter());
    }

    @Test
    public void registrationCreatesAnOwnerUnderReview() {
        LoginActivity login = ownerLogin();
        click(login, R.id.register);
        RegisterRwmActivity reg = await(RegisterRwmActivity.class);
        // An already registered number is refused on the first step.
        type(reg, R.id.account, "13900000002");
        click(reg, R.id.login);
        waitToast("该手机号已注册");

        type(reg, R.id.account, "13900000010");
        click(reg, R.id.login);
        RegisterRwmNextActivity next = await(RegisterRwmNextActivity.class);
        assertEquals("13900000010", text(next, R.id.account));
        waitToast("验证码发送成功!"); // the SMS code sent on open has come back
        tapLink(next.findViewById(R.id.tv_result));
        waitUntil("the voice tip", () -> text(next, R.id.tv_time).startsWith("注意接听023开头的电话"));

        type(next, R.id.code, backend.lastCode("13900000010"));
        // Letters only, which fails the letters-and-digits rule; the toast is checked right away,
        // so the check happens without a request.
        type(next, R.id.password, "abcdef");
        click(next, R.id.login);
        assertEquals("密码格式应为6-18位字母和数字的组合!", lastToast());
        type(next, R.id.password, "abc456");
        click(next, R.id.login);
        AdListActivity ad = await(AdListActivity.class);
        waitUntil("the platform's advert", () -> text(ad, R.id.head_title).equals("好店平台"));
        assertEquals("联系电话: 400-000-0000", text(ad, R.id.tel));
        // The new account is looked up under the "business" role, is under review (is_enter "2"),
        // and is the one now stored on the device.
        State.Account a = backend.state.accountByPhone("business", "13900000010");
        assertEquals("2", a.is_enter);
        assertEquals("abc456", a.password);
        assertEquals(a.uid, stored().getUid());
        assertEquals("2", stored().getIs_enter());
    }

    @Test
    public void anUnknownTokenSendsTheOwnerBackToLogin() {
        LoginActivity login = ownerLogin();
        // The refused session leaves no stored row and no user in the application, and the login
        // form is visible.
        assertNull(stored());
        assertNull(RWMApplication.getInstance().getUserORM());
        assertTrue(login.findViewById(R.id.account).isShown());
    }

    /** The SMS tab's view is destroyed and built again (the pager detaches and re-attaches its page); get-code still works. */
    @Test
    public void smsTabWorksAfterItsViewIsRecreated() {
        LoginActivity login = ownerLogin();
        click(login, R.id.task_ll);
        // The pager's adapter is a FragmentPagerAdapter, and index 1 is the SMS tab.
        android.support.v4.view.ViewPager pager = login.findViewById(R.id.id_stickynavlayout_viewpager);
        android.support.v4.app.FragmentPagerAdapter tabs = (android.support.v4.app.FragmentPagerAdapter) pager.getAdapter();
        SmsLoginFragment sms = (SmsLoginFragment) tabs.getItem(1);
        // destroyItem and instantiateItem are wrapped in startUpdate and finishUpdate, since
        // finishUpdate is where the adapter commits its fragment transaction.
        tabs.startUpdate(pager);
        tabs.destroyItem(pager, 1, sms);
        tabs.finishUpdate(pager);
        // After the detach the fragment has no view.
        assertNull(sms.getView());
        tabs.startUpdate(pager);
        // Re-attaching builds the view again; the get-code check then goes through the rebuilt
        // view of sms.
        tabs.instantiateItem(pager, 1);
        tabs.finishUpdate(pager);
        idle();
        ((TextView) sms.getView().findViewById(R.id.account)).setText("13900000099");
        tap(sms.getView().findViewById(R.id.tv_get_code_reg));
        waitToast("该手机号未注册!");
    }
}
