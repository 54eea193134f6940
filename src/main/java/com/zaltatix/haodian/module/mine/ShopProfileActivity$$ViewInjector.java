/*
 * Binds ShopProfileActivity's views: it looks up profi and image by id and casts them to their
 * field types. It also wires the call view's click to the activity's no-argument onClick. The
 * description strings go into ButterKnife's error when a required view is missing. reset nulls the
 * two fields but leaves the click listener on the call view.
 */
package com.zaltatix.haodian.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class ShopProfileActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ShopProfileActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.profi, "field 'profi'");
        target.profi = (TextView) view;
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = (ImageView) view;
        view = finder.findRequiredView(source, R.id.call, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.onClick();
                    }
                });
    }

    public static void reset(ShopProfileActivity target) {
        target.profi = null;
        target.image = null;
    }
}
