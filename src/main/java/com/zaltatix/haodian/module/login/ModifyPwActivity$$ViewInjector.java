/*
 * Binds the three password views of ModifyPwActivity into its oldpw, newpw and newpw2 fields and
 * sends clicks on the sure and forget_pw views to the same target.onClick, which tells them apart
 * by view id. reset nulls those three fields only.
 */
package com.zaltatix.haodian.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class ModifyPwActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ModifyPwActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.oldpw, "field 'oldpw'");
        target.oldpw = (TextView) view;
        view = finder.findRequiredView(source, R.id.newpw, "field 'newpw'");
        target.newpw = (TextView) view;
        view = finder.findRequiredView(source, R.id.newpw2, "field 'newpw2'");
        target.newpw2 = (TextView) view;
        // sure and forget_pw are bound by listener alone, with no field to assign or clear.
        view = finder.findRequiredView(source, R.id.sure, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.forget_pw, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public static void reset(ModifyPwActivity target) {
        target.oldpw = null;
        target.newpw = null;
        target.newpw2 = null;
    }
}
