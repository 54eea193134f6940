package com.zaltatix.haodian.module.good;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatix.haodian.R;
import com.zaltatix.haodian.data.CateData;
import com.zaltatix.haodian.function.helper.ItemTouchHelperAdapter;
import com.zaltatix.haodian.function.helper.ItemTouchHelperViewHolder;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Adapter for the category order screen (GoodsGroupListActivity): each row shows a category name
 * and a drag handle. Moving a row changes the order of mListMenuData itself, which the activity
 * reads when the order is saved.
 */
public class GoodsGroupListAdapter extends
        RecyclerView.Adapter<GoodsGroupListAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Told when a row's drag handle is pressed, so the owner can start the drag.
     */
    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnStartDragListener mDragStartListener;
    public ArrayList<CateData.DataBean> mListMenuData;

    public GoodsGroupListAdapter(Context context, OnStartDragListener dragStartListener,
                                 ArrayList<CateData.DataBean> datas) {
        this.mContext = context;
        this.mDragStartListener = dragStartListener;
        // The given list is kept, not copied.
        this.mListMenuData = datas;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_goodsgroup_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mTextView.setText(mListMenuData.get(position).getName());
        // Pressing the handle starts the drag at once, without the long press.
        holder.drag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mDragStartListener != null) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListMenuData == null ? 0 : mListMenuData.size();
    }

    /**
     * Moves the row step by step, so the rows in between shift by one place.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mListMenuData, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mListMenuData, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        mListMenuData.remove(position);
        notifyItemRemoved(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {
        TextView mTextView;
        View drag;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.item_menu_text);
            drag = itemView.findViewById(R.id.drag_handle);
        }

        // 移动开始：高亮被拖动的行
        @Override
        public void onItemSelected(Context context) {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        // 移动结束：恢复白色背景
        @Override
        public void onItemClear(Context context) {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

}
