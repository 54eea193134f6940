/*
 * Wires ModifyTelActivity's views and clicks: inject looks up each required view in the source,
 * stores the two inputs and the code button on the target, and gives the code button and the login
 * view listeners that forward to target.onClick. reset nulls the stored fields again. inject has
 * to run before the activity reads account, code or tv_get_code_reg, since those fields stay null
 * until then.
 */
package com.zaltatix.haodian.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class ModifyTelActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ModifyTelActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (EditText) view;
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
    target.tv_get_code_reg = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The login view only gets a listener and is never stored on the target, which is why reset
    // leaves it alone.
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

  public static void reset(ModifyTelActivity target) {
    target.account = null;
    target.code = null;
    target.tv_get_code_reg = null;
  }
}
