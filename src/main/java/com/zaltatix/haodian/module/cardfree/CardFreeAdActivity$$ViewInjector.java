/*
 * Binds the six clickable views of the card advert screen to its onClick(View). For each id it
 * looks the view up through findRequiredView and attaches a listener that forwards the clicked
 * view. All six views share that one handler, so onClick tells them apart by view id. reset has
 * nothing to clear because this class injects no fields.
 */
package com.zaltatix.haodian.module.cardfree;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class CardFreeAdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CardFreeAdActivity target, Object source) {
    View view;
    // The description string is what the finder reports if this id is absent from the layout, and
    // in that case binding stops here.
    view = finder.findRequiredView(source, R.id.xieyi, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.headimage1, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.headimage2, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.headimage3, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.headimage4, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buy, "method 'onClick'");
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
   * Empty because the target holds no injected fields; the listeners stay attached to their views.
   */
  public static void reset(CardFreeAdActivity target) {
  }
}
