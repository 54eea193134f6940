/*
 * Binds RankShopActivity's mRecyclerContent field to the main_view RecyclerView found in a source,
 * and clears that field again on reset.
 */
package com.zaltatix.haodian.module.good;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class RankShopActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final RankShopActivity target, Object source) {
        // The quoted field name is passed along to describe the field if main_view is missing.
        View view = finder.findRequiredView(source, R.id.main_view, "field 'mRecyclerContent'");
        target.mRecyclerContent = (RecyclerView) view;
    }

    public static void reset(RankShopActivity target) {
        target.mRecyclerContent = null;
    }
}
