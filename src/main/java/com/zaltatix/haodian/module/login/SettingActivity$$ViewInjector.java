/*
 * Binds SettingActivity: inject stores the version, status and logout views in fields. It sends
 * clicks on logout, rl_clear and rl_update to the shared target.onClick, which switches on view
 * id. reset nulls the three fields; the two click-only rows have none.
 */
package com.zaltatix.haodian.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class SettingActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SettingActivity target, Object source) {
        View view;
        // findRequiredView throws if any of the five ids is missing from source, and each cast
        // must match the widget's class.
        view = finder.findRequiredView(source, R.id.version, "field 'version'");
        target.version = (TextView) view;
        view = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = (TextView) view;
        // logout is stored so that initViews can hide it, and it is also clickable.
        view = finder.findRequiredView(source, R.id.logout, "field 'logout' and method 'onClick'");
        target.logout = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The two row containers only get listeners and are never stored.
        view = finder.findRequiredView(source, R.id.rl_clear, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_update, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final android.view.View p0) {
                        target.onClick(p0);
                    }
                });
    }

    public static void reset(SettingActivity target) {
        target.version = null;
        target.status = null;
        target.logout = null;
    }
}
