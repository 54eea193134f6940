/*
 * Wires LoginSmSActivity to its layout through ButterKnife: `inject` looks up the phone, code and
 * get-code views in `source` and stores them in the target's fields. It routes clicks on the
 * get-code and login views to `target.onClick`. `reset` clears the three stored fields.
 */
package com.zaltatix.haodian.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class LoginSmSActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zaltatix.haodian.module.login.LoginSmSActivity target, Object source) {
    View view;
    // Each lookup gets a description string naming the field, and the method if any, that needs
    // this view id.
    view = finder.findRequiredView(source, R.id.tel, "field 'account'");
    target.account = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
    target.tv_get_code_reg = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // The login view has no field of its own and only gets a click listener, so `onClick` must
    // tell the two views apart by id.
    view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in `inject` stay attached to
   * their views.
   */
  public static void reset(com.zaltatix.haodian.module.login.LoginSmSActivity target) {
    target.account = null;
    target.code = null;
    target.tv_get_code_reg = null;
  }
}
