/*
 * Binds the second registration screen's views by resource id and sends clicks on three of them to
 * its one onClick method. reset clears the field references again. Each lookup goes through
 * findRequiredView, so if the layout lacks any of these ids, inject fails with an error instead of
 * leaving a field null.
 */
package com.zaltatix.haodian.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;
import com.zaltatix.haodian.view.HighlightTextView;

public class RegisterRwmNextActivity$$ViewInjector {
  /**
   * Looks up each view in source through the finder, casts it to the field's declared type and
   * assigns it. The quoted text names the field or method for the error message when a view is
   * missing. Every listener passes the clicked view to target.onClick, which picks the action by
   * view id.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterRwmNextActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (EditText) view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (EditText) view;
    view = finder.findRequiredView(source, R.id.eye, "field 'eye'");
    target.eye = (ImageView) view;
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
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (HighlightTextView) view;
    view = finder.findRequiredView(source, R.id.tv_result, "field 'highlighttextView'");
    target.highlighttextView = (HighlightTextView) view;
    // eye_fl and login are only click targets, so no field is assigned for them.
    view = finder.findRequiredView(source, R.id.eye_fl, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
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
   * Nulls only the fields that inject assigned; the click listeners set on the views stay
   * attached.
   */
  public static void reset(RegisterRwmNextActivity target) {
    target.account = null;
    target.password = null;
    target.code = null;
    target.eye = null;
    target.tv_get_code_reg = null;
    target.tv_time = null;
    target.highlighttextView = null;
  }
}
