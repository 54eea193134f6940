package com.zaltatix.haodian.view;

import android.content.Context;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls all take the same time, whatever duration the caller asks for. Set
 * into a ViewPager (its "mScroller" field) it makes page changes run at an even speed.
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * Length of every scroll, in milliseconds.
     */
    private static final int DURATION = 600;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
