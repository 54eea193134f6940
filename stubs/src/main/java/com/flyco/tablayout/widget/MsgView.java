/*
 * Stand-in for com.flyco.tablayout.widget.MsgView (FlycoTabLayout, not served by any registry): the
 * small rounded badge with a count that SlidingTabLayout shows on a tab. setBackgroundColor recolours
 * the rounded shape.
 */
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {
    private final GradientDrawable shape = new GradientDrawable();

    public MsgView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        shape.setCornerRadius(9 * density);
        shape.setColor(Color.RED);
        setBackground(shape);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * density));
        setMinHeight((int) (18 * density));
        int pad = (int) (4 * density);
        setPadding(pad, 0, pad, 0);
    }

    @Override
    public void setBackgroundColor(int color) {
        shape.setColor(color);
        if (getBackground() != shape) {
            setBackground(shape);
        }
        invalidate();
    }
}
