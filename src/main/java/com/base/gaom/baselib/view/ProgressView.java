/*
 * Builds a titleless dialog whose whole content is made in code: a white panel with rounded
 * corners holding an indeterminate spinner above the message text. Taps outside the panel do not
 * close it, and isIsrun reports whether it is on screen.
 */
package com.base.gaom.baselib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal dialog with a spinner and a message. The context must be an Activity.
 */
public class ProgressView extends Dialog {

    public ProgressView(Context context, String msg) {
        super(context);
        // The feature must be requested before setContentView below, because a window feature
        // cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        // Sizes are written in dp and multiplied by the screen density. At density 2.0 the padding
        // is 40 px, the corner radius is 16 px and the gap above the text is 20 px.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);

        layout.addView(new ProgressBar(context), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.DKGRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(0, (int) (10 * density), 0, 0);
        layout.addView(text, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        // getWindow() may return null, so it is checked before the theme's window background is
        // replaced with a fresh GradientDrawable that has no colour set.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new GradientDrawable());
        }
    }

    /**
     * Whether the dialog is on screen.
     */
    public boolean isIsrun() {
        // Forwards to Dialog.isShowing, so it turns false again after dismiss.
        return isShowing();
    }
}
