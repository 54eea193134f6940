/*
 * Binds the login screen's header, tab label and tab underline views into LoginActivity's fields,
 * and makes the two tab containers forward clicks to its onClick. inject fills eight fields from
 * required lookups, and reset nulls the same eight.
 */
package com.zaltatix.haodian.module.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class LoginActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
        View view;
        // fl_head and fl are stored as plain View without a cast, so the layout may use any view
        // type for them.
        view = finder.findRequiredView(source, R.id.fl_head, "field 'fl_head'");
        target.fl_head = view;

        view = finder.findRequiredView(source, R.id.fl, "field 'fl'");
        target.fl = view;

        view = finder.findRequiredView(source, R.id.head, "field 'head'");
        target.head = (ImageView) view;

        view = finder.findRequiredView(source, R.id.service, "field 'service'");
        target.service = (TextView) view;

        view = finder.findRequiredView(source, R.id.task, "field 'task'");
        target.task = (TextView) view;

        view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
        target.head_title = (TextView) view;

        // The underline views are cast to TextView, but the activity only sets their background
        // colour.
        view = finder.findRequiredView(source, R.id.service_line, "field 'serviceLine'");
        target.serviceLine = (TextView) view;

        view = finder.findRequiredView(source, R.id.task_line, "field 'taskLine'");
        target.taskLine = (TextView) view;

        // The clickable containers are not stored in fields. Only their listeners hold a reference
        // to target.
        view = finder.findRequiredView(source, R.id.service_ll, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.task_ll, "method 'onClick'");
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
     * The fields are cleared, but the listeners remain on the container views.
     */
    public static void reset(LoginActivity target) {
        target.fl_head = null;
        target.fl = null;
        target.head = null;
        target.service = null;
        target.task = null;
        target.head_title = null;
        target.serviceLine = null;
        target.taskLine = null;
    }
}
