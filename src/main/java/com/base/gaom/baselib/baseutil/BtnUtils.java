package com.base.gaom.baselib.baseutil;

import android.os.SystemClock;

/**
 * Guards a button against double taps.
 */
public class BtnUtils {

    /**
     * Taps closer together than this count as one.
     */
    private static final long MIN_CLICK_DELAY_TIME = 1000;

    private static boolean clicked;
    private static long lastClickTime;

    /**
     * True when the previous accepted tap was less than a second ago. A tap that is not fast is
     * remembered as the new reference.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (clicked && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        clicked = true;
        lastClickTime = now;
        return false;
    }
}
