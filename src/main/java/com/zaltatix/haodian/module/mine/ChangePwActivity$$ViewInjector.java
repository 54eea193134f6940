/*
 * Wires the change-password screen's views to ChangePwActivity. inject looks up each required view
 * in source and stores the two eye icons and three password boxes in the activity's fields. It
 * also routes taps on the two eye frames, the save button and the forget-password link to the
 * activity's single onClick, which tells them apart by view id. reset clears the stored
 * references.
 */
package com.zaltatix.haodian.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class ChangePwActivity$$ViewInjector {
    /**
     * Each lookup is required, so a layout without one of these ids fails here, and the quoted
     * text names the field or method that needed it.
     */
    public static void inject(ButterKnife.Finder finder, final ChangePwActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source,
                R.id.eye, "field 'eye'");
        target.eye = (ImageView) view;
        view = finder.findRequiredView(source,
                R.id.eye2, "field 'eye2'");
        target.eye2 = (ImageView) view;
        view = finder.findRequiredView(source,
                R.id.oldpw, "field 'oldpw'");
        target.oldpw = (EditText) view;
        view = finder.findRequiredView(source,
                R.id.newpw, "field 'newpw'");
        target.newpw = (EditText) view;
        view = finder.findRequiredView(source,
                R.id.newpw2, "field 'newpw2'");
        target.newpw2 = (EditText) view;
        // The four clickable views get no field. They are fetched only to attach a listener, and
        // each listener passes the tapped view on so onClick can switch on its id.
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
        view = finder.findRequiredView(source, R.id.forget_pw, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls only the five injected fields; the listeners set in inject stay on their views.
     */
    public static void reset(ChangePwActivity target) {
        target.eye = null;
        target.eye2 = null;
        target.oldpw = null;
        target.newpw = null;
        target.newpw2 = null;
    }
}
