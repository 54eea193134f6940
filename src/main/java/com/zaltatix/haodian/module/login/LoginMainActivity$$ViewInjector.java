/*
 * Connects a LoginMainActivity to its layout. inject finds the tel and tip views and stores them
 * in telTv and tip. It also gives each of the login, loginpw and loginwx views a listener that
 * passes the click to target.onClick, which tells the buttons apart by view id. reset clears only
 * the two fields; the click listeners stay on their views.
 */
package com.zaltatix.haodian.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class LoginMainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginMainActivity target, Object source) {
    View view;
    // findRequiredView gets a label naming the field or method, which goes into the error it
    // raises when the id is not found in source.
    view = finder.findRequiredView(source, R.id.tel, "field 'telTv'");
    target.telTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = (TextView) view;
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
    view = finder.findRequiredView(source, R.id.loginpw, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.loginwx, "method 'onClick'");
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
  public static void reset(LoginMainActivity target) {
    target.telTv = null;
    target.tip = null;
  }
}
