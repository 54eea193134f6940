/*
 * Stand-in for com.startsmake.mainnavigatetabbar.widget.MainNavigateTabBar (not served by any registry):
 * a bottom tab bar that shows one fragment per tab above itself. The bar is a vertical LinearLayout and
 * is its own fragment container: fragment views go above the row of tabs and fill the space left. The
 * host FragmentActivity's support FragmentManager adds a tab's fragment the first time it is shown and
 * hides/shows it afterwards. Each tab view is inflated from the layout given to addTab; its first
 * ImageView gets the tab's icon (the selected one while the tab is current) and its first TextView the
 * title.
 */
package com.startsmake.mainnavigatetabbar.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MainNavigateTabBar extends LinearLayout {
    private static final String KEY_CURRENT_TAG = "MainNavigateTabBar:currentTab";

    /** What a tab shows: its icon when selected, its icon otherwise, and its title. */
    public static class TabParam {
        public int iconSelectedResId;
        public int iconResId;
        public String title;

        public TabParam(@DrawableRes int iconSelectedResId, @DrawableRes int iconResId, String title) {
            this.iconSelectedResId = iconSelectedResId;
            this.iconResId = iconResId;
            this.title = title;
        }
    }

    private static class Tab {
        Class<? extends Fragment> fragmentClass;
        TabParam param;
        String tag;
        View view;
        ImageView icon;
        TextView title;
    }

    private final LinearLayout tabRow;
    private final List<Tab> tabs = new ArrayList<>();
    private int currentIndex = -1;

    public MainNavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        tabRow.setBackgroundColor(0xFFFFFFFF);
        super.addView(tabRow, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Fragment views, added by the FragmentManager with this bar as their container, go above the
     * tab row and take the height the row leaves.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (tabRow == null || child == tabRow) {
            super.addView(child, index, params);
            return;
        }
        super.addView(child, indexOfChild(tabRow), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * Adds a tab at the end of the row. The first tab added is shown at once. After the activity
     * is recreated, the fragments the FragmentManager restored are reused, and the one that was on
     * screen keeps its tab selected.
     */
    public void addTab(Class<? extends Fragment> fragmentClass, TabParam tabParam, @LayoutRes int tabLayoutRes) {
        final Tab tab = new Tab();
        final int index = tabs.size();
        tab.fragmentClass = fragmentClass;
        tab.param = tabParam;
        tab.tag = "MainNavigateTabBar:" + index + ":" + fragmentClass.getName();
        tab.view = LayoutInflater.from(getContext()).inflate(tabLayoutRes, tabRow, false);
        tab.icon = findFirst(tab.view, ImageView.class);
        tab.title = findFirst(tab.view, TextView.class);
        if (tab.title != null) {
            tab.title.setText(tabParam.title);
        }
        tab.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentSelectedTab(index);
            }
        });
        tabRow.addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tabs.add(tab);
        showTabState(tab, false);

        if (currentIndex == -1) {
            FragmentManager fm = getFragmentManager();
            Fragment restored = fm.findFragmentByTag(tab.tag);
            if (restored != null ? !restored.isHidden() : !hasRestoredTabs(fm)) {
                setCurrentSelectedTab(index);
            }
        }
    }

    /** Shows the fragment of tab index and hides the one shown before. */
    public void setCurrentSelectedTab(int index) {
        if (index < 0 || index >= tabs.size() || index == currentIndex) {
            return;
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (currentIndex >= 0) {
            Tab old = tabs.get(currentIndex);
            Fragment oldFragment = fm.findFragmentByTag(old.tag);
            if (oldFragment != null) {
                transaction.hide(oldFragment);
            }
            showTabState(old, false);
        }
        Tab tab = tabs.get(index);
        Fragment fragment = fm.findFragmentByTag(tab.tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(getContext(), tab.fragmentClass.getName());
            transaction.add(getId(), fragment, tab.tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        currentIndex = index;
        showTabState(tab, true);
    }

    /**
     * Records the current tab in the activity's saved state. The FragmentManager saves the tab
     * fragments, hidden or shown, in the same Bundle, and addTab reads the selection back from them.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (currentIndex >= 0) {
            outState.putString(KEY_CURRENT_TAG, tabs.get(currentIndex).tag);
        }
    }

    private boolean hasRestoredTabs(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != null && fragment.getTag() != null && fragment.getTag().startsWith("MainNavigateTabBar:")) {
                return true;
            }
        }
        return false;
    }

    private void showTabState(Tab tab, boolean selected) {
        if (tab.icon != null) {
            tab.icon.setImageResource(selected ? tab.param.iconSelectedResId : tab.param.iconResId);
        }
        tab.view.setSelected(selected);
    }

    private FragmentManager getFragmentManager() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return ((FragmentActivity) context).getSupportFragmentManager();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("MainNavigateTabBar must be placed in a FragmentActivity");
    }

    private static <V extends View> V findFirst(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
