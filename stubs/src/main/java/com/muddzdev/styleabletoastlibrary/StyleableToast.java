/*
 * Stand-in for com.muddzdev.styleabletoastlibrary.StyleableToast (not served by any registry): a short
 * android.widget.Toast whose text sits on a rounded background, with the text colour and background
 * colour read from a style resource (its android:textColor and android:colorBackground items).
 */
package com.muddzdev.styleabletoastlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.StyleRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class StyleableToast {
    private final Toast toast;

    private StyleableToast(Context context, String text, @StyleRes int style) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // obtainStyledAttributes needs the attribute ids in ascending order: colorBackground
        // (0x01010031) comes before textColor (0x01010098).
        TypedArray a = context.obtainStyledAttributes(style,
                new int[]{android.R.attr.colorBackground, android.R.attr.textColor});
        int backgroundColor;
        int textColor;
        try {
            backgroundColor = a.getColor(0, 0xCC333333);
            textColor = a.getColor(1, Color.WHITE);
        } finally {
            a.recycle();
        }

        float density = appContext.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(20 * density);

        TextView view = new TextView(appContext);
        view.setText(text);
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        view.setBackground(background);
        int horizontal = Math.round(18 * density);
        int vertical = Math.round(10 * density);
        view.setPadding(horizontal, vertical, horizontal, vertical);

        toast = new Toast(appContext);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
    }

    public static StyleableToast makeText(Context context, String text, @StyleRes int style) {
        return new StyleableToast(context, text, style);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
