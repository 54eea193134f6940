package com.zaltatix.haodian.shop;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zaltatix.haodian.AppTest;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.db.UserDao;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Steps the shopping tests share: the home tab with its shop, rows of lists, taps and a pull. */
abstract class ShopSteps extends AppTest {

    /** The app's database helper outlives a test, and a stored user with it: start and end signed out. */
    @Before
    @After
    public void signOut() {
        new UserDao(app()).deleteAll();
    }

    /** Launches the app and waits until the home tab shows the shop serving the default place. */
    static MainActivity home() {
        MainActivity main = launch();
        await("the home tab shows the nearest shop", () -> main.findViewById(R.id.recycler_view).isShown()
                && text(main, R.id.select_shop).equals("好店便利(东华门店)"));
        return main;
    }

    /**
     * Waits until the condition holds, letting the clock run so that screens lay out; up to 15 s,
     * as a screen's first start on a busy machine can take longer than one waitUntil's 10 s.
     */
    static void await(String what, Callable<Boolean> condition) {
        for (int i = 0; ; i++) {
            try {
                waitUntil(what, () -> {
                    idleFor(20);
                    return condition.call();
                });
                return;
            } catch (AssertionError e) {
                if (i == 2) {
                    throw e;
                }
            }
        }
    }

    /** The row of a list (RecyclerView, ListView) that shows text. */
    static View row(View list, String text) {
        View v = findText(list, text);
        assertNotNull("no row showing " + text, v);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps v as a finger would: the nearest view that takes clicks gets it. */
    static void tap(View v) {
        assertTrue("not shown: " + v, v.isShown());
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
        idleFor(1100);
    }

    /** Taps the view id in the row showing text. */
    static void tapIn(View list, String text, int id) {
        tap(row(list, text).findViewById(id));
    }

    /** Taps the row showing text of a ListView or GridView. */
    static void tapItem(AbsListView list, String text) {
        View r = row(list, text);
        int p = list.getPositionForView(r);
        list.performItemClick(r, p, list.getItemIdAtPosition(p));
        idle();
    }

    /** The text of view id in the row showing text, or null when that view is hidden. */
    static String inRow(View list, String text, int id) {
        View v = row(list, text).findViewById(id);
        return v.isShown() ? ((TextView) v).getText().toString() : null;
    }


    /** Pulls the list down with a finger, as for a refresh. */
    static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int y = 70; y <= 900; y += 30) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 900, 0));
        // The spinner's animation ends on a drawn frame, which Robolectric never draws; end it as
        // that frame would, and its end starts the refresh when the pull went far enough.
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                try {
                    Method end = View.class.getDeclaredMethod("onAnimationEnd");
                    end.setAccessible(true);
                    end.invoke(g.getChildAt(i));
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        idle();
    }
}
