/*
 * Stand-in for com.liaoinstan.springview.container.MeituanHeader (SpringView, not served by any
 * registry): the header SpringView shows above its content while it is pulled down, a small spinner
 * with a line of text that follows the pull: 下拉刷新, 松开刷新, 正在刷新.
 */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MeituanHeader extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;

    public MeituanHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = dp(20);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xFF666666);
        textView.setText("下拉刷新");
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(8);
        addView(textView, textParams);
    }

    /** Height SpringView gives the header, and the pull that starts a refresh. */
    public int getDragLimitHeight() {
        return dp(60);
    }

    /** The content is being pulled; past says whether letting go now would refresh. */
    public void onDragging(boolean past) {
        progressBar.setVisibility(View.GONE);
        textView.setText(past ? "松开刷新" : "下拉刷新");
    }

    public void onRefreshing() {
        progressBar.setVisibility(View.VISIBLE);
        textView.setText("正在刷新");
    }

    public void onFinish() {
        progressBar.setVisibility(View.GONE);
        textView.setText("下拉刷新");
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
