/*
 * Wires the recovery screen's views to ForgetPwActivity. inject fetches each required view from
 * source and fills seven fields: two eye icons, the code box, two password boxes, the phone label
 * and the resend label. It sends taps on the resend label, both eye frames and the save button to
 * the activity's onClick. reset nulls those seven fields.
 */
package com.zaltatix.haodian.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class ForgetPwActivity$$ViewInjector {
    /**
     * A missing id makes the required lookup fail, and the quoted description names the field or
     * method that wanted it.
     */
    public static void inject(ButterKnife.Finder finder, final ForgetPwActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source,
                R.id.eye, "field 'eye'");
        target.eye = (ImageView) view;
        view = finder.findRequiredView(source,
                R.id.eye2, "field 'eye2'");
        target.eye2 = (ImageView) view;
        view = finder.findRequiredView(source,
                R.id.code, "field 'code'");
        target.code = (EditText) view;
        view = finder.findRequiredView(source,
                R.id.newpw, "field 'newpw'");
        target.newpw = (EditText) view;
        view = finder.findRequiredView(source,
                R.id.newpw2, "field 'newpw2'");
        target.newpw2 = (EditText) view;
        // The view with id tel is stored in telTv, not in a field named tel; the activity's own
        // tel String holds the number itself.
        view = finder.findRequiredView(source,
                R.id.tel, "field 'telTv'");
        target.telTv = (TextView) view;
        // This view is both stored and given a listener because the activity passes
        // tv_get_code_reg to its SendTime countdown as well as reacting to taps on it.
        view = finder.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
        target.tv_get_code_reg = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.eye_fl, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.eye_fl2, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only fields are cleared; the click listeners stay attached to their views.
     */
    public static void reset(ForgetPwActivity target) {
        target.eye = null;
        target.eye2 = null;
        target.code = null;
        target.newpw = null;
        target.newpw2 = null;
        target.telTv = null;
        target.tv_get_code_reg = null;
    }
}
