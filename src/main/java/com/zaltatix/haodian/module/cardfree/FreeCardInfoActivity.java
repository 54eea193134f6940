/*
 * Shows one free service card's details, fetched by the "id" intent extra, and lets the user dial
 * a contact number or open a protocol web page. The hooks read the id, start the contact-number
 * request and start the card-details request, and the two requests fill the injected TextViews
 * from their callbacks. TEL is shared between the contact callback, which sets it, and the call
 * button, which reads it. Both requests go through BaseActivity.post with a response class, and
 * Data mirrors the contact-number response.
 */
package com.zaltatix.haodian.module.cardfree;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.CardDetailsData;
import com.zaltatix.haodian.function.html5.WebActivity;
import com.zaltatix.haodian.net.HttpService;
import com.zaltatix.haodian.util.TimeUtils;

import java.util.HashMap;

public class FreeCardInfoActivity extends BaseActivity {

    /**
     * Card id from the launching intent; it is sent as the "id" parameter of the details request.
     */
    String id;
    @InjectView(R.id.ll_loading)
    View ll_loading;
    @InjectView(R.id.order_id)
    TextView orderId;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.rename)
    TextView rename;
    @InjectView(R.id.retel)
    TextView retel;
    @InjectView(R.id.type)
    TextView type;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.tel)
    TextView tel;
    /**
     * Stays empty until the contact request returns code 100, so the call button does nothing
     * before that.
     */
    private String TEL = "";

    @OnClick({R.id.xieyi, R.id.call})
    public void onClick(View view) {
        // Both annotated ids reach this switch, and any other id falls through with no effect.
        switch (view.getId()) {
            case R.id.xieyi:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "https://www.service-portal.example/public/static/html/serviceprotocol.html");
                // The title extra is a single space rather than an empty string.
                intent.putExtra("title", " ");
                startActivity(intent);
                break;
            case R.id.call:
                // The dial intent is built only inside the permission success callback, and a
                // refused permission does nothing.
                PermissionRequest.requestPermissionCALL_PHONE(this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        //打电话
                        if (!TextUtils.isEmpty(TEL)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + TEL));//跳转到拨号界面，同时传递电话号码
                            // NEW_TASK lets the dialer open as its own task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_freecard_info;
    }

    @Override
    protected void initViews() {
        // Read here so it is ready when the details request builds its params.
        id = getIntent().getStringExtra("id");
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void initListener() {
        // The contact-number fetch is started from the listener hook rather than from initData.
        getContact();
    }

    @Override
    protected void initData() {
        setRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * 请求数据
     */
    private void setRequest() {
        // The loading overlay is hidden again only on a code-100 response; a null bean, any other
        // code or an error leaves it showing.
        ll_loading.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("token", getToken());

        post(HttpService.myCardDetails, params, CardDetailsData.class, false, new INetCallBack<CardDetailsData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CardDetailsData bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        // A wid of 1 to 4 picks both the screen title and the type label; any
                        // other value leaves both unchanged while the other fields are still
                        // filled.
                        switch (bean.getData().getWid()) {
                            case 1:
                                setTitle("开锁无忧卡");
                                type.setText("开锁无忧卡");
                                break;
                            case 2:
                                setTitle("疏通无忧卡");
                                type.setText("疏通无忧卡");
                                break;
                            case 3:
                                setTitle("水路无忧卡");
                                type.setText("水路无忧卡");
                                break;
                            case 4:
                                setTitle("电路无忧卡");
                                type.setText("电路无忧卡");
                                break;
                        }
                        rename.setText(bean.getData().getName());
                        retel.setText(bean.getData().getPhone());
                        // House name and building number are joined with no separator, so "A" and
                        // "3" show as "A3".
                        address.setText(bean.getData().getHouse_name() + bean.getData().getBuilding_number());
                        orderId.setText(bean.getData().getOrder_id());
                        // Both timestamps are formatted as yyyy-MM-dd and joined with "至" into one
                        // validity range.
                        time.setText(TimeUtils.formatData("yyyy-MM-dd", bean.getData().getValid_time()) + "至" + TimeUtils.formatData("yyyy-MM-dd", bean.getData().getExpire_time()));
                        ll_loading.setVisibility(View.GONE);
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onError(int code, Exception e) {
            }

            @Override
            public void onAfter(Object obj) {
            }
        });
    }

    /**
     * 获取客服电话
     */
    private void getContact() {
        // This dialog is dismissed in onSuccess, before the response code is checked; on a
        // failure BaseActivity.post dismisses it in onError and onAfter.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        post(HttpService.getContact, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Data bean) {
                // The try block catches anything thrown while the views and TEL are updated, such
                // as a missing data object, and only prints it.
                try {
                    dismissDialog();
                    if (bean != null) {
                        if (bean.getCode() == 100) {
                            // TEL and the tel label get the same value, so what the user sees is
                            // what gets dialed.
                            TEL = bean.getData().getContact_us();
                            tel.setText(bean.getData().getContact_us());
                        } else {
                            showToast(bean.getInfo());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, Exception e) {

            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }

    /**
     * Response shape for the contact request: code 100 marks success, info carries the message
     * shown otherwise, and data holds contact_us.
     */
    static class Data {

        private int code;
        private String info;
        private String desc;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private String contact_us;

            public String getContact_us() {
                return contact_us;
            }

            public void setContact_us(String contact_us) {
                this.contact_us = contact_us;
            }
        }
    }
}
