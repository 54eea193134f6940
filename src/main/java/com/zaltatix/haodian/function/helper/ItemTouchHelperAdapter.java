/*
 * Callbacks an adapter implements so that drag moves and swipe dismissals reach its data.
 */
package com.zaltatix.haodian.function.helper;

/**
 *<p>
 *      关于item滑动修改和拖动删除接口类
 *</p>
 *  ItemTouchHelper接口用来处理和通信的拖动和滑动的行动的解耦
*/
public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

}
