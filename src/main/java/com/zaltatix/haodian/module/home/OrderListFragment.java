/*
 * Shows one page at a time of the logged-in shop's orders, filtered by the status passed to
 * newInstance, with pull-to-refresh and load-more. Every load goes through
 * getCollectInfoByTypeRequest, whether it comes from the pull gesture, the footer, the empty view,
 * onResume after login or a RefreshListEvent. The inherited nextPage and isRefresh fields are
 * shared state that each caller sets first: nextPage picks the page to post, and isRefresh decides
 * whether a failure rolls the page back. Each row wires up a map, a dial, a detail view and, for
 * some orders, a cancel button. Cancelling takes two requests: judgeTime sends the order's
 * add_time and opens a confirm dialog, and the dialog's confirm button calls cancelShopOrder.
 */
package com.zaltatix.haodian.module.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseFragment;
import com.zaltatix.haodian.data.CommonData;
import com.zaltatix.haodian.data.OrderListData;
import com.zaltatix.haodian.event.ChangeOrderNumEvent;
import com.zaltatix.haodian.event.RefreshListEvent;
import com.zaltatix.haodian.event.RefreshMoneyEvent;
import com.zaltatix.haodian.module.login.LoginMainActivity;
import com.zaltatix.haodian.module.map.LocMarkerActivity;
import com.zaltatix.haodian.module.order.OrderInfoActivity;
import com.zaltatix.haodian.net.HttpService;
import com.zaltatix.haodian.util.TimeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @Override
    protected void immersionInit() {
        // Marks the top_order view as the title bar for the immersive status bar and asks for dark
        // status-bar text.
        ImmersionBar.with(this).titleBar(R.id.top_order).statusBarDarkFont(true).init();
    }

    /**
     * The id is stored under "type" and later sent as the request's status. A null id stores null,
     * so no status filter is sent.
     */
    public static OrderListFragment newInstance(String id) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString("type", id);
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView mRecyclerView;
    private View nologor;
    /**
     * One shared Picasso tag for every row image this fragment loads.
     */
    Object tag = new Object();
    private BaseQuickAdapter pullToRefreshAdapter;
    private View notDataView;
    /**
     * Holds the confirm dialog that judgeTime built most recently, so the buttons from
     * getPhoneView can dismiss it. Each cancel tap replaces it.
     */
    AlertDialog alertDialog;
    /**
     * The RefreshListEvent subscription created in initData. onDestroy disposes it.
     */
    Disposable subscribe;

    @Override
    protected void initListener() {

    }

    @Override
    protected void findView(View view) {
        KLog.e("gaom", "findView");
        mRecyclerView = view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        nologor = view.findViewById(R.id.nologor);
        view.findViewById(R.id.nologor_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(LoginMainActivity.class);
            }
        });
        // Inflated against the RecyclerView's parent but not attached (false), so it gets layout
        // params without being added to the layout.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view reruns the request with whatever nextPage and isRefresh
                // currently hold.
                getCollectInfoByTypeRequest();
            }
        });
        // The adapter is built before the refresh layout, so swipeRefreshLayout stays null until
        // initSwipeRefresh runs. onSuccess checks for that.
        initAdapter();
        initSwipeRefresh(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A user is logged in. If the login prompt was still showing from an earlier resume, the
        // list loaded without a user is reloaded from page 1, and then the prompt is hidden.
        if (RWMApplication.getInstance().getUserORM() != null) {
            if (nologor.getVisibility() == View.VISIBLE) {
                refreshListRequest();
            }
            nologor.setVisibility(View.GONE);
        } else {
            nologor.setVisibility(View.VISIBLE);
        }
    }

    SwipeRefreshLayout swipeRefreshLayout;

    private void initSwipeRefresh(View view) {
        swipeRefreshLayout = view.findViewById(R.id.refresh);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //设置向下拉多少出现刷新
        swipeRefreshLayout.setProgressViewOffset(false, 50, 100);

        SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 and marking a refresh means a failed pull leaves nextPage
                // alone instead of decrementing it.
                nextPage = 1;
                isRefresh = true;
                getCollectInfoByTypeRequest();
            }
        };
        swipeRefreshLayout.setOnRefreshListener(listener);
    }


    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_order_list, null);
    }

    @Override
    protected void initData() {
        getCollectInfoByTypeRequest();
        // Any RefreshListEvent, including the one this fragment sends after a successful cancel,
        // reloads the list from page 1 on the main thread, until the fragment is destroyed.
        subscribe = RxBus.getDefault().toObservable(RefreshListEvent.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RefreshListEvent>() {
            @Override
            public void accept(RefreshListEvent testEvent) throws Exception {
                try {
                    refreshListRequest();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    @Override
    public boolean setLazy() {
        return false;
    }

    private void initAdapter() {
        // Rows are DataBeanA items. The list starts empty and is filled from the responses.
        pullToRefreshAdapter = new BaseQuickAdapter<OrderListData.DataBean.DataBeanA, BaseViewHolder>(R.layout.item_order_list, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder holder, final OrderListData.DataBean.DataBeanA item) {
                // The pace view shows only on the row at layout position 0. Every other row hides
                // it, so recycled rows stay correct.
                if (holder.getLayoutPosition() == 0) {
                    holder.getView(R.id.pace).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.pace).setVisibility(View.GONE);
                }
                holder.getView(R.id.fl_loc).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The map opens only when lat is non-empty; lng is passed without a check.
                        // The row's gb_name becomes the marker name.
                        if (!TextUtils.isEmpty(item.getLat())) {
                            Intent intent = new Intent(getActivity(), LocMarkerActivity.class);
                            intent.putExtra("lng", item.getLng());
                            intent.putExtra("lat", item.getLat());
                            intent.putExtra("name", item.getGb_name());
                            startActivity(intent);
                        }
                    }
                });
                holder.getView(R.id.fl_tel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dialing waits for the CALL_PHONE permission result. ACTION_DIAL opens
                        // the dialer with the number already filled in, and an empty telphone does
                        // nothing.
                        PermissionRequest.requestPermissionCALL_PHONE(getActivity(), new PermissionRequest.PermissionCallback() {
                            @Override
                            public void onSuccessful() {
                                if (!TextUtils.isEmpty(item.getTelphone())) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getTelphone()));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }
                });
                holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        readyGoWithValue(OrderInfoActivity.class, "id", item.getId());
                    }
                });
                // Each bind builds a new CommonAdapter for the nested status list. Tapping any
                // status line opens the same order detail as tapping the row.
                if (item.getAll_status() != null && item.getAll_status().size() > 0) {
                    ListView listview_1 = holder.getView(R.id.listview_1);
                    listview_1.setAdapter(new CommonAdapter<OrderListData.DataBean.DataBeanA.AllStatusBean>(getActivity(), item.getAll_status(), R.layout.item_kf_list_item) {
                        @Override
                        public void convert(ViewHolder helper, OrderListData.DataBean.DataBeanA.AllStatusBean item) {
                            TextView textView1 = helper.getView(R.id.name1);
                            TextView name2 = helper.getView(R.id.name2);
                            // Each status line shows its action_time formatted as yyyy-MM-dd
                            // HH:mm, next to its status_desc.
                            textView1.setText(TimeUtils.formatData("yyyy-MM-dd HH:mm", item.getAction_time()));
                            name2.setText(item.getStatus_desc());
                        }
                    });
                    listview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            readyGoWithValue(OrderInfoActivity.class, "id", item.getId());
                        }
                    });
                } else {
                    // A recycled row drops the status lines of the order it showed before.
                    ((ListView) holder.getView(R.id.listview_1)).setAdapter(null);
                }
                ImageView image = holder.getView(R.id.image);
                if (!TextUtils.isEmpty(item.getGb_photo())) {
                    // A photo value starting with "http" is loaded as is. Any other value is
                    // appended to HttpService.IMG, and an empty value shows the icon_good drawable
                    // directly.
                    if (item.getGb_photo().startsWith("http")) {
                        loadImageForView(image, item.getGb_photo());
                    } else {
                        loadImageForView(image, HttpService.IMG + item.getGb_photo());
                    }
                } else {
                    image.setImageResource(R.drawable.icon_good);
                }
                TextView kuaidi = holder.getView(R.id.kuaidi);
                TextView addressTv = holder.getView(R.id.name);
                TextView state = holder.getView(R.id.state);
                // Cleared first so that a recycled row with an empty gb_name does not keep the
                // previous order's name.
                addressTv.setText("");
                // kuaidi shows only when replace_send_status is 0.
                if (item.getReplace_send_status() == 0) {
                    kuaidi.setVisibility(View.VISIBLE);
                } else {
                    kuaidi.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getGb_name())) {
                    addressTv.setText(item.getGb_name());
                }
                if (!TextUtils.isEmpty(item.getTotal_money())) {
                    holder.setText(R.id.price, "￥" + item.getTotal_money());
                }
                // The default color is set on every bind before the 待接单 highlight is checked, so a
                // recycled row does not keep the highlight.
                state.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_nine));
                if (!TextUtils.isEmpty(item.getOrder_dec())) {
                    holder.setText(R.id.state, item.getOrder_dec());
                    if ("待接单".equals(item.getOrder_dec())) {
                        state.setTextColor(ContextCompat.getColor(getActivity(), R.color.oldColorPrimary));
                    }
                }
                // Type 1 orders hide both the button bar and the location button. Other types show
                // the location button and show the cancel button only when order_status is "1".
                if (item.getType() == 1) {
                    holder.getView(R.id.ll_btn).setVisibility(View.GONE);
                    holder.getView(R.id.fl_loc).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.fl_loc).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getOrder_status()) && item.getOrder_status().equals("1")) {
                        holder.getView(R.id.ll_btn).setVisibility(View.VISIBLE);
                        ((TextView) holder.getView(R.id.btn_receive)).setText("取消");
                        // The cancel button does not cancel directly. It first asks the server
                        // through judgeTime, which opens the confirm dialog.
                        holder.getView(R.id.btn_receive).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                judgeTime(item);
                            }
                        });
                    } else {
                        holder.getView(R.id.ll_btn).setVisibility(View.GONE);
                    }
                }

            }
        };
        // This fragment's onLoadMoreRequested is called when the list reaches its load-more
        // footer.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    private void loadImageForView(ImageView image, String goods_photo) {
        // Images are resized to 150×150 and center-cropped, with icon_good as both the placeholder
        // and the error image, and without a fade-in.
        Picasso.with(RWMApplication.getInstance().getApplicationContext()).load(goods_photo).placeholder(R.drawable.icon_good).error(R.drawable.icon_good).noFade().resize(150, 150).tag(tag).centerCrop().into(image);
    }

    /**
     * keyword1 labels the blue right button, which confirms the cancel. keyword2 is the message,
     * and result labels the left button, which only dismisses. Both buttons use alertDialog, which
     * judgeTime assigns before the dialog can be shown.
     */
    private View getPhoneView(String keyword1, String keyword2, String result, final OrderListData.DataBean.DataBeanA dataBeanA) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_onekey, null);
        TextView dialog_tv_right = view.findViewById(R.id.dialog_tv_right);
        TextView dialog_tv_left = view.findViewById(R.id.dialog_tv_left);
        TextView tipTV = view.findViewById(R.id.dialog_tv_keyword);
        dialog_tv_right.setText(keyword1);
        dialog_tv_left.setText(result);
        dialog_tv_right.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));
        tipTV.setText(keyword2);
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel request is only started here. Its result arrives later through
                // cancelShopOrder's callback, after the dialog is already gone.
                cancelShopOrder(dataBeanA);
                alertDialog.dismiss();
            }
        });
        return view;
    }


    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request. onError steps it back when isRefresh is false,
        // so a failed page can be retried.
        isRefresh = false;
        nextPage++;
        getCollectInfoByTypeRequest();
    }

    private void getCollectInfoByTypeRequest() {
        // Without a token no request is made. The page is only switched to its success state, and
        // the list is left as it was.
        if (TextUtils.isEmpty(getToken())) {
            showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", getToken());
            params.put("page", nextPage + "");
            // The shop owner's tabs each ask for one order status (newInstance's id).
            final String type = getArguments() != null ? getArguments().getString("type") : null;
            if (type != null) {
                params.put("status", type);
            }
            post(HttpService.getUserOrders, params, OrderListData.class, false, new INetCallBack<OrderListData>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(OrderListData bean) {
                    // The response arrives asynchronously, so the adapter and refresh layout are
                    // checked before use.
                    if (bean != null && pullToRefreshAdapter != null && swipeRefreshLayout != null) {
                        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                        // A code of 310 skips every list update. The page data, the response code
                        // and the empty view all go to the inherited handView.
                        if (bean.getCode() != 310) {
                            handView(pullToRefreshAdapter, null, bean.getCode(), bean.getData().getData(), notDataView);
                            // The first page of the 待接单 ("1") and 送货中 ("4") tabs gives their badge count.
                            if (nextPage == 1 && ("1".equals(type) || "4".equals(type))) {
                                RxBus.getDefault().post(new ChangeOrderNumEvent(type, bean.getData().getTotal()));
                            }
                            // Stopping the spinner is posted to the refresh layout's message queue
                            // rather than done inline.
                            swipeRefreshLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(int errId, Exception e) {
                    // On error the spinner is stopped directly.
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // A page that did not come is asked for again from the footer.
                    if (!isRefresh && pullToRefreshAdapter != null) {
                        nextPage--;
                        pullToRefreshAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onAfter(Object obj) {

                }
            });
        }
    }

    /**
     * Shows a progress dialog and sends only the order's add_time. Code 100 opens the confirm
     * dialog, and any other code shows the server's info as a toast. Every outcome, including an
     * error, dismisses the progress dialog.
     */
    private void judgeTime(final OrderListData.DataBean.DataBeanA dataBeanA) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("add_time",dataBeanA.getAdd_time());
        post(HttpService.judgeTime, params, CommonData.class, false, new INetCallBack<CommonData>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        alertDialog = new AlertDialog.Builder(getActivity()).
                                setView(getPhoneView("立即取消", "商家可能正在备货,请稍等片刻~\n点击“立即取消”订单取消，金额退回原支付账户", "再等等", dataBeanA)).
                                create();
                        alertDialog.show();
                        // The dismiss listener is added after show(). It closes the soft keyboard
                        // on every dismissal, from either button or from outside the dialog.
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                KeyBoardUtils.closeKeybord(getActivity());
                            }
                        });
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onError(int errId, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }
    /**
     * Sends the order id as oid, its gb_id as bid, and the token. Code 100 broadcasts a list
     * refresh and a money refresh. The server's info is shown as a toast for any code.
     */
    private void cancelShopOrder(final OrderListData.DataBean.DataBeanA dataBeanA) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("oid", dataBeanA.getId());
        params.put("bid", dataBeanA.getGb_id());
        params.put("token", getToken());
        post(HttpService.cancelShopOrder, params, CommonData.class, false, new INetCallBack<CommonData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        RxBus.getDefault().post(new RefreshListEvent());
                        // RefreshMoneyEvent is posted for subscribers outside this fragment; this
                        // class does not listen for it.
                        RxBus.getDefault().post(new RefreshMoneyEvent());
                    }
                    showToast(bean.getInfo());
                }
            }


            @Override
            public void onError(int errId, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }

    /**
     * Public entry point used by onResume and the RefreshListEvent subscription to reload from
     * page 1 as a refresh.
     */
    public void refreshListRequest() {
        isRefresh = true;
        nextPage = 1;
        getCollectInfoByTypeRequest();
    }
}
