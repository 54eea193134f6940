/*
 * Connects the order-settlement layout to OrderFinishActivity. inject looks up each view by
 * resource id in source through the ButterKnife Finder and stores it in the matching
 * package-private field of target, casting where the field is typed more narrowly than View. It
 * also attaches listeners that forward clicks to target.onClick. reset clears the same 23 fields
 * so the activity stops holding the views. inject must run before the activity touches any of
 * these fields, since they stay null until then.
 */
package com.zaltatix.haodian.module.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.gaom.baselib.view.MyListView;
import com.zaltatix.haodian.R;

public class OrderFinishActivity$$ViewInjector
{
    /**
     * source is the object searched for views; ButterKnife.inject(this) in the activity passes the
     * activity itself. Every lookup here is required, so a layout without one of these ids fails
     * during inject instead of leaving a null field behind.
     */
    public static void inject(ButterKnife.Finder finder, final OrderFinishActivity target, Object source)
    {
        View view;
        // The third argument only describes the binding in the error the Finder raises when the id
        // is absent; it does not affect the lookup.
        view = finder.findRequiredView(source, R.id.ll_noadd, "field 'll_noadd'");
        target.ll_noadd = view;
        view = finder.findRequiredView(source, R.id.scrolview, "field 'scrolview'");
        // This cast throws ClassCastException if the layout gives this id a different widget type,
        // so the field types and the layout must change together.
        target.scrolview = (ScrollView) view;
        view = finder.findRequiredView(source, R.id.select_address, "field 'select_address' and method 'onClick'");
        target.select_address = view;
        // No click logic lives here: each anonymous listener forwards the clicked view to
        // target.onClick, which switches on the view id.
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_nametel, "field 'fl_nametel'");
        target.fl_nametel = view;
        view = finder.findRequiredView(source, R.id.changeaddress, "field 'changeaddress' and method 'onClick'");
        target.changeaddress = view;
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_address, "field 'll_address'");
        target.ll_address = view;
        view = finder.findRequiredView(source, R.id.addresslistview, "field 'addresslistview'");
        target.addresslistview = (ListView) view;
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = (TextView) view;
        view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
        target.shop_name = (TextView) view;
        view = finder.findRequiredView(source, R.id.rename, "field 'rename'");
        target.rename = (TextView) view;
        view = finder.findRequiredView(source, R.id.retel, "field 'retel'");
        target.retel = (TextView) view;
        // A field name need not match its id: R.id.time_des fills timeDes, and several others
        // below follow the same pattern.
        view = finder.findRequiredView(source, R.id.time_des, "field 'timeDes'");
        target.timeDes = (TextView) view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (MyListView) view;
        view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
        target.tvTotalMoney = (TextView) view;
        view = finder.findRequiredView(source, R.id.hongbao, "field 'hongbao'");
        target.hongbao = (TextView) view;
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = (TextView) view;
        view = finder.findRequiredView(source, R.id.kuaidi, "field 'kuaidi'");
        target.kuaidi = (TextView) view;
        view = finder.findRequiredView(source, R.id.chajia, "field 'chajia'");
        target.chajia = (EditText) view;
        view = finder.findRequiredView(source, R.id.order_des, "field 'orderDes'");
        target.orderDes = (EditText) view;
        view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
        target.llLoading = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.sum_price, "field 'sumPrice'");
        target.sumPrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_lijian, "field 'rl_lijian'");
        target.rl_lijian = view;
        view = finder.findRequiredView(source, R.id.lijian, "field 'lijian'");
        target.lijian = (TextView) view;
        // This view and the five after it are bound only for the click handler. No field of the
        // activity holds them, so reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.view_layer, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_kuaidi, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.add_newaddress, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.hide_address, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_hb, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_over, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners set in inject stay attached to their views.
     */
    public static void reset(OrderFinishActivity target)
    {
        target.ll_noadd = null;
        target.scrolview = null;
        target.select_address = null;
        target.fl_nametel = null;
        target.changeaddress = null;
        target.ll_address = null;
        target.addresslistview = null;
        target.address = null;
        target.shop_name = null;
        target.rename = null;
        target.retel = null;
        target.timeDes = null;
        target.listview = null;
        target.tvTotalMoney = null;
        target.hongbao = null;
        target.price = null;
        target.kuaidi = null;
        target.chajia = null;
        target.orderDes = null;
        target.llLoading = null;
        target.sumPrice = null;
        target.rl_lijian = null;
        target.lijian = null;
    }
}
