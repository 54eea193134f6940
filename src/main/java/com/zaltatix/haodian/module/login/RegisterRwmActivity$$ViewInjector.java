/*
 * Wires RegisterRwmActivity's views: inject stores the phone input and the login-link text on the
 * target and hooks both that text and the login view to target.onClick; reset nulls the two stored
 * fields.
 */
package com.zaltatix.haodian.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class RegisterRwmActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterRwmActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (EditText) view;
    // forget_pw is both kept as a field and clickable, because initViews sets its text and onClick
    // handles its tap.
    view = finder.findRequiredView(source, R.id.forget_pw, "field 'forget_pw' and method 'onClick'");
    target.forget_pw = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The login view only needs its click, so it is not assigned to the target.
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

  public static void reset(RegisterRwmActivity target) {
    target.account = null;
    target.forget_pw = null;
  }
}
