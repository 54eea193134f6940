/*
 * Stand-in for com.flyco.tablayout.SlidingTabLayout (FlycoTabLayout, not served by any registry): a
 * horizontally scrolling row of tab titles over a ViewPager, taken from its adapter's getPageTitle. A
 * tap turns the pager to that page and tells the OnTabSelectListener; the tab of the page on screen is
 * highlighted and underlined. Each tab can show a MsgView badge with a count at its title's top right.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one equal-width tab per adapter page and keeps the highlighted tab in step with the
 * pager. Each tab is a title with a hidden count badge and an underline. Styling is fixed in this
 * stub: the constructor reads none of the tab attributes from the layout XML, such as indicator
 * and text colours or tab padding, which FlycoTabLayout's own class does read.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int SELECTED_COLOR = 0xFF318DFF;
    private static final int UNSELECTED_COLOR = 0xFF666666;

    private final LinearLayout tabsContainer;
    private final List<Tab> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;

    private static class Tab {
        View root;
        TextView title;
        MsgView msg;
        View indicator;
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes one tab per page of the pager's adapter and follows the pager's page changes. */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabSelection();
            }
        });
        buildTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the badge of tab position with num in it. */
    public void showMsg(int position, int num) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        MsgView msg = tabs.get(position).msg;
        // Any count, zero and three digits included, is shown as plain digits here.
        // FlycoTabLayout's own showMsg shows a small empty dot for zero or less and "99+" for
        // counts of 100 and over.
        msg.setText(String.valueOf(num));
        msg.setVisibility(View.VISIBLE);
    }

    /**
     * Places the badge of tab position leftPadding dp right of the title's right edge and
     * bottomPadding dp above the title's top edge.
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        MsgView msg = tabs.get(position).msg;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msg.getLayoutParams();
        params.leftMargin = dp(leftPadding);
        params.topMargin = -dp(bottomPadding);
        msg.setLayoutParams(params);
    }

    /** The badge of tab position, or null when there is no such tab. */
    public MsgView getMsgView(int position) {
        if (position < 0 || position >= tabs.size()) {
            return null;
        }
        return tabs.get(position).msg;
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        tabs.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            tabs.add(addTab(i, title == null ? "" : title));
        }
        currentTab = viewPager.getCurrentItem();
        updateTabSelection();
    }

    private Tab addTab(final int position, CharSequence text) {
        Context context = getContext();
        Tab tab = new Tab();

        FrameLayout root = new FrameLayout(context);
        root.setPadding(dp(10), 0, dp(10), 0);

        RelativeLayout content = new RelativeLayout(context);
        TextView title = new TextView(context);
        title.setId(View.generateViewId());
        title.setText(text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setSingleLine(true);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        content.addView(title, titleParams);

        MsgView msg = new MsgView(context);
        msg.setVisibility(View.GONE);
        RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        msgParams.addRule(RelativeLayout.RIGHT_OF, title.getId());
        msgParams.addRule(RelativeLayout.ALIGN_TOP, title.getId());
        content.addView(msg, msgParams);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        View indicator = new View(context);
        indicator.setBackgroundColor(SELECTED_COLOR);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(2),
                Gravity.BOTTOM));

        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        tabsContainer.addView(root, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        tab.root = root;
        tab.title = title;
        tab.msg = msg;
        tab.indicator = indicator;
        return tab;
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            boolean selected = i == currentTab;
            tab.title.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            tab.root.setSelected(selected);
        }
        if (currentTab >= 0 && currentTab < tabs.size()) {
            final View selected = tabs.get(currentTab).root;
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(Math.max(0, selected.getLeft() - (getWidth() - selected.getWidth()) / 2), 0);
                }
            });
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
