/*
 * Stand-in for com.gyf.barlibrary.ImmersionBar (not served by any registry): status-bar settings for an
 * Activity's window, kept per Activity or Fragment from with() until destroy(). init() lets the content
 * run under a transparent status bar, turns on dark status-bar icons when asked (or, where the system
 * has none, tints the bar black by the given alpha), and pads the title bar view down by the status
 * bar's height so its contents stay clear of it. transparentBar() does the same for the navigation bar.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {
    /**
     * One instance per Activity or Fragment, released by destroy(). Weak keys (and weak references
     * inside the instance) so an owner that never calls destroy() is not kept alive.
     */
    private static final Map<Object, ImmersionBar> BARS = new WeakHashMap<>();
    /** Title bar views already padded, so repeated init() calls pad them once. */
    private static final Map<View, Boolean> PADDED = new WeakHashMap<>();

    private final WeakReference<Object> owner;
    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private boolean transparentNavigation;
    private boolean darkFont;
    private float darkFontAlpha;
    private View titleBarView;
    private int titleBarId;

    private ImmersionBar(Object owner, Activity activity, Fragment fragment) {
        this.owner = new WeakReference<>(owner);
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity, activity, null);
            BARS.put(activity, bar);
        }
        return bar;
    }

    public static ImmersionBar with(Fragment fragment) {
        if (fragment.getActivity() == null) {
            throw new IllegalArgumentException("Fragment is not attached to an Activity");
        }
        ImmersionBar bar = BARS.get(fragment);
        if (bar == null) {
            bar = new ImmersionBar(fragment, fragment.getActivity(), fragment);
            BARS.put(fragment, bar);
        }
        return bar;
    }

    /** Both the status bar and the navigation bar become transparent, with the content under them. */
    public ImmersionBar transparentBar() {
        transparentNavigation = true;
        return this;
    }

    /** The view, looked up by id in the fragment's view or the activity, padded below the status bar. */
    public ImmersionBar titleBar(@IdRes int viewId) {
        titleBarId = viewId;
        titleBarView = null;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        titleBarView = view;
        titleBarId = 0;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /**
     * Dark status-bar icons; where the system cannot draw them, the bar is tinted black at alpha
     * (0 to 1) instead, so light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        darkFontAlpha = statusAlpha;
        return this;
    }

    /** Applies the settings to the activity's window and pads the title bar. */
    public void init() {
        Activity activity = this.activity.get();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int managed = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int statusColor = Color.TRANSPARENT;
        if (transparentNavigation) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        if (darkFont) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                int alpha = Math.round(Math.max(0f, Math.min(1f, darkFontAlpha)) * 255);
                statusColor = Color.argb(alpha, 0, 0, 0);
            }
        }
        decor.setSystemUiVisibility((decor.getSystemUiVisibility() & ~managed) | flags);
        window.setStatusBarColor(statusColor);

        View titleBar = findTitleBar(activity);
        if (titleBar != null && !PADDED.containsKey(titleBar)) {
            PADDED.put(titleBar, Boolean.TRUE);
            int height = getStatusBarHeight(activity.getResources());
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            if (params != null && params.height > 0) {
                params.height += height;
                titleBar.setLayoutParams(params);
            }
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    /** Forgets this Activity's or Fragment's settings. */
    public void destroy() {
        Object key = owner.get();
        if (key != null) {
            BARS.remove(key);
        }
    }

    private View findTitleBar(Activity activity) {
        Fragment fragment = this.fragment.get();
        if (titleBarView != null) {
            return titleBarView;
        }
        if (titleBarId == 0) {
            return null;
        }
        View view = null;
        if (fragment != null && fragment.getView() != null) {
            view = fragment.getView().findViewById(titleBarId);
        }
        if (view == null) {
            view = activity.findViewById(titleBarId);
        }
        return view;
    }

    private static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return Math.round(24 * resources.getDisplayMetrics().density);
    }
}
