/*
 * Binds SetPwActivity: inject stores the R.id.pw view in the pw field and sends clicks on
 * R.id.sure to target.onClick; reset clears pw, the only stored view.
 */
package com.zaltatix.haodian.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class SetPwActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SetPwActivity target, Object source) {
        View view;
        // findRequiredView throws if either id is absent from source.
        view = finder.findRequiredView(source, R.id.pw, "field 'pw'");
        target.pw = (TextView) view;
        view = finder.findRequiredView(source, R.id.sure, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    public static void reset(SetPwActivity target) {
        target.pw = null;
    }
}
