/*
 * Account security screen. It injects its views on creation, and initData then sends two separate
 * requests: one fills tel with the account's phone number, the other fills timeinfo with the
 * newest login record. Tapping the phone row opens ModifyAccountActivity with that number, but
 * only once the number has loaded. The password row opens ChangePwActivity and the recent-login
 * row opens NearTimeLoginListActivity.
 */
package com.zaltatix.haodian.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.CancelTelData;
import com.zaltatix.haodian.data.LoginListData;
import com.zaltatix.haodian.module.login.ModifyAccountActivity;
import com.zaltatix.haodian.net.HttpService;
import com.zaltatix.haodian.util.TimeUtils;

import java.util.HashMap;

/**
 * 账号安全界面
 */

public class AccountSafeActivity extends BaseActivity {

    @InjectView(R.id.tel)
    TextView tel;
    @InjectView(R.id.timeinfo)
    TextView timeinfo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true).init();
        setTitle("账号安全");

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getPhoneRequest();
        getCollectInfoByTypeRequest();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds tel and timeinfo and the three click handlers through
        // AccountSafeActivity$$ViewInjector.
        ButterKnife.inject(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }


    @OnClick({R.id.shouji, R.id.mima, R.id.neartime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shouji:

                // tel is filled by getPhoneRequest, so until that succeeds the text is empty and
                // the tap does nothing.
                if(!TextUtils.isEmpty(tel.getText().toString())) {

                    Intent intent = new Intent(this, ModifyAccountActivity.class);
                    intent.putExtra("tel", tel.getText().toString());
                    // Started for a result with request code 129.
                    startActivityForResult(intent, 129);
                }
                break;
            case R.id.mima:
                readyGo(ChangePwActivity.class);
                break;
            case R.id.neartime:

                readyGo(NearTimeLoginListActivity.class);

                break;
        }
    }


    /**
     * 得到手机号
     */
    private void getPhoneRequest() {
        // The dialog shown here is dismissed in the callback when the body is null or the request
        // fails.
        showProgressDialog1();

        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.getPhone, params, CancelTelData.class, false, new INetCallBack<CancelTelData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CancelTelData cancelTelData) {
                if (cancelTelData == null) {
                    dismissDialog();
                    return;
                }
                // Only code 100 puts the number into tel; any other code shows the server's info
                // text as a toast.
                if (cancelTelData.getCode() == 100) {
                    tel.setText(cancelTelData.getData().getPhone());
                } else {
                    showToast(cancelTelData.getInfo());
                }
            }

            @Override
            public void onAfter(Object response) {

            }

            @Override
            public void onError(int errorNo, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * 最近登录记录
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
                // Any exception thrown while reading or formatting the record is swallowed, which
                // leaves timeinfo as it was last set.
                try {
                    // The result is dropped when either the body or the view is null.
                    if (bean == null || timeinfo == null) {
                        dismissDialog();
                        return;
                    }
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        // Only the first record is used. The text is first set to the raw ctime,
                        // then replaced by the formatted time, a space and the name when ctime is
                        // non-empty; an empty ctime clears it.
                        LoginListData.DataBean dataBean = bean.getData().get(0);
                        timeinfo.setText(bean.getData().get(0).getCtime());
                        if (!TextUtils.isEmpty(dataBean.getCtime())) {
                            timeinfo.setText(TimeUtils.formatData("yyyy-MM-dd HH:mm",
                                    dataBean.getCtime()) + " ");
                            if (!TextUtils.isEmpty(dataBean.getName())) {
                                timeinfo.append(dataBean.getName());
                            }
                        } else {
                            timeinfo.setText("");
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onAfter(Object response) {

            }

            @Override
            public void onError(int errorNo, Exception e) {
                // A failed request leaves timeinfo unchanged.
                dismissDialog();

            }
        });
    }


}
