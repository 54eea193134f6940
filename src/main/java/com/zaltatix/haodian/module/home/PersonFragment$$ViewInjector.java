/*
 * Binds PersonFragment's views from a layout root into its fields and routes clicks on four views
 * to PersonFragment.onClick. PersonFragment runs inject through ButterKnife.inject in onCreateView
 * and runs reset through ButterKnife.reset in onDestroyView, so the fields are only non-null
 * between those two calls.
 */
package com.zaltatix.haodian.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class PersonFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PersonFragment target, Object source) {
    View view;
    // The quoted text names the member being bound and is what the lookup reports if source has no
    // view with this id.
    view = finder.findRequiredView(source, R.id.name, "field 'shop_name'");
    target.shop_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.guanzhu, "field 'guanzhu'");
    target.guanzhu = (TextView) view;
    view = finder.findRequiredView(source, R.id.jifen, "field 'score'");
    target.score = (TextView) view;
    // The login view is both stored in a field and given a click listener, so one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.cardnum = (TextView) finder.findRequiredView(source, R.id.cardnum, "field 'cardnum'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = (ImageView) view;
    // These three rows are bound for clicks only and no field holds them, so reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.rl_addre, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_card, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_info, "method 'onClick'");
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
   * Only the six field references are cleared; the click listeners set in inject stay on their
   * views.
   */
  public static void reset(PersonFragment target) {
    target.shop_name = null;
    target.guanzhu = null;
    target.score = null;
    target.login = null;
    target.cardnum = null;
    target.head = null;
  }
}
