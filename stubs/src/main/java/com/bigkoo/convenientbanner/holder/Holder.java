/*
 * Stand-in for com.bigkoo.convenientbanner.holder.Holder (ConvenientBanner, not served by any registry):
 * builds one banner page's view and fills it from that page's item.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
