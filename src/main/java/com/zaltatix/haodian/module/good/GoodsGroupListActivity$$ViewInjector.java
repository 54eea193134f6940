/*
 * Binds GoodsGroupListActivity's mRecyclerMenu field to the main_view RecyclerView found in a
 * source, and clears that field again on reset.
 */
package com.zaltatix.haodian.module.good;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class GoodsGroupListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final GoodsGroupListActivity target, Object source) {
        // The quoted field name is passed along to describe the field if main_view is missing.
        View view = finder.findRequiredView(source, R.id.main_view, "field 'mRecyclerMenu'");
        target.mRecyclerMenu = (RecyclerView) view;
    }

    public static void reset(GoodsGroupListActivity target) {
        target.mRecyclerMenu = null;
    }
}
