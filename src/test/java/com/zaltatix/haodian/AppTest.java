package com.zaltatix.haodian;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaltatix.haodian.backend.Endpoint;
import com.zaltatix.haodian.backend.ShopBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one backend stand-in per sandbox, reset before each test, the app
 * pointed at it, and helpers that let the main looper run while the network answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected static ShopBackend backend;

    @Before
    public void startBackend() {
        if (backend == null) {
            backend = ShopBackend.start();
            System.setProperty("haodian.host", backend.baseUrl());
        }
        backend.reset();
        broken.forEach(backend::register);
        broken.clear();
        // The sign-in stand-ins answer cancelled unless a test names a user.
        System.clearProperty("haodian.wechat");
        System.clearProperty("haodian.alipay");
        // The database helper is a static singleton: each test starts with this test's app and
        // no stored user, as after a fresh install.
        try {
            java.lang.reflect.Field f = com.zaltatix.haodian.db.DatabaseHelper.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
            // Static fields outlive a test while the clock starts again: BtnUtils would take the
            // first tap for a double tap.
            f = com.base.gaom.baselib.baseutil.BtnUtils.class.getDeclaredField("clicked");
            f.setAccessible(true);
            f.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The user allows what the app asks for, as on a phone's permission dialog.
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CALL_PHONE, android.Manifest.permission.CAMERA);
        if (Boolean.getBoolean("haodian.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
    }

    private static final java.util.Map<String, Endpoint> broken = new java.util.HashMap<>();

    /** The endpoint the backend now serves path (e.g. "/public/user/Login/sendCode") with. */
    @SuppressWarnings("unchecked")
    protected static Endpoint endpoint(String path) {
        try {
            java.lang.reflect.Field f = ShopBackend.class.getDeclaredField("endpoints");
            f.setAccessible(true);
            return ((java.util.Map<String, Endpoint>) f.get(backend)).get(path);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Until this test ends, the backend answers path with a server error. */
    protected static void failing(String path) {
        failing(path, r -> {
            throw new IllegalStateException("server error");
        });
    }

    /** Until this test ends, the backend answers path with this broken endpoint instead of its own. */
    protected static void failing(String path, Endpoint answer) {
        broken.putIfAbsent(path, endpoint(path));
        backend.register(path, answer);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run, e.g. past the splash's delay. */
    protected static void idleFor(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Replies still on their way belong to this test: they land here, not in the next test's app. */
    @After
    public void settleReplies() {
        awaitReplies();
    }

    /**
     * Waits until every request the app has sent is answered and what the replies posted has run
     * (a reply may send the next request: the count is read after the looper is idle).
     */
    protected static void awaitReplies() {
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        waitUntil("replies in flight", () -> calls.queuedCallsCount() + calls.runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Lets the main looper run until the condition holds or ten seconds pass. */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        long deadline = java.time.Instant.now().toEpochMilli() + 10000; // real time: the looper clock is fake
        while (true) {
            idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception ignored) {
            }
            assertTrue("timed out waiting for " + what, java.time.Instant.now().toEpochMilli() < deadline);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertTrue("no view " + id, v != null);
        v.performClick();
        idle();
        idleFor(1100); // ButterKnife's and BtnUtils' debounce
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String s) {
        ((TextView) activity.findViewById(id)).setText(s);
    }

    /** The text of the latest toast, plain or styled (the app's own toasts have their own view). */
    protected static String lastToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        if (t != null) {
            return t.toString();
        }
        android.widget.Toast toast = ShadowToast.getLatestToast();
        View v = toast == null ? null : toast.getView();
        while (v instanceof android.view.ViewGroup && ((android.view.ViewGroup) v).getChildCount() > 0) {
            v = ((android.view.ViewGroup) v).getChildAt(0);
        }
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /** Builds the activity the given one started last, as Android would. */
    protected static <A extends Activity> A next(Activity from, Class<A> expected) {
        return built(from, expected).get();
    }

    /** Like next(), with the controller kept, so that a test can take the user back to it or close it. */
    protected static <A extends Activity> ActivityController<A> built(Activity from, Class<A> expected) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from, i != null);
        assertTrue("started " + i.getComponent() + ", not " + expected.getName(),
                expected.getName().equals(i.getComponent().getClassName()));
        ActivityController<A> c = Robolectric.buildActivity(expected, i).setup();
        idle();
        return c;
    }

    /** Closes the screen as Android does when the user leaves it for good. */
    protected static void close(ActivityController<?> c) {
        c.pause().stop().destroy();
        idle();
    }

    protected static <A extends Activity> A open(Class<A> cls, Intent extras) {
        Intent i = extras == null ? new Intent() : extras;
        i.setClass(app(), cls);
        A a = Robolectric.buildActivity(cls, i).setup().get();
        idle();
        return a;
    }

    /** Finds a shown TextView whose text is exactly s. */
    protected static TextView findText(View root, String s) {
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), s);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the bottom-bar tab with that title. */
    protected static void clickTab(Activity main, String title) {
        View v = main.findViewById(R.id.mainTabBar);
        TextView t = findText(v, title);
        assertTrue("no tab " + title, t != null);
        View c = t;
        while (!c.isClickable()) {
            c = (View) c.getParent();
        }
        c.performClick();
        idle();
    }

    /** Stores a user the way the logins do, so the next start restores it. */
    protected static void storeUser(String uid, String token, String isEnter) {
        com.zaltatix.haodian.data.UserORM u = new com.zaltatix.haodian.data.UserORM();
        u.setUid(uid);
        u.setToken(token);
        u.setIs_enter(isEnter);
        com.zaltatix.haodian.db.UserDao dao = new com.zaltatix.haodian.db.UserDao(app());
        dao.deleteAll();
        dao.add(u);
    }

    /** Launches the app from its launcher intent and lets the splash pass. */
    protected static MainActivity launch() {
        return launched().get();
    }

    /** Like launch(), with the tabs' controller kept. */
    protected static ActivityController<MainActivity> launched() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = Robolectric.buildActivity(com.zaltatix.haodian.module.login.SplashActivity.class, launch).setup().get();
        idleFor(2600);
        return built(splash, MainActivity.class);
    }
}
