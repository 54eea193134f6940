/*
 * Removes a WeChat or Alipay link from the account after the user confirms an SMS code sent to the
 * phone number from the intent; the "wx" extra picks WeChat, its absence Alipay. A code is sent on
 * open and from the resend button, with SendTime counting on that button until onDestroy cancels
 * it. Submitting validates the number and code, then posts phone, code and user id to
 * relieveWxAuth or relieveAliAuth; a response code of 100 closes the screen.
 */
package com.zaltatix.haodian.module.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.CommonData;
import com.zaltatix.haodian.function.SendTime;
import com.zaltatix.haodian.module.good.BindAlipayActivity;
import com.zaltatix.haodian.net.HttpService;

import java.util.HashMap;

/**
 * 解绑支付宝或微信
 */
public class CancelBindAlipayActivity extends BaseActivity {

    /**
     * Set by CancelBindAlipayActivity$$ViewInjector.inject and cleared by its reset.
     */
    @InjectView(R.id.tel)
    TextView telTv;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;

    SendTime sendTime;

    String tel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_bind_alipay;
    }

    /**
     * The countdown is stopped here so it does not keep running after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        if (sendTime != null) {
            sendTime.cancel();
        }
    }

    @Override
    protected void initViews() {
        // Same rule as in submit: any non-null "wx" extra means WeChat.
        if(getIntent().getStringExtra("wx")!=null){
            setTitle("解绑微信");
        }else{
            setTitle("解绑支付宝");
        }
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();

        tel = getIntent().getStringExtra("tel");
        telTv.setText(tel);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // A code is requested on open with the number read in initViews, without the empty check
        // the button applies.
        sendCodeRequest(tel);
    }

    /**
     * Submit checks in order that the number is present, that checkPhoneNum accepts it and that a
     * code was typed; the first failure shows its toast and stops.
     */
    @OnClick({R.id.login, R.id.tv_get_code_reg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else {
                    if (!checkPhoneNum(tel)) {
                        Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    } else {
                        if (TextUtils.isEmpty(code.getText().toString())) {
                            showToast("请输入短信验证码!");
                        } else {
                            // The title and this branch both read the "wx" extra, so they always
                            // agree.
                            if(getIntent().getStringExtra("wx")!=null){
                                relieveWxAuthRequest();
                            }else{
                                relieveAliAuthRequest();
                            }
                        }
                    }
                }
                break;
            case R.id.tv_get_code_reg:   //发送验证码
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else {
                    sendCodeRequest(tel);
                }
                break;
        }
    }

    /**
     * 发送验证码接口
     *
     * @param username
     */
    private void sendCodeRequest(String username) {
        // The number is sent under the key "telphone", the same request BindSendcodeActivity uses.
        HashMap<String, String> params = new HashMap<>();
        params.put("telphone", username);
        post(HttpService.sendCode, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    // A code of 100 means the SMS went out; any other code shows the server's
                    // info, and a null bean shows nothing.
                    if (bean.getCode() == 100) {
                        // The earlier countdown is stopped first so only one timer updates the
                        // button; exceptions from cancel are ignored.
                        try {
                            if (null != sendTime) {
                                sendTime.cancel();
                            }
                        } catch (Exception e) {
                        }
                        sendTime = new SendTime(60000, 1000, tv_get_code_reg, CancelBindAlipayActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * 支付宝解绑接口
     */
    private void relieveAliAuthRequest() {
        // The dialog stays open until the screen closes on success, and is dismissed on a null
        // response or a transport error.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // bid is the current user id from getUid.
        params.put("bid", getUid());
        params.put("phone", tel);
        params.put("code", code.getText().toString());
        post(HttpService.relieveAliAuth, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        // On success the toast is shown first, then this screen finishes and
                        // finishActivity is called with BindAlipayActivity.class.
                        showToastSuccess(bean.getInfo());
                        CancelBindAlipayActivity.this.finish();
                        CancelBindAlipayActivity.this.finishActivity(BindAlipayActivity.class);
                    } else {
                        showToastError(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });

    }



    /**
     * 微信解绑接口
     */
    private void relieveWxAuthRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        params.put("phone", tel);
        params.put("code", code.getText().toString());
        // Parsed into the inner Data class rather than CommonData; unlike the Alipay reply, the
        // text shown on success or failure comes from data, not info.
        post(HttpService.relieveWxAuth, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Data bean) {
                // Any exception thrown while handling the reply is swallowed.
                try {
                    if (bean != null) {
                        if (bean.getCode() == 100) {
                            showToastSuccess(bean.getData());
                            CancelBindAlipayActivity.this.finish();
                            CancelBindAlipayActivity.this.finishActivity(BindAlipayActivity.class);
                        } else {
                            showToastError(bean.getData());
                        }
                    } else {
                        dismissDialog();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });

    }

    /**
     * Reply shape for the WeChat unbind: code 100 means success and data holds the message shown;
     * info and desc are not read here.
     */
    class Data {
        private int code;
        private String info;
        private String desc;
        private String data;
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
        public String getData() {
            return data;
        }
        public void setData(String data) {
            this.data = data;
        }
    }

}
