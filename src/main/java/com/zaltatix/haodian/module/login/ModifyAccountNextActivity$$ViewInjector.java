/*
 * Binds the views of ModifyAccountNextActivity: inject looks up each required view by id in
 * source, stores the account and code fields and tv_get_code_reg in the target, and sends clicks
 * on tv_get_code_reg and the login view to target.onClick, which tells them apart by view id.
 * reset nulls the three stored fields again.
 */
package com.zaltatix.haodian.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class ModifyAccountNextActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ModifyAccountNextActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.account, "field 'account'");
        target.account = (EditText) view;
        view = finder.findRequiredView(source, R.id.code, "field 'code'");
        target.code = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
        target.tv_get_code_reg = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        // The login view gets a listener but no field, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public static void reset(ModifyAccountNextActivity target) {
        target.account = null;
        target.code = null;
        target.tv_get_code_reg = null;
    }
}
