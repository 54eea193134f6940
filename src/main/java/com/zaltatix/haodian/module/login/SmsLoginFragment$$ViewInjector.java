/*
 * Binds the view fields of SmsLoginFragment from a layout source and routes its clicks to the
 * fragment's single onClick method. inject looks each id up through the ButterKnife finder and
 * casts it to the field's type. For clickable views it also attaches a listener that passes the
 * clicked view on, so onClick must tell the sources apart by id. reset nulls the same fields
 * again, so the fragment stops holding views once the bindings are released.
 */
package com.zaltatix.haodian.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.view.HighlightTextView;

public class SmsLoginFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.zaltatix.haodian.module.login.SmsLoginFragment target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so every id
        // bound here must exist in the layout passed as source.
        view = finder.findRequiredView(source, R.id.account, "field 'account' and method 'onClick'");
        target.account = (MaterialEditText) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        target.code = (MaterialEditText) finder.findRequiredView(source, R.id.code, "field 'code'");
        view = finder.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
        target.tv_get_code_reg = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        target.tv_time = (HighlightTextView) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        // The tv_result view is stored in the field named highlighttextView, and the description
        // names that field rather than the id.
        view = finder.findRequiredView(source, R.id.tv_result, "field 'highlighttextView'");

        target.highlighttextView = (HighlightTextView) view;

        view = finder.findRequiredView(source, R.id.del_fl, "field 'del_fl' and method 'onClick'");
        target.del_fl = view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        // The login button only gets a click listener and no field, which is why reset has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
    }

    public static void reset(com.zaltatix.haodian.module.login.SmsLoginFragment target) {
        target.account = null;
        target.code = null;
        target.tv_get_code_reg = null;
        target.tv_time = null;
        target.highlighttextView = null;
        target.del_fl = null;
    }
}
