/*
 * Binds the search fragment's views by id onto its fields, and routes clicks on searchtv and
 * clear_his to its onClick. reset nulls those fields again.
 */
package com.zaltatix.haodian.module.good;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class SearchGoodsListFragment$$ViewInjector {
  /**
   * Each lookup is required, so a layout that lacks any of these ids fails here at injection. The
   * quoted text names the field or method in that error.
   */
  public static void inject(ButterKnife.Finder finder, final com.zaltatix.haodian.module.good.SearchGoodsListFragment target, Object source) {
    View view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText)view;
    view = finder.findRequiredView(source, R.id.m_list_content, "field 'mRecyclerContent'");
    target.mRecyclerContent = (RecyclerView)view;
    view = finder.findRequiredView(source, R.id.hislistview, "field 'hislistview'");
    target.hislistview = (ListView)view;
    view = finder.findRequiredView(source, R.id.hisll, "field 'hisll'");
    target.hisll = view;
    view = finder.findRequiredView(source, R.id.loadview, "field 'loadview'");
    target.loadview = view;
    view = finder.findRequiredView(source, R.id.empty_nogoods, "field 'emptyNogoods'");
    target.emptyNogoods = view;
    view = finder.findRequiredView(source, R.id.empty_placeholder, "field 'emptyPlaceholder'");
    target.emptyPlaceholder = view;
    // Both clickable views forward to the single target.onClick, which tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.searchtv, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.clear_his, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the view fields are cleared here; the click listeners set in inject stay on their views.
   */
  public static void reset(com.zaltatix.haodian.module.good.SearchGoodsListFragment target) {
    target.etSearch = null;
    target.mRecyclerContent = null;
    target.hislistview = null;
    target.hisll = null;
    target.loadview = null;
    target.emptyNogoods = null;
    target.emptyPlaceholder = null;
  }
}
