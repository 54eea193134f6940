package com.zaltatix.haodian.module.map;

import android.content.Context;

import java.util.List;

/**
 * Nearby POI rows of the receipt-address picker: the same rows as the area picker's. The list is
 * kept by reference, so the caller changes it in place and calls notifyDataSetChanged.
 */
public class RecomandAdapter extends AddNewAddressAdapter {

    public RecomandAdapter(Context context, List<PoiAddressBean> pois) {
        super(context, pois);
    }
}
