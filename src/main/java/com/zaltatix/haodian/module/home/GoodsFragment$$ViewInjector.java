/*
 * Connects GoodsFragment's view fields to the views of its layout and sends clicks from seven of
 * those views to the fragment's single onClick(View) method. inject looks up each ID through the
 * ButterKnife Finder, casts the result to the field's declared type and stores it, attaching a
 * forwarding listener where a click is wanted. reset sets the same fields back to null.
 * GoodsFragment calls inject in onCreateView, once its root view exists, and reset in
 * onDestroyView.
 */
package com.zaltatix.haodian.module.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class GoodsFragment$$ViewInjector {
  /**
   * All lookups share one local variable and do not depend on each other, so their order does not
   * matter. findRequiredView fails when the ID is absent from source, and its last argument names
   * the field or method in that failure message. A view of a different class than the field's
   * fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final GoodsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lijian, "field 'lijian'");
    target.lijian = (TextView) view;
    view = finder.findRequiredView(source, R.id.kuaidi, "field 'kuaidi'");
    target.kuaidi = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listview2'");
    target.listview2 = (ListView) view;
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.rl_bottom = view;
    view = finder.findRequiredView(source, R.id.tab_name, "field 'tab_name'");
    target.tab_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
    target.tv_sum = (TextView) view;
    // layer is both stored and clickable. The listener passes the clicked view p0 on unchanged, so
    // the fragment's onClick tells the seven click targets apart by view.getId().
    view = finder.findRequiredView(source, R.id.layer, "field 'layer' and method 'onClick'");
    target.layer = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tip_nolog, "field 'tip_nolog'");
    target.tip_nolog = view;
    view = finder.findRequiredView(source, R.id.fl_car, "field 'fl_car' and method 'onClick'");
    target.fl_car = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_b, "field 'll_b'");
    target.ll_b = view;
    view = finder.findRequiredView(source, R.id.fl_bottom, "field 'fl_bottom'");
    target.fl_bottom = view;
    view = finder.findRequiredView(source, R.id.iv_car, "field 'iv_car'");
    target.iv_car = (ImageView) view;
    view = finder.findRequiredView(source, R.id.sum_price, "field 'sum_price'");
    target.sum_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.sum_price_left, "field 'sum_price_left'");
    target.sum_price_left = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_over, "field 'tv_over' and method 'onClick'");
    target.tv_over = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Both RecyclerViews are only looked up here. Their layout managers and adapters are set later
    // by the fragment.
    view = finder.findRequiredView(source, R.id.m_list_menu, "field 'mRecyclerMenu'");
    target.mRecyclerMenu = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.m_list_content, "field 'mRecyclerContent'");
    target.mRecyclerContent = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
    target.image = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.loc, "field 'loc' and method 'onClick'");
    target.loc = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.qsje, "field 'qsje'");
    target.qsje = (TextView) view;
    view = finder.findRequiredView(source, R.id.peisong, "field 'peisong'");
    target.peisong = (TextView) view;
    view = finder.findRequiredView(source, R.id.pstime, "field 'pstime'");
    target.pstime = (TextView) view;
    // clear_car and ll_sear only receive a listener and have no field, so reset has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.clear_car, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_sear, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the 23 fields that inject set and nothing more, so the click listeners stay on the
   * views. Fragment code that runs later, such as network callbacks, checks mRecyclerMenu or
   * tv_sum for null to know that the views are gone.
   */
  public static void reset(GoodsFragment target) {
    target.lijian = null;
    target.kuaidi = null;
    target.listview2 = null;
    target.rl_bottom = null;
    target.tab_name = null;
    target.tv_sum = null;
    target.layer = null;
    target.tip_nolog = null;
    target.fl_car = null;
    target.ll_b = null;
    target.fl_bottom = null;
    target.iv_car = null;
    target.sum_price = null;
    target.sum_price_left = null;
    target.tv_over = null;
    target.mRecyclerMenu = null;
    target.mRecyclerContent = null;
    target.image = null;
    target.name = null;
    target.loc = null;
    target.qsje = null;
    target.peisong = null;
    target.pstime = null;
  }
}
