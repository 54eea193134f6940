package com.base.gaom.baselib.baseutil;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * One-button alert dialogs.
 */
public class DialogUtil {

    /**
     * Shows a dialog whose button runs the listener and leaves the dialog open; the caller
     * dismisses it. Back and outside taps do not close it.
     */
    public static AlertDialog show1BtnForListener(Context context, String title, String msg, String btnText,
                                                  final View.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(btnText, null)
                .setCancelable(false)
                .create();
        dialog.show();
        // Set after show, when the button exists; a listener on the button itself keeps the
        // dialog from closing on the tap.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * Shows a dialog with a message and one button; the tap closes it and runs the listener.
     */
    public static AlertDialog show1Btn(Context context, String msg, String btnText,
                                       DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(btnText, listener)
                .create();
        dialog.show();
        return dialog;
    }
}
