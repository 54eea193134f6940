/*
 * Binds views from the activity's layout to SearchAreaActivity fields and routes clicks on the
 * city label, search button and clear-history button to the activity's onClick. inject looks each
 * id up in source, so it must run after that layout exists. reset undoes the field bindings.
 */
package com.zaltatix.haodian.module.map;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class SearchAreaActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchAreaActivity target, Object source) {
    View view;
    // Each lookup carries a description that findRequiredView reports if the id is missing from
    // source.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) view;
    // The city label is both stored in a field and given a click listener, so this one lookup
    // serves both.
    view = finder.findRequiredView(source, R.id.cityname, "field 'cityname' and method 'onClick'");
    target.cityname = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onClick(view);
        }
      });
    target.hislistview = (ListView) finder.findRequiredView(source, R.id.hislistview, "field 'hislistview'");
    view = finder.findRequiredView(source, R.id.hisll, "field 'hisll'");
    target.hisll = view;
    view = finder.findRequiredView(source, R.id.loadview, "field 'loadview'");
    target.loadview = view;
    view = finder.findRequiredView(source, R.id.empty_nogoods, "field 'emptyNogoods'");
    target.emptyNogoods = view;
    view = finder.findRequiredView(source, R.id.empty_placeholder, "field 'emptyPlaceholder'");
    target.emptyPlaceholder = view;
    // searchtv and clear_his only get a listener; no field keeps a reference to them.
    view = finder.findRequiredView(source, R.id.searchtv, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.clear_his, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners set in inject stay on their views.
   */
  public static void reset(SearchAreaActivity target) {
    target.etSearch = null;
    target.cityname = null;
    target.hislistview = null;
    target.hisll = null;
    target.loadview = null;
    target.emptyNogoods = null;
    target.emptyPlaceholder = null;
  }
}
