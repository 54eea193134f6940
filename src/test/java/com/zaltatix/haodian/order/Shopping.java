package com.zaltatix.haodian.order;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.zaltatix.haodian.AppTest;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.backend.Endpoint;
import com.zaltatix.haodian.backend.State;
import com.zaltatix.haodian.module.order.OrderZhiyingInfoActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/** Steps of the customer's shopping tests: signed in, the toasts and dialogs the user reads. */
abstract class Shopping extends AppTest {

    /** Starts the app as the seeded customer (uid 10001), signed in. */
    static MainActivity signedIn() {
        storeUser("10001", backend.state.login(backend.state.account("10001")), null);
        return launch();
    }


    /** The order screen of a direct-sale product bought with "buy" on the home list, its address in. */
    static ActivityController<OrderZhiyingInfoActivity> directOrder() {
        MainActivity main = signedIn();
        ListView list = main.findViewById(R.id.listview2);
        waitUntil("the direct-sale rows", () -> {
            idleFor(20); // a layout pass
            return list.getChildCount() == 4;
        });
        list.getChildAt(1).findViewById(R.id.buy).performClick();
        ActivityController<OrderZhiyingInfoActivity> order = built(main, OrderZhiyingInfoActivity.class);
        waitUntil("the default address", () -> text(order.get(), R.id.address).equals("南池子小区3号楼2单元501"));
        return order;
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

    /** How many requests the backend gets on path while step runs and its replies land. */
    static int requests(String path, Runnable step) {
        Endpoint real = endpoint(path);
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
