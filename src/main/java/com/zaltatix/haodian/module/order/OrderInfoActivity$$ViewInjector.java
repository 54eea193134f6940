/*
 * Binds OrderInfoActivity's view fields to the views of its layout and routes clicks on three of
 * those views to the activity's onClick. inject fills every field from source, the object holding
 * the view tree. reset clears the same fields so the activity no longer holds the views. inject
 * must run before any of these fields is read.
 */
package com.zaltatix.haodian.module.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.gaom.baselib.view.MyListView;
import com.zaltatix.haodian.R;

public class OrderInfoActivity$$ViewInjector {
  /**
   * Each lookup goes through finder.findRequiredView with the layout id and a description naming
   * the field, so a missing view fails with that field named in the message. The cast that follows
   * fails if the layout holds a view of another class for that id. target is final because the
   * anonymous click listeners below capture it.
   */
  public static void inject(ButterKnife.Finder finder, final OrderInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'll_loading'");
    target.ll_loading = view;
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = (TextView) view;
    // fl_loc, fragment_person_bangzuan and call each also get a listener that passes the clicked
    // view to target.onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.fl_loc, "field 'fl_loc' and method 'onClick'");
    target.fl_loc = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tipcancel, "field 'tipcancel'");
    target.tipcancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_bangzuan, "field 'fragment_person_bangzuan' and method 'onClick'");
    target.fragment_person_bangzuan = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.rename, "field 'rename'");
    target.rename = (TextView) view;
    view = finder.findRequiredView(source, R.id.buchujia, "field 'buchujia'");
    target.buchujia = (TextView) view;
    view = finder.findRequiredView(source, R.id.retel, "field 'retel'");
    target.retel = (TextView) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    // listview is cast to MyListView, so the layout must declare that class for R.id.listview or
    // this line throws.
    target.listview = (MyListView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvTotalMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.kuaidi_info, "field 'kuaidiInfo'");
    target.kuaidiInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.des, "field 'des'");
    // Fields typed as plain View, such as des, take the view without a cast, so any view class is
    // accepted for those ids.
    target.des = view;
    view = finder.findRequiredView(source, R.id.des_tv, "field 'des_tv'");
    target.des_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    target.shop_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.call, "field 'call' and method 'onClick'");
    target.call = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_lijian, "field 'rl_lijian'");
    target.rl_lijian = view;
    view = finder.findRequiredView(source, R.id.rl_buchajia, "field 'rl_buchajia'");
    target.rl_buchajia = view;
    view = finder.findRequiredView(source, R.id.rl_kuaidi, "field 'rl_kuaidi'");
    target.rl_kuaidi = view;
    view = finder.findRequiredView(source, R.id.lijian, "field 'lijian'");
    target.lijian = (TextView) view;
  }

  /**
   * Sets back to null all 22 fields that inject assigns. The click listeners set in inject stay on
   * their views, and each listener still refers to the target.
   */
  public static void reset(OrderInfoActivity target) {
    target.ll_loading = null;
    target.state = null;
    target.fl_loc = null;
    target.tipcancel = null;
    target.orderId = null;
    target.fragment_person_bangzuan = null;
    target.address = null;
    target.rename = null;
    target.buchujia = null;
    target.retel = null;
    target.listview = null;
    target.price = null;
    target.tvTotalMoney = null;
    target.kuaidiInfo = null;
    target.des = null;
    target.des_tv = null;
    target.shop_name = null;
    target.call = null;
    target.rl_lijian = null;
    target.rl_buchajia = null;
    target.rl_kuaidi = null;
    target.lijian = null;
  }
}
