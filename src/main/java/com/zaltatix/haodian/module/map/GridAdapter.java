/*
 * RecyclerView adapter that shows each PoiAddressBean's detail address in an inflated grid cell
 * and reports taps on that text to an optional OnItemClickLitener. It holds the list by reference,
 * and addData swaps the whole list and redraws everything.
 */
package com.zaltatix.haodian.module.map;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatix.haodian.R;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {

    public List<PoiAddressBean> mDatas;
    Context mContext;
    private LayoutInflater mInflater;

    private OnItemClickLitener mOnItemClickLitener;

    public GridAdapter(Context context, List<PoiAddressBean> datas) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    /**
     * Replaces the held list rather than appending to it, then refreshes all rows; passing null
     * shows zero items.
     */
    public void addData(List<PoiAddressBean> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return null == mDatas ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(
                R.layout.item_map_grid, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.tv_tag = (TextView) view
                .findViewById(R.id.tv_tag);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.tv_tag.setText(mDatas.get(position).getDetailAddress());
        // The listener is read at bind time, so rows bound before setOnItemClickLitener get no tap
        // handler until they are rebound. The position passed is the one captured at that bind.
        if (mOnItemClickLitener != null) {
            viewHolder.tv_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickLitener.onItemClick(viewHolder.tv_tag, position);
                }
            });
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_tag;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
