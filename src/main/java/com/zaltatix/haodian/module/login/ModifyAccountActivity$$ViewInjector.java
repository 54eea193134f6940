/*
 * Wires ModifyAccountActivity to its layout through ButterKnife: `inject` finds the phone, code
 * and get-code views in `source` and stores them in the target. Clicks on the get-code and login
 * views are routed to `target.onClick`. `reset` nulls the three stored fields.
 */
package com.zaltatix.haodian.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class ModifyAccountActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zaltatix.haodian.module.login.ModifyAccountActivity target, Object source) {
    View view;
    // The tel id is cast to a plain TextView here, so the number is shown as text rather than as
    // an editable field.
    view = finder.findRequiredView(source, R.id.tel, "field 'telTv'");
    target.telTv = (TextView) view;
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
    // The login view is only given a click listener, with no field, so `onClick` must tell the two
    // views apart by id.
    view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only field references are cleared; listeners installed by `inject` remain on the views.
   */
  public static void reset(com.zaltatix.haodian.module.login.ModifyAccountActivity target) {
    target.telTv = null;
    target.code = null;
    target.tv_get_code_reg = null;
  }
}
