/*
 * Looks up ForgetPwNextActivity's widgets by resource id, stores five of them in the activity's
 * fields, and sends clicks from the code button, the eye toggle area and the submit button to the
 * activity's single onClick method. reset nulls those fields again. The fields stay null until
 * inject has run.
 */
package com.zaltatix.haodian.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class ForgetPwNextActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgetPwNextActivity target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when an id is missing from the layout.
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (EditText) view;
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (EditText) view;
    // tv_get_code_reg is kept as a field, later passed to SendTime, and also given a click
    // listener.
    view = finder.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
    target.tv_get_code_reg = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.eye, "field 'eye'");
    target.eye = (ImageView) view;
    // eye_fl and login only get click listeners; no field holds them.
    view = finder.findRequiredView(source, R.id.eye_fl, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the five fields that inject set; the listeners on the views stay in place.
   */
  public static void reset(ForgetPwNextActivity target) {
    target.account = null;
    target.code = null;
    target.tv_get_code_reg = null;
    target.password = null;
    target.eye = null;
  }
}
