/*
 * Binds AreaMarkerActivity's views through a ButterKnife finder. inject assigns the list field and
 * sets click listeners on three views, and reset clears the field afterward. Each listener hands
 * the tapped view to the activity's single onClick, which branches on the view id.
 */
package com.zaltatix.haodian.module.map;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class AreaMarkerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AreaMarkerActivity target, Object source) {
    View view;
    // findRequiredView fails with this quoted description in its message when the id is absent, so
    // a layout lacking any of these ids stops injection at that view.
    view = finder.findRequiredView(source, R.id.listview_select, "field 'listview_select'");
    target.listview_select = (ListView) view;
    view = finder.findRequiredView(source, R.id.myLocation, "method 'onClick'");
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
    view = finder.findRequiredView(source, R.id.head_back, "method 'onClick'");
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
   * Only the list field is cleared; listeners already set on the three views stay attached.
   */
  public static void reset(AreaMarkerActivity target) {
    target.listview_select = null;
  }
}
