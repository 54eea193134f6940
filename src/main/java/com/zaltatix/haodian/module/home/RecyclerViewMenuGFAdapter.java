/*
 * Binds a list of GFGoodsData.DataBean to the menu RecyclerView. The selected row is read from a
 * static field of GoodsFragment rather than from adapter state, so the owner changes the selection
 * by setting that field and calling a notify method. Taps are forwarded with the holder's position
 * read at tap time, and the list passed in is kept rather than copied.
 */
package com.zaltatix.haodian.module.home;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatix.haodian.R;
import com.zaltatix.haodian.data.GFGoodsData;

import java.util.ArrayList;
import java.util.List;

/**
 * Left-hand category menu of GoodsFragment. The row at the static GoodsFragment.SELECTPOSITION is
 * highlighted, and a category whose gc_num is above 0 shows that count as a badge. Taps and long
 * taps go to the listener with the row's position.
 */
public class RecyclerViewMenuGFAdapter extends RecyclerView.Adapter<RecyclerViewMenuGFAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Public so the owner can change the list in place; the owner must then call a notify method
     * for the rows to update.
     */
    public List<GFGoodsData.DataBean> mListMenuData;

    public static interface OnItemClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);
    }

    /**
     * May be null or set later. Every use checks it, so taps before it is set do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public RecyclerViewMenuGFAdapter(Context context, ArrayList<GFGoodsData.DataBean> datas) {
        this.mContext = context;
        // A null list becomes an empty one, so binding never meets null unless the public field is
        // later set to null.
        this.mListMenuData = datas == null ? new ArrayList<GFGoodsData.DataBean>() : datas;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_menu_text, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GFGoodsData.DataBean dataBean = mListMenuData.get(position);
        holder.name.setText(dataBean.getName());
        // Background, colour and bold are set in both branches because a recycled holder keeps the
        // look of the row it showed before. Setting only the selected case would leave stray
        // highlights on reused rows.
        if (position == GoodsFragment.SELECTPOSITION) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            holder.name.getPaint().setFakeBoldText(true);
        } else {
            // 0 is a fully transparent colour, so unselected rows show whatever is behind them.
            holder.itemView.setBackgroundColor(0);
            holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_six));
            holder.name.getPaint().setFakeBoldText(false);
        }
        if (dataBean.getGc_num() > 0) {
            // The "" prefix turns the count into a string, so setText(CharSequence) is chosen. A
            // bare int would be taken as a string resource id.
            holder.tv_nums.setText("" + dataBean.getGc_num());
            holder.tv_nums.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a row with no badge gives up the badge's space.
            holder.tv_nums.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the row is tapped rather than captured at bind
                    // time, so it stays right after rows shift. It is NO_POSITION (-1) while the
                    // row is being removed, and the listener gets that value unchanged.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so a plain click does not also fire
                // afterwards.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListMenuData == null ? 0 : mListMenuData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView tv_nums;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            tv_nums = (TextView) itemView.findViewById(R.id.tv_nums);
        }
    }
}
