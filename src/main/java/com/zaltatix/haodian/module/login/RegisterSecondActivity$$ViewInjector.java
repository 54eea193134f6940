/*
 * Binds RegisterSecondActivity's views. inject looks up five views by id from source, casts them
 * and stores them in the activity's fields. It routes clicks on the get-code label, the eye_fl
 * area and the login button to the one target.onClick, which branches on view id. reset clears
 * only those five fields, because the two click-only views are never stored.
 */
package com.zaltatix.haodian.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class RegisterSecondActivity$$ViewInjector {
    /**
     * findRequiredView throws when an id is missing from source, so the layout must hold all seven
     * ids, and each cast must match the real widget class or it throws ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final RegisterSecondActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tel, "field 'account'");
        target.account = (EditText) view;
        view = finder.findRequiredView(source, R.id.pw, "field 'password'");
        target.password = (EditText) view;
        view = finder.findRequiredView(source, R.id.code, "field 'code'");
        target.code = (EditText) view;
        view = finder.findRequiredView(source, R.id.eye, "field 'eye'");
        target.eye = (ImageView) view;
        // This view is both stored and made clickable, so its description names the field and the
        // method.
        view = finder.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
        target.tv_get_code_reg = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.eye_fl, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final android.view.View p0) {
                        target.onClick(p0);
                    }
                });
    }

    public static void reset(RegisterSecondActivity target) {
        target.account = null;
        target.password = null;
        target.code = null;
        target.eye = null;
        target.tv_get_code_reg = null;
    }
}
