/*
 * Binds the home fragment's view fields to the views of its layout, wires their clicks, and
 * unbinds them again. inject finds each id through the ButterKnife Finder on the given source and
 * casts it into the matching field of the target. For five ids it also attaches a listener that
 * passes every click to target.onClick. reset nulls the eighteen bound fields, and inject must run
 * on an inflated layout before the fragment reads any of them.
 */
package com.zaltatix.haodian.module.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

/**
 * Static helper with no state of its own: everything it touches lives on the ShopHomeFragment
 * passed in.
 */
public class ShopHomeFragment$$ViewInjector {

    /**
     * Each lookup goes through findRequiredView, so every id listed here must exist in the source
     * layout; the description string names the field or method to report when one is missing.
     */
    public static void inject(ButterKnife.Finder finder, final ShopHomeFragment target, Object source) {
        View view;
        // The layout id recycler_view feeds a field with a different name, recycler_view_task_pic;
        // the description carries the field name, not the id.
        view = finder.findRequiredView(source, R.id.recycler_view, "field \'recycler_view_task_pic\'");
        target.recycler_view_task_pic = (RecyclerView)view;
        view = finder.findRequiredView(source, R.id.scrolview, "field \'scrolview\'");
        target.scrolview = (ScrollView)view;
        view = finder.findRequiredView(source, R.id.weather_iv, "field \'weather_iv\'");
        target.weather_iv = (ImageView)view;
        view = finder.findRequiredView(source, R.id.weather_tv, "field \'weather_tv\'");
        target.weather_tv = (TextView)view;
        // select_address is both stored and clickable, so its listener is set on the same view
        // that was just cast into the field.
        view = finder.findRequiredView(source, R.id.select_address, "field \'select_address\' and method \'onClick\'");
        target.select_address = (TextView)view;
        // The listener holds the final target and sends the clicked view itself, so target.onClick
        // can tell the five sources apart by view id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.noshop_loc_name, "field \'noshop_loc_name\'");
        target.noshop_loc_name = (TextView)view;
        view = finder.findRequiredView(source, R.id.select_shop, "field \'select_shop\' and method \'onClick\'");
        target.select_shop = (TextView)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.distance, "field \'distance\' and method \'onClick\'");
        target.distance = (TextView)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.qsje, "field \'qsje\'");
        target.qsje = (TextView)view;
        view = finder.findRequiredView(source, R.id.peisong, "field \'peisong\'");
        target.peisong = (TextView)view;
        view = finder.findRequiredView(source, R.id.pstime, "field \'pstime\'");
        target.pstime = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_sum, "field \'tv_sum\'");
        target.tv_sum = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_jin, "field \'tv_jin\'");
        target.tv_jin = (TextView)view;
        view = finder.findRequiredView(source, R.id.iv_jin, "field \'iv_jin\'");
        target.iv_jin = (ImageView)view;
        view = finder.findRequiredView(source, R.id.fl_shopinfo, "field \'fl_shopinfo\'");
        // fl_shopinfo, no_shop and ll_noshop are declared as plain View, so no cast is needed; the
        // fragment only toggles their visibility.
        target.fl_shopinfo = view;
        view = finder.findRequiredView(source, R.id.no_shop, "field \'no_shop\'");
        target.no_shop = view;
        view = finder.findRequiredView(source, R.id.ll_noshop, "field \'ll_noshop\'");
        target.ll_noshop = view;
        view = finder.findRequiredView(source, R.id.lijian, "field \'lijian\'");
        target.lijian = (TextView)view;
        // into_shop and chage_loc get only a click listener and no field, so reset has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.into_shop, "method \'onClick\'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.chage_loc, "method \'onClick\'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Only fields are nulled; the click listeners stay on the views, which still forward to the
     * same target.
     */
    public static void reset(ShopHomeFragment target) {
        target.recycler_view_task_pic = null;
        target.scrolview = null;
        target.weather_iv = null;
        target.weather_tv = null;
        target.select_address = null;
        target.noshop_loc_name = null;
        target.select_shop = null;
        target.distance = null;
        target.qsje = null;
        target.peisong = null;
        target.pstime = null;
        target.tv_sum = null;
        target.tv_jin = null;
        target.iv_jin = null;
        target.fl_shopinfo = null;
        target.no_shop = null;
        target.ll_noshop = null;
        target.lijian = null;
    }
}
