/*
 * First step of changing the account phone number. The current number arrives as the intent extra
 * "tel", is shown in `telTv`, and a verification code is sent to it when `initData` runs. The
 * login button checks the number and code, then posts the number, the code and the user id as
 * "bid" to the phone check. A reply code of 100 opens ModifyAccountNextActivity with the number
 * and closes this screen. The SendTime instance is kept in a field, so a new send and `onDestroy`
 * can both cancel the running one.
 */
package com.zaltatix.haodian.module.login;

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
import com.zaltatix.haodian.net.HttpService;

import java.util.HashMap;

/**
 * Description : 修改手机号
 */
public class ModifyAccountActivity extends BaseActivity {


    @InjectView(R.id.code)
    EditText code;

    @InjectView(R.id.tel)
    TextView telTv;
    @InjectView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;

    /**
     * Holds the last started SendTime so that at most one runs per activity; it stays null until
     * the first successful send.
     */
    SendTime sendTime;
    /**
     * The intent value is kept separately from `telTv`, and this field, not the view text, is what
     * gets forwarded to the next screen.
     */
    String tel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_account;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the SendTime from touching `tv_get_code_reg` after the activity is
        // gone.
        if (sendTime != null) sendTime.cancel();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        setTitle("修改手机号");
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        // The tip view is made visible on this screen; the layout may hide it by default.
        findViewById(R.id.tip).setVisibility(View.VISIBLE);

        tel = getIntent().getStringExtra("tel");
        telTv.setText(tel);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // The code is requested immediately with the shown number, before any of the format checks
        // in `onClick`.
        sendCodeRequest(telTv.getText().toString());
    }


    @OnClick({R.id.login, R.id.tv_get_code_reg})
    public void onClick(View view) {
        // Every branch that fails a check shows a toast and breaks, so no request goes out. Only
        // the login branch also requires a non-empty code.
        switch (view.getId()) {
            case R.id.tv_get_code_reg:

                String phone = telTv.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!checkPhoneNum(phone)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    break;
                }

                sendCodeRequest(telTv.getText().toString());

                break;
            case R.id.login:

                String tel = telTv.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!checkPhoneNum(tel)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(code.getText().toString())) {
                    showToast("请输入短信验证码!");
                } else {
                    checkPhoneRequest();
                }
                break;
        }
    }

    /**
     * The number is posted under "telphone" to `sendCode`. Reply code 100 means the code was sent;
     * any other code shows the server's info text.
     */
    private void sendCodeRequest(String username) {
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
                    if (bean.getCode() == 100) {
                        // Any previous SendTime is cancelled before a new one starts, so repeated
                        // sends do not leave two running on the same view. An exception from
                        // `cancel` is ignored.
                        try {
                            if (sendTime != null) {
                                sendTime.cancel();
                            }
                        } catch (Exception e) {
                        }
                        // SendTime is given 60000 and 1000 plus the get-code view and this
                        // activity, and is started only after the server accepts the send.
                        sendTime = new SendTime(60000, 1000, tv_get_code_reg, ModifyAccountActivity.this);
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
     * Posts "tel", "code" and "bid", with "bid" taken from `getUid()`, to `checkPhone`. A reply
     * code of 100 is the only case that moves on.
     */
    private void checkPhoneRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("tel", telTv.getText().toString());
        params.put("code", code.getText().toString());
        params.put("bid", getUid());
        post(HttpService.checkPhone, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        // The number passed on is the `tel` field from the intent; the activity
                        // finishes right after starting the next screen.
                        readyGoWithValue(ModifyAccountNextActivity.class, "tel", tel);
                        finish();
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
                // A network error only closes the progress dialog and shows no message.
                dismissDialog();
            }
        });

    }
}
