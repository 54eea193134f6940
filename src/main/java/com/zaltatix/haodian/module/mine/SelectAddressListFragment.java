/*
 * Shows the "选择地址" list, filled by the revenueHis request with the user id sent as bid; the
 * response code, the list and the empty view go to BaseFragment's handView. Rows use
 * item_select_address_list and bind no fields from their HistoryData.DataBean, so each row shows
 * its layout as inflated. Tapping the empty view re-runs the request, and onLoadMoreRequested
 * advances the base class's paging fields before doing the same.
 */
package com.zaltatix.haodian.module.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class SelectAddressListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private BaseQuickAdapter pullToRefreshAdapter;
    private RecyclerView mRecyclerView;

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
        setTitle("选择地址");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);
        // The parent only supplies layout parameters; with attachToRoot false, the view is not
        // added to the hierarchy here.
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
        // 数据加载完成
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // The null root drops the root layout parameters of fragment_select_address.
        return inflater.inflate(R.layout.fragment_select_address, null);
    }

    @Override
    protected void initData() {
        getCollectInfoByTypeRequest();
    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<HistoryData.DataBean, BaseViewHolder>(R.layout.item_select_address_list, new ArrayList<HistoryData.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, HistoryData.DataBean item) {

            }
        };
        // Set while the adapter is still empty, so it starts in its no-more-data state, with gone
        // set to false.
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
        // Sets BaseFragment's paging fields to append mode and the next page, then posts the same
        // request again.
        isRefresh = false;
        nextPage++;
        getCollectInfoByTypeRequest();
    }


    /**
     * 获取收支历史
     */
    private void getCollectInfoByTypeRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", "" + getUid());
        post(HttpService.revenueHis, params, HistoryData.class, false, new INetCallBack<HistoryData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(HistoryData bean) {
                // A null bean only closes the dialog; the adapter and the empty view stay as they
                // were.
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
