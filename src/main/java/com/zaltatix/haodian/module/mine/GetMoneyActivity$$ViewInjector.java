/*
 * Binds GetMoneyActivity's view fields to views from the layout and routes clicks from six views
 * to the activity's single onClick(View), which switches on the view id. reset clears the view
 * fields again. Each lookup uses findRequiredView, whose description string names the field or
 * method that needs the view.
 */
package com.zaltatix.haodian.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class GetMoneyActivity$$ViewInjector {
  /**
   * Looks up each id in source and casts the view to the field's type. Here source is the activity
   * itself, passed in through ButterKnife.inject(this).
   */
  public static void inject(ButterKnife.Finder finder, final GetMoneyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvali, "field 'tvali'");
    target.tvali = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvwx, "field 'tvwx'");
    target.tvwx = (TextView) view;
    // gobindal and gobindwx are each stored in a field and also wired to onClick, so one lookup
    // serves both the field and the listener.
    view = finder.findRequiredView(source, R.id.gobindal, "field 'gobindal' and method 'onClick'");
    target.gobindal = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.gobindwx, "field 'gobindwx' and method 'onClick'");
    target.gobindwx = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // iv_aly and iv_wx are kept as plain View, since the activity uses only their visibility, as
    // the marker for the chosen payout account.
    view = finder.findRequiredView(source, R.id.iv_aly, "field 'iv_aly'");
    target.iv_aly = view;
    view = finder.findRequiredView(source, R.id.iv_wx, "field 'iv_wx'");
    target.iv_wx = view;
    // The et_des view is stored in the field moneyEt; the id and the field name differ.
    view = finder.findRequiredView(source, R.id.et_des, "field 'moneyEt'");
    target.moneyEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.balance, "field 'balanceTV'");
    target.balanceTV = (TextView) view;
    // delete, chongzhi, ll_wx and ll_alipay get click listeners only and are not kept in fields.
    view = finder.findRequiredView(source, R.id.delete, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chongzhi, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_wx, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_alipay, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls only the eight fields; the click listeners set in inject stay on their views.
   */
  public static void reset(GetMoneyActivity target) {
    target.tvali = null;
    target.tvwx = null;
    target.gobindal = null;
    target.gobindwx = null;
    target.iv_aly = null;
    target.iv_wx = null;
    target.moneyEt = null;
    target.balanceTV = null;
  }
}
