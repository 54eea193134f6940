/*
 * Butter Knife binding for SendAreaActivity. inject looks up the switch and the login button in
 * source and routes taps to the activity's onClick; reset drops the switch reference.
 */
package com.zaltatix.haodian.module.ad;

import android.view.View;

import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.zaltatix.haodian.R;

// Generated code from Butter Knife. Do not modify!
public class SendAreaActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SendAreaActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sb_persionaere, "field 'sb_persionaere'");
    target.sb_persionaere = (SwitchButton) view;
    // The login view only gets a listener and is not stored in a field.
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

  public static void reset(SendAreaActivity target) {
    target.sb_persionaere = null;
  }
}
