/*
 * Binds ModifyNameActivity's name view by id into its field and sends clicks on the sure view to
 * target.onClick; reset nulls name, while the click listener stays on the view.
 */
package com.zaltatix.haodian.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class ModifyNameActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ModifyNameActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (TextView) view;
        view = finder.findRequiredView(source, R.id.sure, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public static void reset(ModifyNameActivity target) {
        target.name = null;
    }
}
