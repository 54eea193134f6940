/*
 * Binds the views of SettingActivity's layout to the activity's fields and routes their clicks to
 * its single onClick method. inject looks up each id in source through the finder, casts the view
 * to the field's declared type, and for clickable ids attaches a listener that passes the clicked
 * view to target.onClick, which then dispatches on the view id. Five ids (zhuangtai, open_time_rl,
 * xiaoqu_rl, peisong_area, psf_rl) get a listener but no field. reset nulls the 21 injected fields
 * so the activity stops holding the views; the listeners stay on the views.
 */
package com.zaltatix.haodian.module;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.zaltatix.haodian.R;

public class SettingActivity$$ViewInjector {
  /**
   * Must run after the layout is in place, because every lookup is required. target is final
   * because each anonymous listener below captures it. The local variable view is reassigned for
   * every id, so a listener must not capture view itself.
   */
  public static void inject(butterknife.ButterKnife.Finder finder, final com.zaltatix.haodian.module.SettingActivity target, Object source) {
    // Reused holder for the view just found. Each lookup overwrites it before the next cast or
    // listener registration.
    View view;
    // The description string only names the field or method for the error the finder raises when
    // the id is absent from source. Any missing id stops injection at that point, leaving later
    // fields unset.
    view = finder.findRequiredView(source, R.id.state_dianpu, "field 'stateDianpu'");
    // The cast must match the view type in the layout. A different widget type there fails here
    // with a ClassCastException rather than later in the activity.
    target.stateDianpu = (TextView) view;
    view = finder.findRequiredView(source, R.id.state_kuaidi, "field 'stateKuaidi'");
    target.stateKuaidi = (SwitchButton) view;
    view = finder.findRequiredView(source, R.id.sb_persionaere, "field 'sb_persionaere'");
    target.sb_persionaere = (SwitchButton) view;
    view = finder.findRequiredView(source, R.id.kuaidi, "field 'kuaidi'");
    target.kuaidi = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.qsje, "field 'qsje'");
    target.qsje = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_nums, "field 'tv_nums'");
    target.tv_nums = (TextView) view;
    view = finder.findRequiredView(source, R.id.qsje_rl, "field 'qsjeRl' and method 'onClick'");
    target.qsjeRl = (RelativeLayout) view;
    // Every listener in this method forwards to the same target.onClick. Which action runs is
    // decided there by the clicked view's id, not by which listener fired.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.open_time, "field 'open_time'");
    target.open_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.psf, "field 'psf'");
    target.psf = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_rl, "field 'timeRl' and method 'onClick'");
    target.timeRl = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.name_rl, "field 'nameRl' and method 'onClick'");
    target.nameRl = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tel_rl, "field 'telRl' and method 'onClick'");
    target.telRl = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.jianjie, "field 'jianjie'");
    target.jianjie = (TextView) view;
    view = finder.findRequiredView(source, R.id.jianjie_rl, "field 'jianjieRl' and method 'onClick'");
    target.jianjieRl = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_shagnjia, "field 'ivShagnjia'");
    target.ivShagnjia = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fl_shangjia, "field 'flShangjia' and method 'onClick'");
    target.flShangjia = (FrameLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_zhizhao, "field 'ivZhizhao'");
    target.ivZhizhao = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fl_zhizhao, "field 'flZhizhao' and method 'onClick'");
    target.flZhizhao = (FrameLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on the views are only made clickable and are not stored. The activity can reach
    // them only through the view passed to onClick.
    view = finder.findRequiredView(source, R.id.zhuangtai, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.open_time_rl, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xiaoqu_rl, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.peisong_area, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.psf_rl, "method 'onClick'");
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
   * Clears exactly the fields that inject assigned, and no other state. Any use of these fields
   * after reset throws a NullPointerException, so call it only once the views are no longer
   * needed.
   */
  public static void reset(com.zaltatix.haodian.module.SettingActivity target) {
    target.stateDianpu = null;
    target.stateKuaidi = null;
    target.sb_persionaere = null;
    target.kuaidi = null;
    target.qsje = null;
    target.tv_nums = null;
    target.qsjeRl = null;
    target.time = null;
    target.open_time = null;
    target.psf = null;
    target.timeRl = null;
    target.name = null;
    target.nameRl = null;
    target.tel = null;
    target.telRl = null;
    target.jianjie = null;
    target.jianjieRl = null;
    target.ivShagnjia = null;
    target.flShangjia = null;
    target.ivZhizhao = null;
    target.flZhizhao = null;
  }
}
