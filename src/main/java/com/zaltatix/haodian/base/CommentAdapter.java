package com.zaltatix.haodian.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over a caller's list, one layout for every row. The list is used as it
 * is (not copied). Subclasses fill a row in convert; a tap on a row calls onItemClick with its
 * position and item.
 */
public abstract class CommentAdapter<T> extends RecyclerView.Adapter<CommentViewHolder> {

    private List<T> mTList;
    private final int mLayoutId;

    public CommentAdapter(List<T> data, int layoutId) {
        this.mTList = data;
        this.mLayoutId = layoutId;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        final CommentViewHolder holder = new CommentViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && position < getItemCount()) {
                    onItemClick(position, mTList.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        convert(holder, mTList.get(position));
    }

    @Override
    public int getItemCount() {
        return mTList == null ? 0 : mTList.size();
    }

    public List<T> getmTList() {
        return mTList;
    }

    /**
     * Shows another list.
     */
    public void setmTList(List<T> list) {
        this.mTList = list;
        notifyDataSetChanged();
    }

    public abstract void convert(CommentViewHolder holder, T item);

    public abstract void onItemClick(int position, Object data);
}
