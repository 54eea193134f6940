/*
 * Shows a caller-supplied view as the whole content of a dialog.
 */
package com.zaltatix.haodian.function.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaltatix.haodian.R;

public class BaseDialog extends Dialog{
    private TextView title;
    private View view;


    public BaseDialog(Context context, View view) {
        // The R.style.time_dialog theme is fixed here, so callers choose only the content view.
        super(context, R.style.time_dialog);
        this.view = view;
        setContentView(view);
    }
}
