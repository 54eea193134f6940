/*
 * Binds ScanUpGoodActivity's views for ButterKnife. inject looks up each required view in source
 * and casts it onto the matching field. It also routes taps on the ll_et and fl_up views to
 * target.onClick, and reset clears those five fields again.
 */
package com.zaltatix.haodian.module.good;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class ScanUpGoodActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final ScanUpGoodActivity target, Object source)
  {
    // findRequiredView fails when the ID is absent from the layout, and the quoted text names the
    // field in that error.
    View view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = ((TextView)view);
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = ((TextView)view);
    view = finder.findRequiredView(source, R.id.guige, "field 'guige'");
    target.guige = ((TextView)view);
    view = finder.findRequiredView(source, R.id.right_dish_account, "field 'rightDishAccount'");
    target.rightDishAccount = ((TextView)view);
    finder.findRequiredView(source, R.id.ll_et, "method 'onClick'").setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    finder.findRequiredView(source, R.id.fl_up, "method 'onClick'").setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }
  
  /**
   * Only the fields are nulled here; the click listeners set in inject stay on their views.
   */
  public static void reset(ScanUpGoodActivity target)
  {
    target.type = null;
    target.image = null;
    target.name = null;
    target.guige = null;
    target.rightDishAccount = null;
  }
}
