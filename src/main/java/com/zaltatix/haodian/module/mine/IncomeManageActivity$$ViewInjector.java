/*
 * Binds the three TextView fields of IncomeManageActivity and routes clicks from four views to its
 * single onClick(View), which tells them apart by view id. inject needs the activity's layout to
 * be in place, because every lookup is required. reset clears only the three fields and leaves the
 * click listeners attached.
 */
package com.zaltatix.haodian.module.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class IncomeManageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final IncomeManageActivity target, Object source) {
    View view;
    // Each lookup fails rather than returning null when the id is missing from the layout; the
    // quoted text names the field or method for that failure.
    view = finder.findRequiredView(source, R.id.tv_bzj, "field 'moneyTv'");
    target.moneyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.wx_state, "field 'wx_state'");
    target.wx_state = (TextView) view;
    view = finder.findRequiredView(source, R.id.ali_state, "field 'ali_state'");
    target.ali_state = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_getmoney, "method 'onClick'");
    // The four listeners are separate objects, but all forward to the same target.onClick, so a
    // new clickable view here also needs a matching case in that switch.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.wx_rl, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.alipay_rl, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.account_rl, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
  }

  public static void reset(IncomeManageActivity target) {
    target.moneyTv = null;
    target.wx_state = null;
    target.ali_state = null;
  }
}
