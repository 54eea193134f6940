/*
 * ListView adapter over a caller-owned list of PoiAddressBean, reusing row views through the
 * view-holder pattern. A row is inflated only when convertView is null, and its holder is kept in
 * the view's tag for reuse.
 */
package com.zaltatix.haodian.module.map;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatix.haodian.R;

import java.util.List;

/**
 * POI rows of the area picker and the community search: name and address. A selected POI shows
 * its name in the primary colour. The list is kept by reference, so callers change it in place
 * and call notifyDataSetChanged.
 */
public class AddNewAddressAdapter extends BaseAdapter {

    private Context context;
    private List<PoiAddressBean> pois;

    public AddNewAddressAdapter(Context context, List<PoiAddressBean> pois) {
        this.context = context;
        this.pois = pois;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index the list without a check, which
        // holds because ListView only asks for positions below getCount.
        return pois == null ? 0 : pois.size();
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is reordered; hasStableIds stays at
        // BaseAdapter's default of false.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with the parent but not attached to it, so the layout params come from the
            // ListView while the list adds the view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_poi_address, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiAddressBean poi = pois.get(position);
        holder.title.setText(poi.getDetailAddress());
        holder.snippet.setText(poi.getSnippet());
        // The colour is set on every bind, for both states, because a reused view keeps the colour
        // of the row it last showed.
        holder.title.setTextColor(ContextCompat.getColor(context,
                poi.isSelected() ? R.color.colorPrimary : R.color.text_black2b));
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView snippet;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.poi_title);
            snippet = (TextView) view.findViewById(R.id.poi_snippet);
        }
    }
}
