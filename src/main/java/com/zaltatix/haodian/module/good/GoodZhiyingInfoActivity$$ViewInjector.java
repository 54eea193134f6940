/*
 * Binds the product detail screen's views into the activity's fields and sends three buttons to
 * the activity's single click handler. inject looks up each view id in source through finder,
 * casts it to the field's type and stores it. The delete, add and tv_over views get listeners that
 * pass the tapped view to target.onClick, which picks its action by view id. reset sets only the
 * eight view fields to null, so the click listeners stay on their views.
 */
package com.zaltatix.haodian.module.good;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.gaom.baselib.view.MyListView;
import com.zaltatix.haodian.R;

public class GoodZhiyingInfoActivity$$ViewInjector
{
	/**
	 * findRequiredView throws when an id is absent from source, so the layout must contain all
	 * eleven ids used here, including the three button ids.
	 */
	public static void inject(ButterKnife.Finder finder, final GoodZhiyingInfoActivity target, Object source)
	{
		View view = finder.findRequiredView(source, R.id.name, "field 'name'");
		target.name = ((TextView)view);
		view = finder.findRequiredView(source, R.id.num, "field 'num'");
		target.num = ((TextView)view);
		view = finder.findRequiredView(source, R.id.price, "field 'price'");
		target.price = ((TextView)view);
		view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
		target.tvNum = ((TextView)view);
		view = finder.findRequiredView(source, R.id.des, "field 'des'");
		target.des = ((TextView)view);
		view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
		target.listview = ((MyListView)view);
		view = finder.findRequiredView(source, R.id.sum_price, "field 'sumPrice'");
		target.sumPrice = ((TextView)view);
		view = finder.findRequiredView(source, R.id.old_price, "field 'oldPrice'");
		target.oldPrice = ((TextView)view);
		// The quoted text names the handler the view is wired for, and it appears in the error if
		// the view is missing.
		view = finder.findRequiredView(source, R.id.delete, "method 'onClick'");
		view.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.add, "method 'onClick'");
		view.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_over, "method 'onClick'");
		view.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				target.onClick(v);
			}
		});
	}
	
	/**
	 * Only fields are cleared here; nothing undoes the listeners set in inject.
	 */
	public static void reset(GoodZhiyingInfoActivity target)
	{
		target.name = null;
		target.num = null;
		target.price = null;
		target.tvNum = null;
		target.des = null;
		target.listview = null;
		target.sumPrice = null;
		target.oldPrice = null;
	}
}
