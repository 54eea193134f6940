/*
 * Connects the views of LoginBindPhoneActivity's layout to its fields and sends clicks to its
 * onClick. inject looks up each view by id in source, casts it into the matching field, and
 * attaches listeners to the code button and the login button; both listeners forward the clicked
 * view. reset clears the three fields again.
 */
package com.zaltatix.haodian.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class LoginBindPhoneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zaltatix.haodian.module.login.LoginBindPhoneActivity target, Object source) {
    View view;
    // The quoted description names the field in the finder's failure message when R.id.tel is
    // missing from source.
    view = finder.findRequiredView(source, R.id.tel, "field 'account'");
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
    // The login view gets only a listener and is never stored in a field, so reset has nothing to
    // clear for it.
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
  /**
   * Only the field references are cleared; listeners already attached to the views stay in place.
   */
  public static void reset(com.zaltatix.haodian.module.login.LoginBindPhoneActivity target) {
    target.account = null;
    target.code = null;
    target.tv_get_code_reg = null;
  }
}
