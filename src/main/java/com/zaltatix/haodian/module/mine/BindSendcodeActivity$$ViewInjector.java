/*
 * Connects the views of a BindSendcodeActivity layout to that activity's fields and click handler.
 * inject finds each required view by id in source through the Finder, casts it into the matching
 * field, and gives the code-request and login views listeners that forward to target.onClick;
 * reset sets the three fields back to null.
 */
package com.zaltatix.haodian.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class BindSendcodeActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final BindSendcodeActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tel, "field 'telTv'");
        target.telTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.code, "field 'code'");
        target.code = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
        target.tv_get_code_reg = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        // The login view is looked up only to attach its listener; no field holds it, so reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
    }

    public static void reset(BindSendcodeActivity target) {
        target.telTv = null;
        target.code = null;
        target.tv_get_code_reg = null;
    }
}
