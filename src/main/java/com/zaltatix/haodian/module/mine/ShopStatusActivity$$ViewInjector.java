/*
 * Fills ShopStatusActivity's five view fields by looking up each resource id in the given source
 * and casting it to the field's widget type, and reset sets those same fields back to null.
 */
package com.zaltatix.haodian.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class ShopStatusActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ShopStatusActivity target, Object source) {
    View view;
    // The quoted field description is what ButterKnife puts in the exception it throws when no
    // view with this id is found.
    view = finder.findRequiredView(source, R.id.status_iv, "field 'status_iv'");
    target.status_iv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.status_tv, "field 'status_tv'");
    target.status_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_tv, "field 'time_tv'");
    target.time_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.des, "field 'des'");
    target.des = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_savetv, "field 'btn_savetv'");
    target.btn_savetv = (TextView) view;
  }

  public static void reset(ShopStatusActivity target) {
    target.status_iv = null;
    target.status_tv = null;
    target.time_tv = null;
    target.des = null;
    target.btn_savetv = null;
  }
}
