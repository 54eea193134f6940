/*
 * Binds the tv_result, name, time and header views of the bind-account layout into
 * BindAlipayActivity and routes clicks on the bind view to its onClick; reset nulls those four
 * fields again.
 */
package com.zaltatix.haodian.module.good;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class BindAlipayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BindAlipayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tv_result'");
    target.tv_result = (TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = (ImageView) view;
    // The bind view is looked up only to attach the click handler; it is not stored in a field.
    view = finder.findRequiredView(source, R.id.bind, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // The activity's onClick takes no argument, so the clicked view is dropped here.
          target.onClick();
        }
      });
  }

  public static void reset(BindAlipayActivity target) {
    target.tv_result = null;
    target.name = null;
    target.time = null;
    target.header = null;
  }
}
