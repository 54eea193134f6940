/*
 * Stand-in for com.chad.library.adapter.base.BaseQuickAdapter (BaseRecyclerViewAdapterHelper, not served
 * by any registry): a RecyclerView.Adapter over a list of items, one row layout per item filled by the
 * subclass's convert, an empty view shown while the list is empty, a load-more footer that asks the
 * RequestLoadMoreListener for the next page when the last row is shown (after loadMoreFail, when the
 * footer is tapped), and an item click listener.
 */
package com.chad.library.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_LOAD_MORE = 2;

    private final int layoutResId;
    private List<T> data;
    private View emptyView;

    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    /** A page was asked for and neither loadMoreComplete nor loadMoreEnd has answered yet. */
    private boolean loading;
    /** No further pages: nothing more is asked for until setNewData. */
    private boolean loadMoreEnded;
    /** With loadMoreEnded, hide the footer instead of showing the end text. */
    private boolean endViewGone;
    /** The requested page failed: the footer offers a retry, which asks for it again. */
    private boolean loadMoreFailed;

    private OnItemClickListener onItemClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Fills one row from its item. */
    protected abstract void convert(K helper, T item);

    /** The adapter's own list; changes to it show after a notify call. */
    public List<T> getData() {
        return data;
    }

    /** Replaces the list and starts paging afresh. */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadMoreEnded = false;
        endViewGone = false;
        loadMoreFailed = false;
        notifyDataSetChanged();
    }

    /** Appends a page of items. */
    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    /** The view shown in place of the rows while the list is empty. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    /** Setting a listener turns load-more on. */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.loadMoreListener = requestLoadMoreListener;
        this.loadMoreEnabled = true;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        if (!enable) {
            loading = false;
        }
        notifyDataSetChanged();
    }

    /** The requested page has arrived; the next one may be asked for. */
    public void loadMoreComplete() {
        loading = false;
        notifyDataSetChanged();
    }

    /** The requested page did not come; tapping the footer asks for it again. */
    public void loadMoreFail() {
        loading = false;
        loadMoreFailed = true;
        notifyDataSetChanged();
    }

    /** There are no more pages; the footer says so. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** There are no more pages; gone true hides the footer instead of showing the end text. */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        loadMoreEnded = true;
        endViewGone = gone;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private boolean showEmptyView() {
        return emptyView != null && data.isEmpty();
    }

    private boolean showLoadMoreView() {
        return loadMoreListener != null && loadMoreEnabled && !data.isEmpty()
                && !(loadMoreEnded && endViewGone);
    }

    @Override
    public int getItemCount() {
        if (showEmptyView()) {
            return 1;
        }
        return data.size() + (showLoadMoreView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmptyView()) {
            return TYPE_EMPTY;
        }
        return position < data.size() ? TYPE_ITEM : TYPE_LOAD_MORE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return (K) new BaseViewHolder(frame);
        }
        if (viewType == TYPE_LOAD_MORE) {
            TextView footer = new TextView(parent.getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    parent.getResources().getDisplayMetrics());
            footer.setPadding(pad, pad, pad, pad);
            footer.setGravity(Gravity.CENTER);
            footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            footer.setTextColor(0xFF999999);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreFailed && loadMoreListener != null) {
                        loadMoreFailed = false;
                        loading = true;
                        notifyDataSetChanged();
                        loadMoreListener.onLoadMoreRequested();
                    }
                }
            });
            return (K) new BaseViewHolder(footer);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final K holder = (K) new BaseViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_EMPTY:
                ViewGroup frame = (ViewGroup) holder.itemView;
                if (emptyView.getParent() != frame) {
                    if (emptyView.getParent() != null) {
                        ((ViewGroup) emptyView.getParent()).removeView(emptyView);
                    }
                    frame.removeAllViews();
                    frame.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                break;
            case TYPE_LOAD_MORE:
                ((TextView) holder.itemView).setText(loadMoreEnded ? "没有更多数据了" : loadMoreFailed ? "加载失败，请点我重试" : "正在加载...");
                break;
            default:
                convert(holder, data.get(position));
                if (position == data.size() - 1) {
                    requestLoadMore();
                }
                break;
        }
    }

    /**
     * Called when the last row is shown: asks for the next page once, unless load-more is off, a
     * page is already on its way, or the last page has come. The listener runs after the current
     * layout pass, since it may change the list.
     */
    private void requestLoadMore() {
        if (loadMoreListener == null || !loadMoreEnabled || loading || loadMoreEnded || loadMoreFailed) {
            return;
        }
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loading && loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
