/*
 * Looks up AcountLoginFragment's widgets by resource id on the given source, stores four of them
 * in the fragment's fields and sends clicks from four views to the fragment's single onClick
 * method. reset clears the stored fields again. The fragment's account, password, eye and del_fl
 * fields stay null until inject has run.
 */
package com.zaltatix.haodian.module.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zaltatix.haodian.R;

public class AcountLoginFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AcountLoginFragment target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing, so every id listed
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.eye, "field 'eye'");
    target.eye = (ImageView) view;
    // del_fl is both kept as a field, so the text watcher can show or hide it, and given a click
    // listener.
    view = finder.findRequiredView(source, R.id.del_fl, "field 'del_fl' and method 'onClick'");
    target.del_fl = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // forget_pw, eye_fl and login only get click listeners; no field keeps them, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.forget_pw, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.eye_fl, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls only the four fields that inject assigned; the click listeners already set on the views
   * stay attached.
   */
  public static void reset(AcountLoginFragment target) {
    target.account = null;
    target.password = null;
    target.eye = null;
    target.del_fl = null;
  }
}
