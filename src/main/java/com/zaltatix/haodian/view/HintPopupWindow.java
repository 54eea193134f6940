package com.zaltatix.haodian.view;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * A popup for a short hint next to a view.
 */
public class HintPopupWindow extends PopupWindow {

    public HintPopupWindow(Context context) {
        super(context);
    }
}
