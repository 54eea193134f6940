/*
 * Shows the user's revenue history by month in a RecyclerView. initData posts the user id to the
 * revenue-history endpoint and hands the response code and list to the base class's handView,
 * together with the adapter and an empty-state view. Tapping that empty view repeats the request.
 * Rows are built by an inline BaseQuickAdapter from HistoryData.DataBean items.
 */
package com.zaltatix.haodian.module.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseFragment;
import com.zaltatix.haodian.data.HistoryData;
import com.zaltatix.haodian.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private BaseQuickAdapter pullToRefreshAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Empty-state view, inflated against the RecyclerView's parent only to get layout params
     * (attachToRoot is false). It is passed to handView on each response.
     */
    private View notDataView;

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void findView(View view) {
        setTitle("历史营收");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);

        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCollectInfoByTypeRequest();
            }
        });
        initAdapter();
    }

    @Override
    protected void initListener() {
        // Marks the loading page as succeeded right away, so the list area shows while the request
        // is still running.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_account_list, null);
    }

    @Override
    protected void initData() {
        getCollectInfoByTypeRequest();
    }

    private void initAdapter() {
        // Starts with an empty list; rows arrive through handView. A blank field is skipped, so
        // that view keeps whatever text it already had. For example, amount "1200" and month "3"
        // show as "￥1200" and "3月", and the year is shown as received.
        pullToRefreshAdapter = new BaseQuickAdapter<HistoryData.DataBean, BaseViewHolder>(R.layout.item_his_list, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder holder, HistoryData.DataBean historyData) {
                if (!TextUtils.isEmpty(historyData.getAmount()))
                    holder.setText(R.id.price, "￥" + historyData.getAmount());
                if (!TextUtils.isEmpty(historyData.getYear()))
                    holder.setText(R.id.time, historyData.getYear());
                if (!TextUtils.isEmpty(historyData.getMonth()))
                    holder.setText(R.id.name, historyData.getMonth() + "月");
            }
        };
        // loadMoreEnd(false) marks the list as having no further pages, with the end footer left
        // visible.
        pullToRefreshAdapter.loadMoreEnd(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        nextPage++;
        getCollectInfoByTypeRequest();
    }


    private void getCollectInfoByTypeRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid() + "");
        post(HttpService.revenueHis, params, HistoryData.class, false,
                new INetCallBack<HistoryData>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(HistoryData bean) {
                        // A null response only dismisses the progress dialog. Otherwise handView
                        // receives null as its second argument.
                        if (bean != null) {
                            handView(pullToRefreshAdapter, null, bean.getCode(), bean.getData(), notDataView);
                        } else {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onAfter(Object o) {

                    }

                    @Override
                    public void onError(int code, Exception e) {
                        dismissDialog();
                    }
                });
    }

}
