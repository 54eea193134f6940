/*
 * Binds the category RecyclerView into GoodsGroupHomeActivity and forwards taps on chang_g and
 * add_g to its onClick, which chooses the action by view id. reset clears only mRecyclerMenu, and
 * both click listeners stay attached.
 */
package com.zaltatix.haodian.module.good;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class GoodsGroupHomeActivity$$ViewInjector
{
	/**
	 * findRequiredView throws if main_view, chang_g or add_g is missing from source.
	 */
	public static void inject(ButterKnife.Finder finder, final GoodsGroupHomeActivity target, Object source)
	{
		View view = finder.findRequiredView(source, R.id.main_view, "field 'mRecyclerMenu'");
		target.mRecyclerMenu = ((RecyclerView)view);
		view = finder.findRequiredView(source, R.id.chang_g, "method 'onClick'");
		view.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.add_g, "method 'onClick'");
		view.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				target.onClick(v);
			}
		});
	}
	
	public static void reset(GoodsGroupHomeActivity target)
	{
		target.mRecyclerMenu = null;
	}
}
