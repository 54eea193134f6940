/*
 * Looks up the input method manager and asks it to hide input for a token belonging to the
 * activity's window.
 */
package com.base.gaom.baselib.baseutil;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helper.
 */
public class KeyBoardUtils {

    /**
     * Hides the soft keyboard of the activity's window.
     */
    public static void closeKeybord(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's token is used, because any view attached to the
        // window carries that window's token.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
