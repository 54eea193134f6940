/*
 * Copies each required view of the free-card detail layout into its field on FreeCardInfoActivity
 * and sends clicks on the call and xieyi views to the activity's single onClick. inject must run
 * once the layout is in place, and reset nulls the same eight fields afterwards.
 */
package com.zaltatix.haodian.module.cardfree;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class FreeCardInfoActivity$$ViewInjector {
  /**
   * Each findRequiredView call looks up one id in source, and the quoted text names the field or
   * method that the view is bound to; the result is then cast to the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final FreeCardInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'll_loading'");
    target.ll_loading = view;
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = (TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.rename, "field 'rename'");
    target.rename = (TextView) view;
    view = finder.findRequiredView(source, R.id.retel, "field 'retel'");
    target.retel = (TextView) view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = (TextView) view;
    // Both click targets share one listener shape that passes the clicked view through, so the
    // activity tells them apart by view id.
    view = finder.findRequiredView(source, R.id.call, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xieyi, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared here; the click listeners stay on their views.
   */
  public static void reset(FreeCardInfoActivity target) {
    target.ll_loading = null;
    target.orderId = null;
    target.address = null;
    target.rename = null;
    target.retel = null;
    target.type = null;
    target.time = null;
    target.tel = null;
  }
}
