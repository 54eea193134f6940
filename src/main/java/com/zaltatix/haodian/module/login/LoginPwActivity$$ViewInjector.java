/*
 * Connects a LoginPwActivity to its layout. The tel, pw and eye views are stored in account,
 * password and eye. The forget_pw, eye_fl and login views each get a listener that passes the
 * click to target.onClick, which tells them apart by view id. reset clears the three fields but
 * leaves the listeners attached.
 */
package com.zaltatix.haodian.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class LoginPwActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginPwActivity target, Object source) {
    View view;
    // The phone field has id tel but is stored in the field named account. The label passed to
    // findRequiredView names that field in the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.tel, "field 'account'");
    target.account = (EditText) view;
    view = finder.findRequiredView(source, R.id.pw, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.eye, "field 'eye'");
    target.eye = (ImageView) view;
    view = finder.findRequiredView(source, R.id.forget_pw, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.eye_fl, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  public static void reset(LoginPwActivity target) {
    target.account = null;
    target.password = null;
    target.eye = null;
  }
}
