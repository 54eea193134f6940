/*
 * Wires the ll_bag, ll_shop and ll_goods views of a ShopManageFragment layout to the fragment's
 * single onClick method, and ButterKnife's findRequiredView fails if any of them is absent.
 */
package com.zaltatix.haodian.module.home;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class ShopManageFragment$$ViewInjector {
    /**
     * ButterKnife.inject in ShopManageFragment.onCreateView reaches here with the inflated root as
     * source. Each listener captures target, so all three taps end up in the same switch on view
     * id.
     */
    public static void inject(ButterKnife.Finder finder, final ShopManageFragment target, Object source) {
        View view;
        // The string only names the binding for the error message thrown when the view is missing.
        view = finder.findRequiredView(source, R.id.ll_bag, "method 'onClick'");
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override
                public void onClick(
                    android.view.View p0
                ) {
                    target.onClick(p0);

                }
            });
        view = finder.findRequiredView(source, R.id.ll_shop, "method 'onClick'");
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override
                public void onClick(
                    android.view.View p0
                ) {
                    target.onClick(p0);

                }
            });
        view = finder.findRequiredView(source, R.id.ll_goods, "method 'onClick'");
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override
                public void onClick(
                    android.view.View p0
                ) {
                    target.onClick(p0);

                }
            });
    }

    /**
     * Left empty because inject binds no fields, so ButterKnife.reset in onDestroyView has nothing
     * to clear and the click listeners stay on their views.
     */
    public static void reset(ShopManageFragment target) {
    }
}
