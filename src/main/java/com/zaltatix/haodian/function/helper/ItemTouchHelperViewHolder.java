/*
 * Callbacks a row view holder implements to change its look while it is dragged, given a Context.
 */
package com.zaltatix.haodian.function.helper;

import android.content.Context;

public interface ItemTouchHelperViewHolder {

    // 移动开始
    void onItemSelected(Context mContext);

    // 移动结束
    void onItemClear(Context mContext);

}
