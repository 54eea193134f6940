/*
 * Binds the address-selection screen's views to its fields and routes their clicks. inject looks
 * up each view by id in source through the finder, stores six of them on the target, and gives
 * five a listener that forwards to target.onClick. reset sets those six fields back to null.
 */
package com.zaltatix.haodian.module.map;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class SelectRecieptAddressActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SelectRecieptAddressActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.addresslistview, "field 'addresslistview'");
        target.addresslistview = (ListView) view;
        view = finder.findRequiredView(source, R.id.loclistview, "field 'loclistview'");
        target.loclistview = (ListView) view;
        view = finder.findRequiredView(source, R.id.nologor, "field 'nologor'");
        target.nologor = view;
        view = finder.findRequiredView(source, R.id.up, "field 'up' and method 'onClick'");
        target.up = view;
        // Each listener captures target, which is why the parameter is final, and hands over the
        // clicked view unchanged, so target.onClick has to tell the five views apart by id.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.down, "field 'down' and method 'onClick'");
        target.down = view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
        target.edit = view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.onClick(view);
                    }
                });
        // ll_sear and again_loc only get a click listener and no field, which is why reset has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ll_sear, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.again_loc, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.onClick(view);
                    }
                });
    }

    /**
     * Only the field references are cleared; the listeners attached in inject stay on the views.
     */
    public static void reset(SelectRecieptAddressActivity target) {
        target.addresslistview = null;
        target.loclistview = null;
        target.nologor = null;
        target.up = null;
        target.down = null;
        target.edit = null;
    }
}
