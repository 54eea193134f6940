/*
 * Binds the forgot-password screen's views into the activity and wires its clicks. inject looks up
 * each required view in the source, casts it and assigns it to the target's fields, then attaches
 * listeners that forward clicks on two views to the activity's single onClick. reset nulls the
 * same fields again.
 */
package com.zaltatix.haodian.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class ForgetPwRwmActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ForgetPwRwmActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.account, "field 'account'");
        target.account = (EditText) view;

        view = finder.findRequiredView(source, R.id.code, "field 'code'");
        target.code = (EditText) view;

        view = finder.findRequiredView(source, R.id.eye, "field 'eye'");
        target.eye = (ImageView) view;

        // The frame around the captcha image takes the click, not the image view itself. Both
        // listeners call the same onClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.eye_fl, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the three fields are cleared. The click listeners stay attached to their views.
     */
    public static void reset(ForgetPwRwmActivity target) {
        target.account = null;
        target.code = null;
        target.eye = null;
    }
}
