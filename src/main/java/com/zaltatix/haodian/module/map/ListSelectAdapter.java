/*
 * ListView adapter over a list of PoiAddressBean. It shows each detail address and passes the row
 * position to an optional listener when the row's iv view is tapped. The caller's list is held by
 * reference. setPois replaces it, while addPoi and removePoi change it in place, and each of them
 * then redraws the list.
 */
package com.zaltatix.haodian.module.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatix.haodian.R;

import java.util.List;

public class ListSelectAdapter extends BaseAdapter
{

	public List<PoiAddressBean> getPois()
	{
		return pois;
	}

	public void setPois(List<PoiAddressBean> pois)
	{
		this.pois = pois;
		notifyDataSetChanged();
	}

	public void addPoi(PoiAddressBean poiAddressBean)
	{
		pois.add(poiAddressBean);
		notifyDataSetChanged();
	}
	public void removePoi(PoiAddressBean poiAddressBean)
	{
		// Removes only the first entry whose detailAddress equals the given one. With no match the
		// list is unchanged but still redrawn. An entry with a null detailAddress throws
		// NullPointerException when the loop reaches it.
		for (int i = 0; i < pois.size(); i++)
		{
			if (pois.get(i).detailAddress.equals(poiAddressBean.getDetailAddress()))
			{
				pois.remove(i);
				break;
			}
		}
		notifyDataSetChanged();
	}

	private List<PoiAddressBean> pois;
	private Context context;
	private View ll_nodata;
	private View listview_select;
	private OnItemClickLitener mOnItemClickLitener;
	ListSelectAdapter(Context context, List<PoiAddressBean> pois, View ll_nodata, ListView listview_select)
	{
		this.context=context;
		this.ll_nodata=ll_nodata;
		this.listview_select=listview_select;
		this.pois=pois;
	}

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	{
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public int getCount()
	{
		// pois must be non-null; a null list from the constructor or setPois makes this throw.
		return pois.size();
	}

	public Object getItem(int position)
	{
		return pois.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Rows are recycled. A new view is inflated without a parent and stores its holder as the
		// tag, and a reused view returns that holder, so only the text and click target are
		// rebound.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_select,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		final PoiAddressBean poi = pois.get(position);

		holder.locationpoi_name.setText(poi.getDetailAddress());
		// Only the iv child reports taps, not the whole row. The listener is read at click time,
		// so one set after the row was drawn still fires.
		holder.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


				if (null != mOnItemClickLitener) {
					mOnItemClickLitener.onItemClick(position);
				}

			}
		});

		return convertView;
	}

	public interface OnItemClickLitener
	{


		void onItemClick(int pos);
	}


	class ViewHolder {
		View iv;
		TextView locationpoi_name;
		ViewHolder(View view) {

            locationpoi_name = (TextView) view.findViewById(R.id.locationpois_name);
            iv =  view.findViewById(R.id.iv);
        }

	}


}
