/*
 * Binds CardFreeHActivity's seven view fields to their layout ids and routes the buy button to its
 * no-argument onClick. Each lookup uses findRequiredView, so a missing id fails during inject, and
 * each view is cast to its field's declared type. reset nulls the seven fields but leaves the buy
 * listener in place.
 */
package com.zaltatix.haodian.module.cardfree;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class CardFreeHActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CardFreeHActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headimage, "field 'head'");
    target.head = (ImageView) view;
    view = finder.findRequiredView(source, R.id.servicetxt1, "field 'servicetxt1'");
    target.servicetxt1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.servicetxt2, "field 'servicetxt2'");
    target.servicetxt2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.customerimg1, "field 'customerimg1'");
    target.customerimg1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.customertxt1, "field 'customertxt1'");
    target.customertxt1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.customerimg2, "field 'customerimg2'");
    target.customerimg2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.customertxt2, "field 'customertxt2'");
    target.customertxt2 = (TextView) view;
    // The buy view is kept in no field; only its listener is set, and the listener discards the
    // clicked view because the target's onClick takes no argument.
    view = finder.findRequiredView(source, R.id.buy, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  public static void reset(CardFreeHActivity target) {
    // Nulls every injected field, so the activity no longer holds references to these views.
    target.head = null;
    target.servicetxt1 = null;
    target.servicetxt2 = null;
    target.customerimg1 = null;
    target.customertxt1 = null;
    target.customerimg2 = null;
    target.customertxt2 = null;
  }
}
