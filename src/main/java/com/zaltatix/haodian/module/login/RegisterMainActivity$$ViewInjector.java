/*
 * Wires RegisterMainActivity's views: inject stores the number and agreement-tip text views on the
 * target and gives the login view a listener forwarding to target.onClick; reset nulls the two
 * stored fields.
 */
package com.zaltatix.haodian.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class RegisterMainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterMainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tel, "field 'telTv'");
    target.telTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = (TextView) view;
    // Like the other login views, it is bound only for its click and is not kept as a field.
    view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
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

  public static void reset(RegisterMainActivity target) {
    target.telTv = null;
    target.tip = null;
  }
}
