/*
 * Binds PayActivity's views: it looks up three views by id into the activity's fields and routes
 * clicks on three others to its single onClick, while reset clears the fields again.
 */
package com.zaltatix.haodian.module.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class PayActivity$$ViewInjector
{
    /**
     * source is the root in which ids are searched; each findRequiredView throws when an id is
     * absent, and its description string names the binding in that error.
     */
    public static void inject(ButterKnife.Finder finder, final PayActivity target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.sum_price, "field 'sumPrice'");
        target.sumPrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay'");
        target.cbAlipay = (ImageView) view;
        view = finder.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat'");
        target.cbWechat = (ImageView) view;
        // All three listeners call the same target.onClick, which tells the buttons apart by view
        // id.
        view = finder.findRequiredView(source, R.id.alipay, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.wechat, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay attached to their views.
     */
    public static void reset(PayActivity target) {
        target.sumPrice = null;
        target.cbAlipay = null;
        target.cbWechat = null;
    }
}
