/*
 * Shows the user's saved addresses in a RecyclerView and lets the user add, edit or delete one.
 * getAddressRequest posts the token to the address endpoint, then either fills the adapter or
 * shows the ll_noadd placeholder when the list is empty. The add button and each row's modify
 * button open AddNewAddressActivity under request code 109, and any return with that code reloads
 * the list. A row's delete button opens a confirmation dialog held in alertDialog. Confirming
 * calls deleteAddress, which reloads the list when the server answers with code 100.
 */
package com.zaltatix.haodian.module.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseFragment;
import com.zaltatix.haodian.data.GetAddressData;
import com.zaltatix.haodian.data.GetAddressInfoData;
import com.zaltatix.haodian.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

public class ReceiptInfoListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    /**
     * Shared state: initAdapter creates it, and getAddressRequest hands it new rows after each
     * successful request.
     */
    private BaseQuickAdapter pullToRefreshAdapter;
    @InjectView(R.id.login)
    TextView login;
    @InjectView(R.id.ll_noadd)
    View ll_noadd;

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
    }

    @Override
    protected void findView(View view) {
        setTitle("收货信息");
        login.setText("新增地址");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddNewAddressActivity.class);
                // 109 is also the code the row modify button uses, so onActivityResult reloads the
                // list after either screen returns.
                startActivityForResult(intent, 109);
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);
        initAdapter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 109:
                getAddressRequest();
                break;
        }
    }

    @Override
    protected void initListener() {
        // Passes the success state to showRightPage at once, independent of how the address
        // request turns out.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_select_address, null);
    }

    @Override
    protected void initData() {
        getAddressRequest();
    }

    private void initAdapter() {
        // Starts with an empty list; rows arrive through handView after a successful request.
        pullToRefreshAdapter = new BaseQuickAdapter<GetAddressData.DataBean, BaseViewHolder>(R.layout.item_receipt_info_list, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder holder, final GetAddressData.DataBean item) {
                TextView address = (TextView) holder.getView(R.id.address);
                // The building number is appended directly after the house name, so "Garden" and
                // "3-201" give "Garden3-201". With no house name the line is blank, even if a
                // building number exists.
                if (!TextUtils.isEmpty(item.getHouse_name())) {
                    address.setText(item.getHouse_name());
                    if (!TextUtils.isEmpty(item.getBuilding_number())) {
                        address.append(item.getBuilding_number());
                    }
                } else {
                    address.setText("");
                }
                TextView name = (TextView) holder.getView(R.id.name);
                // Same pattern for the contact: a name N and phone 555 give "N   555" with three
                // spaces between them, and a missing name blanks the line.
                if (!TextUtils.isEmpty(item.getName())) {
                    name.setText(item.getName());
                    if (!TextUtils.isEmpty(item.getPhone())) {
                        name.append("   " + item.getPhone());
                    }
                } else {
                    name.setText("");
                }
                holder.getView(R.id.modify).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), AddNewAddressActivity.class);
                        // Passes the whole row as "data" so the editor opens with its values.
                        intent.putExtra("data", item);
                        startActivityForResult(intent, 109);
                    }
                });
                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stored in the alertDialog field because the button listeners built in
                        // getPhoneView dismiss it through that field; opening another dialog
                        // overwrites the reference.
                        alertDialog = new AlertDialog.Builder(getActivity()).setView(getPhoneView("请删除此收货地址吗？", "确认", item.getId())).create();
                        alertDialog.show();
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                    }
                });
            }
        };
        // Marks loading as ended so the adapter does not ask for another page; onLoadMoreRequested
        // does nothing either way.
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

    /**
     * Builds the dialog body: it sets the tip and the right button's text, makes the left button
     * only dismiss, and makes the right button delete the address with id oid before dismissing.
     * Both listeners read alertDialog when clicked, so the view must be shown through that field.
     */
    private View getPhoneView(String tip, String btn, final String oid) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_onekey, null);
        TextView dialog_tv_right = (TextView) view.findViewById(R.id.dialog_tv_right);
        TextView tipTV = (TextView) view.findViewById(R.id.dialog_tv_keyword);

        dialog_tv_right.setText(btn);
        tipTV.setText(tip);
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAddress(oid);
                alertDialog.dismiss();
            }
        });
        return view;
    }

    @Override
    public void onLoadMoreRequested() {
    }

    private void getAddressRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", getToken());
        post(HttpService.getAddress, params, GetAddressData.class, false,
                new INetCallBack<GetAddressData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(GetAddressData bean) {
                        if (bean != null) {
                            // An empty or missing list shows ll_noadd and returns before handView,
                            // so the adapter keeps its previous rows, now hidden.
                            if (bean.getData() == null || bean.getData().size() == 0) {
                                ll_noadd.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                                return;
                            } else {
                                ll_noadd.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                            // handView receives the adapter together with the response code and
                            // the rows; the two null arguments are passed through as given.
                            handView(pullToRefreshAdapter, null, bean.getCode(), bean.getData(), null);
                        } else {
                           // A null response only dismisses the dialog and leaves the list and
                           // placeholder as they were.
                           dismissDialog();
                        }
                    }

                    @Override
                    public void onAfter(Object statusCode) {
                    }

                    @Override
                    public void onError(int errorcode, Exception e) {
                       // On error the list or placeholder already on screen stays unchanged.
                       dismissDialog();
                    }

                }
        );
    }

    private void deleteAddress(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("token", getToken());
        post(HttpService.deleteAddress, params, GetAddressData.class, false,
                new INetCallBack<GetAddressData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(GetAddressData bean) {
                        if (bean != null) {
                            // Only code 100 reloads the list; with any other code the deleted row
                            // stays on screen.
                            if (bean.getCode() == 100) {
                                getAddressRequest();
                            }
                        } else {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onAfter(Object statusCode) {
                    }

                    @Override
                    public void onError(int errorcode, Exception e) {
                         dismissDialog();
                    }

                });
    }

    /**
     * Fetches one address by id and, on code 100, opens the editor with the full response as
     * "data" under request code 109, so its return also reloads the list.
     */
    private void getAddressInfo(String id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("token", "YOUR_TOKEN");
        post(HttpService.getAddressInfo, params, GetAddressInfoData.class, false,
                new INetCallBack<GetAddressInfoData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(GetAddressInfoData bean) {
                        if (bean != null) {
                            if (bean.getCode() == 100) {
                                Intent intent = new Intent(getActivity(), AddNewAddressActivity.class);
                                intent.putExtra("data", bean);
                                startActivityForResult(intent, 109);
                            }
                        } else {
                           dismissDialog();
                        }
                    }

                    @Override
                    public void onAfter(Object statusCode) {
                    }

                    @Override
                    public void onError(int errorcode, Exception e) {
                        dismissDialog();
                    }

                }
        );
    }

    /**
     * The current confirmation dialog; set by a row's delete listener and dismissed by the dialog
     * buttons built in getPhoneView.
     */
    AlertDialog alertDialog;
}
