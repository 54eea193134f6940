/*
 * Butter Knife binding for AddNewAddressActivity. inject fills the three text fields and the area
 * label from source, and sends taps on the area row and the save button to the single onClick,
 * which tells them apart by view id. reset clears the four field references.
 */
package com.zaltatix.haodian.module.address;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

// Generated code from Butter Knife. Do not modify!
public class AddNewAddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddNewAddressActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_card, "field 'etCard'");
    target.etCard = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_tel, "field 'etTel'");
    target.etTel = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'");
    target.tv_area = (TextView) view;
    // rl_area and save are not stored; each gets its own listener that forwards the tapped view to
    // target.onClick.
    view = finder.findRequiredView(source, R.id.rl_area, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.save, "method 'onClick'");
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
   * Only field references are cleared; listeners set in inject stay on the views.
   */
  public static void reset(AddNewAddressActivity target) {
    target.etCard = null;
    target.etName = null;
    target.etTel = null;
    target.tv_area = null;
  }
}
