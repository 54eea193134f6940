/*
 * Binds LocMarkerActivity's my-location button and back button to its onClick method. Both views
 * are looked up by id in source, so this must run after the activity's layout is in place.
 */
package com.zaltatix.haodian.module.map;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class LocMarkerActivity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final LocMarkerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myLocation, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_back, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nothing needs clearing, because inject keeps no view references on the target.
   */
  public static void reset(LocMarkerActivity target) {
  }
}
