/*
 * Binds the checkout screen's views to the activity's fields and routes clicks on several of them
 * to the activity's single onClick handler. inject looks up each id in the given source, stores
 * the view in the matching field, casting it to ListView, TextView, MyListView or LinearLayout
 * where the field has that type, and attaches click listeners. reset later drops the stored
 * references. inject must run once the layout holding these ids is in place, because every lookup
 * is required and fails when its view is absent.
 */
package com.zaltatix.haodian.module.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.gaom.baselib.view.MyListView;
import com.zaltatix.haodian.R;

public class OrderZhiyingInfoActivity$$ViewInjector {
  /**
   * The description passed with each lookup names the field or method being bound, so a failed
   * lookup can report what was missing. Lookups run in a fixed order, and an absent id throws, so
   * none of the later views get bound.
   */
  public static void inject(ButterKnife.Finder finder, final OrderZhiyingInfoActivity target, Object source) {
    View view;
    // ll_noadd and fl_nametel are plain View fields, so they need no cast.
    view = finder.findRequiredView(source, R.id.ll_noadd, "field 'll_noadd'");
    target.ll_noadd = view;
    view = finder.findRequiredView(source, R.id.fl_nametel, "field 'fl_nametel'");
    target.fl_nametel = view;
    view = finder.findRequiredView(source, R.id.select_address, "field 'select_address' and method 'onClick'");
    target.select_address = view;
    // Every listener in this method forwards the clicked view to target.onClick, which tells
    // clicks apart by view id. Seven views are wired this way.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.changeaddress, "field 'changeaddress' and method 'onClick'");
    target.changeaddress = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_address, "field 'll_address'");
    target.ll_address = view;
    view = finder.findRequiredView(source, R.id.addresslistview, "field 'addresslistview'");
    // The casts assume the layout uses matching widget types; a different widget under one of
    // these ids throws ClassCastException here.
    target.addresslistview = (ListView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.rename, "field 'rename'");
    target.rename = (TextView) view;
    view = finder.findRequiredView(source, R.id.retel, "field 'retel'");
    target.retel = (TextView) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (MyListView) view;
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvTotalMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.hongbao, "field 'hongbao'");
    target.hongbao = (TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sum_price, "field 'sumPrice'");
    target.sumPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.old_price, "field 'old_price'");
    target.old_price = (TextView) view;
    // From here on, views are bound only for clicks and are not kept in fields, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.view_layer, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_newaddress, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hide_address, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_hb, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_over, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets all sixteen stored view fields to null so the activity no longer holds its views. The
   * click listeners attached in inject remain on the views themselves.
   */
  public static void reset(OrderZhiyingInfoActivity target) {
    target.ll_noadd = null;
    target.fl_nametel = null;
    target.select_address = null;
    target.changeaddress = null;
    target.ll_address = null;
    target.addresslistview = null;
    target.address = null;
    target.rename = null;
    target.retel = null;
    target.listview = null;
    target.tvTotalMoney = null;
    target.hongbao = null;
    target.price = null;
    target.llLoading = null;
    target.sumPrice = null;
    target.old_price = null;
  }
}
