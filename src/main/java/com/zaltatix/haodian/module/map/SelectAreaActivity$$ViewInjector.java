/*
 * Connects three views of a SelectAreaActivity to its onClick method. For the back, my-location
 * and search ids, inject looks each view up through the Finder, which requires the view to exist,
 * and then attaches a listener that passes the click to the target. reset does nothing because no
 * view is stored in a field.
 */
package com.zaltatix.haodian.module.map;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class SelectAreaActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final SelectAreaActivity target, Object source) {
        // The same local is reused for each view, since each listener is attached right after its
        // lookup.
        View view = null;
        view = finder.findRequiredView(source, R.id.head_back, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.myLocation, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.searchiv, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onClick(view);
            }
        });
    }

    public static void reset(SelectAreaActivity target) {
    }
}
