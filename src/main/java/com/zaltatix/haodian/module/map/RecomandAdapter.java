package com.zaltatix.haodian.module.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatix.haodian.R;

import java.util.List;

/**
 * Nearby POI rows of the receipt-address picker: name and address. The list is kept by
 * reference, so the caller changes it in place and calls notifyDataSetChanged.
 */
public class RecomandAdapter extends BaseAdapter {

    private Context context;
    private List<PoiAddressBean> pois;

    public RecomandAdapter(Context context, List<PoiAddressBean> pois) {
        this.context = context;
        this.pois = pois;
    }

    @Override
    public int getCount() {
        return pois == null ? 0 : pois.size();
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_poi_address, parent, false);
        }
        PoiAddressBean poi = pois.get(position);
        ((TextView) convertView.findViewById(R.id.poi_title)).setText(poi.getDetailAddress());
        ((TextView) convertView.findViewById(R.id.poi_snippet)).setText(poi.getSnippet());
        return convertView;
    }
}
