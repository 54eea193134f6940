package com.base.gaom.baselib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.gaom.baselib.R;

/**
 * A page that shows a loading indicator until the owner reports the content ready. The content
 * view (onCreateSuccessView) is built and added at once, hidden, so views can be looked up in it
 * before the data arrives. loadData runs onLoad; showRightPage switches between the states.
 */
public abstract class BaseLoadingPage extends FrameLayout {

    public enum ResultState {
        STATE_LOAD,
        STATE_SUCCESS
    }

    private final View loadingView;
    private final View successView;
    private ResultState state = ResultState.STATE_LOAD;

    public BaseLoadingPage(Context context) {
        super(context);
        loadingView = createLoadingView(context);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        successView = onCreateSuccessView();
        if (successView != null) {
            addView(successView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showPage();
    }

    /**
     * The content of the page.
     */
    public abstract View onCreateSuccessView();

    /**
     * Starts loading the page's data; the owner calls showRightPage when it has an answer.
     */
    public abstract void onLoad();

    /**
     * Loads the data. The state shown is left as it is, so a page already marked ready stays so.
     */
    public void loadData() {
        onLoad();
    }

    public void showRightPage(ResultState resultState) {
        if (resultState != null) {
            state = resultState;
        }
        showPage();
    }

    private void showPage() {
        boolean success = state == ResultState.STATE_SUCCESS;
        loadingView.setVisibility(success ? View.GONE : View.VISIBLE);
        if (successView != null) {
            successView.setVisibility(success ? View.VISIBLE : View.GONE);
        }
    }

    private static View createLoadingView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(new ProgressBar(context), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setText(R.string.loading_msg);
        text.setTextColor(Color.DKGRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        layout.addView(text, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
