/*
 * Binds AccountSafeActivity's views from source. It assigns the tel and timeinfo fields and routes
 * taps on the shouji, mima and neartime views to the activity's single onClick. Each lookup
 * carries a description of what the view is for, which the finder reports when a required view is
 * missing.
 */
package com.zaltatix.haodian.module.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class AccountSafeActivity$$ViewInjector {
    /**
     * Assigns both fields before wiring the clicks. All three listeners forward the tapped view to
     * the same target.onClick, which then switches on the view id.
     */
    public static void inject(ButterKnife.Finder finder, final AccountSafeActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
        target.tel = (TextView) view;
        view = finder.findRequiredView(source, R.id.timeinfo, "field 'timeinfo'");
        target.timeinfo = (TextView) view;
        view = finder.findRequiredView(source, R.id.shouji, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }

        );
        view = finder.findRequiredView(source, R.id.mima, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }

        );
        view = finder.findRequiredView(source, R.id.neartime, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }

        );
    }

    /**
     * Clears only the two fields, so the click listeners stay on their views.
     */
    public static void reset(AccountSafeActivity target) {
        target.tel = null;
        target.timeinfo = null;
    }
}
