package com.zaltatix.haodian.order;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatix.haodian.AppTest;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.backend.Endpoint;
import com.zaltatix.haodian.backend.ShopBackend;
import com.zaltatix.haodian.backend.State;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the customer's shopping tests: signed in, the toasts and dialogs the user reads. */
abstract class Shopping extends AppTest {

    /** Starts the app as the seeded customer (uid 10001), signed in. */
    static MainActivity signedIn() {
        storeUser("10001", backend.state.login(backend.state.account("10001")), null);
        return launch();
    }


    /** The view of a shown dialog holding that text, or null. */
    static View dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && findText(d.getWindow().getDecorView(), text) != null) {
                return d.getWindow().getDecorView();
            }
        }
        return null;
    }

    /** The shown row of a list that holds that text. */
    static View row(Activity a, int list, String text) {
        RecyclerView l = a.findViewById(list);
        for (int i = 0; i < l.getChildCount(); i++) {
            if (findText(l.getChildAt(i), text) != null) {
                return l.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    static State.Order lastOrder() {
        return backend.state.orders.get(backend.state.orders.size() - 1);
    }

    /** Builds the activity the given one started last, kept with its controller so the test may close it. */
    static <A extends Activity> ActivityController<A> built(Activity from, Class<A> cls) {
        ActivityController<A> c = Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup();
        idle();
        return c;
    }

    /** Closes the screen as Android does when the user leaves it for good. */
    static void close(ActivityController<?> c) {
        c.pause().stop().destroy();
        idle();
    }

    /** How many requests the backend gets on path while step runs and its replies land. */
    @SuppressWarnings("unchecked")
    static int requests(String path, Runnable step) {
        Map<String, Endpoint> endpoints;
        try {
            java.lang.reflect.Field f = ShopBackend.class.getDeclaredField("endpoints");
            f.setAccessible(true);
            endpoints = (Map<String, Endpoint>) f.get(backend);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Endpoint real = endpoints.get(path);
        AtomicInteger n = new AtomicInteger();
        backend.register(path, r -> {
            n.incrementAndGet();
            return real.handle(r);
        });
        try {
            step.run();
            idle();
            awaitReplies();
        } finally {
            backend.register(path, real);
        }
        return n.get();
    }
}
