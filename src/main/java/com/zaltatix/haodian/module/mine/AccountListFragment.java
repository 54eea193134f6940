/*
 * Shows paged balance records in a RecyclerView. findView builds the empty view and the adapter,
 * initData asks for the current page, and each load-more callback advances nextPage and asks
 * again, so every page goes through the same request method. Responses go to the base class's
 * handView together with the adapter and the empty view. Rows whose action type is "1" read as
 * withdrawals with a minus amount, other rows as income with a plus amount. Tapping a row of type
 * "0" opens its order, and tapping the empty view retries the current page.
 */
package com.zaltatix.haodian.module.mine;

import android.support.v4.content.ContextCompat;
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
import com.zaltatix.haodian.data.AccountData;
import com.zaltatix.haodian.module.order.OrderInfoActivity;
import com.zaltatix.haodian.net.HttpService;
import com.zaltatix.haodian.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 余额明细
 */

public class AccountListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Created once in initAdapter and shared with the request callbacks, which report a failed
     * further page to it.
     */
    private BaseQuickAdapter pullToRefreshAdapter;
    private RecyclerView mRecyclerView;
    private View notDataView;


    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true).init();
    }

    @Override
    protected void findView(View rootView) {
        //标题
        setTitle("余额明细");

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.main_view);
        // Inflated against the list's parent with attachToRoot false, so it gets layout params
        // that fit that parent without being added to it; it is passed to handView on each
        // response.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        //点击无数据布局
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 空数据的时候点击重试
                getCollectInfoByTypeRequest();
            }
        });

        initAdapter();
    }

    @Override
    protected void initListener() {
        // Marks the loading page as successful straight away, so the list is shown while the first
        // request is still running.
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
        // Starts with an empty list; rows arrive later through handView and load-more pages.
        pullToRefreshAdapter = new BaseQuickAdapter<AccountData.DataBean, BaseViewHolder>(R.layout.item_account_list, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, AccountData.DataBean item) {
                TextView view = (TextView) helper.getView(R.id.price);

                // Type "1" is labeled as a withdrawal, and the payout channel is appended when
                // res_type is "0", "1" or "2"; an empty or other res_type leaves the bare label.
                if (item.getAction_type().equals("1")) {
                    TextView name=(TextView) helper.getView(R.id.name);
                    name.setText("提现");
                    if(!TextUtils.isEmpty(item.getRes_type())){
                        if(item.getRes_type().equals("0")){
                            name.append("(支付宝)");
                        }else if(item.getRes_type().equals("1")){
                            name.append("(微信)");
                        }else  if(item.getRes_type().equals("2")){
                            name.append("(银行卡)");
                        }
                    }
                    // An empty amount clears the price text, so a recycled row does not keep the
                    // previous record's value or color.
                    if(!TextUtils.isEmpty(item.getAmount())){
                        view.setText("-￥" + item.getAmount());
                        view.setTextColor(ContextCompat.getColor(getActivity(), R.color.oldColorPrimary));
                    }else {
                        view.setText("");
                    }

                    // action_desc may be null, and that case and an empty desc both leave the
                    // order line blank.
                    if (item.getAction_desc()!=null&&!TextUtils.isEmpty(item.getAction_desc().getDesc())) {
                        helper.setText(R.id.order_id, item.getAction_desc().getDesc());

                    } else {
                        helper.setText(R.id.order_id, "");
                    }
                } else {
                    // Every other non-null type is shown as income, and its order line shows the
                    // oid after the order label when one is present.
                    helper.setText(R.id.name, "收入");
                    if(!TextUtils.isEmpty(item.getAmount())) {
                        view.setText("+￥" + item.getAmount());
                        view.setTextColor(ContextCompat.getColor(getActivity(), R.color.bluetext));
                    }else {
                        view.setText("");
                    }

                    if (item.getAction_desc()!=null&&!TextUtils.isEmpty(item.getAction_desc().getOid())) {
                        helper.setText(R.id.order_id, "订单:" + item.getAction_desc().getOid());
                    } else {
                        helper.setText(R.id.order_id, "");
                    }

                }
                // Each branch writes every text view, even when it writes an empty string, because
                // row views are reused between records.
                if(!TextUtils.isEmpty(item.getTimestemp())) {
                    helper.setText(R.id.time, TimeUtils.stampToDate(item.getTimestemp()));
                } else {
                    helper.setText(R.id.time, "");
                }
            }
        };
        // The adapter calls onLoadMoreRequested when the list reaches its end.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);


        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the record at the tapped position, and only type "0" opens the order
                // details, passing its oid under "id". Any exception while reading the record is
                // printed and the tap does nothing.
                try {
                    List<AccountData.DataBean> data = adapter.getData();
                    if (data.get(position).getAction_type().equals("0")) {
                        readyGoWithValue(OrderInfoActivity.class, "id", data.get(position).getAction_desc().getOid());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Marks the request as a further page so that the failure paths roll nextPage back; for
        // example, 1 becomes 2 here and returns to 1 if the request fails.
        isRefresh = false;
        nextPage = nextPage + 1;
        getCollectInfoByTypeRequest();
    }

    /**
     * Requests one page for the current user id, sent as "bid". A non-null body goes to handView
     * with the adapter and the empty view. A null body or a network error dismisses the dialog;
     * for a further page it also takes nextPage back and tells the adapter the page failed, so
     * that the same page can be asked for again.
     */
    private void getCollectInfoByTypeRequest() {
        // The page size is fixed at 10, and page carries nextPage as it stands when the request is
        // built.
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", "" + getUid());
        params.put("page", "" + nextPage);
        params.put("num", "10");
        post(HttpService.revenueInfo, params, AccountData.class, false, new INetCallBack<AccountData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AccountData bean) {
                // A null body is handled the same way as a network error.
                if (bean == null) {
                    dismissDialog();
                    if (!isRefresh) {
                        nextPage = nextPage - 1;
                        pullToRefreshAdapter.loadMoreFail();
                    }
                    return;
                }
                // Passes the response code and the record list to handView, with null for the
                // second argument.
                handView(pullToRefreshAdapter, null, bean.getCode(), bean.getData(), notDataView);
            }

            @Override
            public void onAfter(Object response) {

            }

            @Override
            public void onError(int errorNo, Exception e) {
                // A failed first load only dismisses the dialog and leaves nextPage unchanged.
                dismissDialog();
                if (!isRefresh) {
                    nextPage = nextPage - 1;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }
        });
    }
}
