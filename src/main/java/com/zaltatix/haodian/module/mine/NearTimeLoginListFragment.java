/*
 * Lists the user's recent logins. initData posts the uid to getNearLogin and hands the response
 * code, the list and the empty view to BaseFragment's handView. Each row marks the current
 * session, shows the login time and place, and names the device. The empty view also works as a
 * retry button, and onLoadMoreRequested re-runs the same request after moving the base class's
 * paging fields forward.
 */
package com.zaltatix.haodian.module.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseFragment;
import com.zaltatix.haodian.data.LoginListData;
import com.zaltatix.haodian.net.HttpService;
import com.zaltatix.haodian.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class NearTimeLoginListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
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
        setTitle("最近登录");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);
        // The RecyclerView's parent is given only for layout parameters; attachToRoot is false, so
        // the view is not added to the hierarchy here.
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
        // With a null root, the root layout parameters of fragment_account_list are dropped.
        return inflater.inflate(R.layout.fragment_account_list, null);
    }

    @Override
    protected void initData() {
        getCollectInfoByTypeRequest();
    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<LoginListData.DataBean, BaseViewHolder>(R.layout.item_time_login_list, new ArrayList<LoginListData.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, LoginListData.DataBean item) {
                TextView state= (TextView) helper.getView(R.id.state);
                // The marker is hidden on every bind because rows are recycled; without this
                // reset, a reused row could keep an earlier item's marker. It is shown only when
                // both tokens are non-empty and equal, so only the current login's row is marked.
                state.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(item.getToken())&&!TextUtils.isEmpty(getToken())&&getToken().equals(item.getToken())){
                    state.setVisibility(View.VISIBLE);
                }
                TextView time = (TextView) helper.getView(R.id.time);
                if (!TextUtils.isEmpty(item.getCtime())) {
                    // The time uses the pattern yyyy-MM-dd HH:mm followed by two spaces, and the
                    // province and city are then appended with no separator. A row with no ctime
                    // shows empty text even when a place is known.
                    time.setText(TimeUtils.formatData("yyyy-MM-dd HH:mm", item.getCtime()) + "  ");
                    if (!TextUtils.isEmpty(item.getS_province())) {
                        time.append(item.getS_province());
                    }
                    if (!TextUtils.isEmpty(item.getS_city())) {
                        time.append(item.getS_city());
                    }
                } else {
                    time.setText("");
                }

                if (!TextUtils.isEmpty(item.getS_name())) {
                    helper.setText(R.id.name1, item.getS_name());
                } else {
                    // An empty name shows two spaces, and the device line always keeps its "设备："
                    // prefix, so both fields always hold some text.
                    helper.setText(R.id.name1, "  ");
                }
                if (!TextUtils.isEmpty(item.getName())) {
                    helper.setText(R.id.name2, "设备：" + item.getName());
                } else {
                    helper.setText(R.id.name2, "设备：");
                }
            }
        };
        // Called while the adapter is still empty, so it starts in its no-more-data state, with
        // gone set to false.
        pullToRefreshAdapter.loadMoreEnd(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Puts BaseFragment's paging state into append mode and advances nextPage before posting
        // the request again.
        isRefresh = false;
        nextPage++;
        getCollectInfoByTypeRequest();
    }


    /**
     * 获取最近登录记录
     */
    private void getCollectInfoByTypeRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", "" + getUid());
        post(HttpService.getNearLogin, params, LoginListData.class, false, new INetCallBack<LoginListData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LoginListData bean) {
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
