/*
 * A BaseAdapter over an area list that it keeps by reference. Each row inflates one layout and
 * shows only the entry's name in its TextView.
 */
package com.zaltatix.haodian.module.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatix.haodian.R;
import com.zaltatix.haodian.data.AreaDataBean;

import java.util.List;

/**
 * Rows of the served communities on the area map: one name per row, in the order of the markers.
 */
public class ListMarkAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the caller's own list, so changes to it appear after notifyDataSetChanged. A null
     * list counts as empty.
     */
    private List<AreaDataBean.DataBean> data;

    public ListMarkAdapter(Context context, List<AreaDataBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change when entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text is set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_type, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv)).setText(data.get(position).getName());
        return convertView;
    }
}
