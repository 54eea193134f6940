package com.zaltatix.haodian.order;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import com.zaltatix.haodian.AppTest;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.backend.State;

import org.robolectric.shadows.ShadowDialog;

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
}
