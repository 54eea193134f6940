/*
 * Logs a user in with an SMS verification code for a phone number passed in through the intent
 * extra "tel". The number is shown read-only, and a code request is sent as soon as `initData`
 * runs. The get-code and login clicks both check the number for emptiness and format first. Login
 * then posts the number with the typed code. A reply with code 100 replaces the stored user with
 * the returned one and closes this screen along with LoginMainActivity. Every request shows a
 * progress dialog that its callbacks dismiss.
 */
package com.zaltatix.haodian.module.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.CommonData;
import com.zaltatix.haodian.data.LoginData;
import com.zaltatix.haodian.data.UserORM;
import com.zaltatix.haodian.db.UserDao;
import com.zaltatix.haodian.function.SendTime;
import com.zaltatix.haodian.net.HttpService;

import java.util.HashMap;

/**
 * Description : 短信验证登录页面
 */
public class LoginSmSActivity extends BaseActivity {

    @InjectView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    @InjectView(R.id.tel)
    EditText account;
    @InjectView(R.id.code)
    EditText code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_sms;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        setTitle("短信验证");
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        // If the extra is absent, the field gets null text, and the click handlers then stop at
        // the empty-number toast.
        String tel = getIntent().getStringExtra("tel");
        account.setText(tel);
        // Disabling the field keeps the number fixed to the intent value, so every request uses
        // the number the previous screen supplied.
        account.setEnabled(false);
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The first code is requested without running the number checks from `onClick`; those run
        // only on later clicks.
        sendCodeRequest();
    }


    /**
     * Posts the number as "tel" and treats reply code 200 as registered, which moves on to
     * `sendCodeRequest`. Any other code shows a not-registered toast. A null reply or an error
     * only dismisses the dialog. The `type` argument is not read.
     */
    private void checkIsRegisterRequest(final int type) {

        final String username = account.getText().toString();
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("tel", username);
        post(HttpService.checkIsRegister, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getCode() == 200) {

                        sendCodeRequest();

                    } else {
                        showToast("该手机号未注册!");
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
     * Each check that fails shows a toast and breaks out of the switch, so no request is sent. The
     * phone checks are the same for both buttons; only login also requires a non-empty code.
     */
    @OnClick({ R.id.login, R.id.tv_get_code_reg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                String tel = account.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(mContext, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!checkPhoneNum(tel)) {
                    Toast.makeText(mContext, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(code.getText().toString())) {
                    showToast("请输入短信验证码!");
                } else {
                    codeLoginRequest();

                }
                break;
            case R.id.tv_get_code_reg:
                String phone = account.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(mContext, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!checkPhoneNum(phone)) {
                    Toast.makeText(mContext, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    break;
                }
                sendCodeRequest();
                break;
        }
    }


    /**
     * Here success is reply code 100, unlike the 200 used by the registration check. The phone
     * goes under the key "telphone", not "tel".
     */
    private void sendCodeRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("telphone", account.getText().toString());
        post(HttpService.sendCodeuser, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getCode() == 100) {

                        // SendTime receives 60000 and 1000 together with the get-code view and
                        // this activity. It is started only after the server accepts the send. It
                        // is held in a local variable, so `onDestroy` has nothing to cancel.
                        SendTime sendTime = new SendTime(60000, 1000, tv_get_code_reg, LoginSmSActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        // On any non-100 code, the server's own info text is shown to the user.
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
     * Sends "tel" and "code" and expects a LoginData reply. The stored user is replaced only when
     * the reply code is 100.
     */
    private void codeLoginRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("tel", account.getText().toString());
        params.put("code", code.getText().toString());
        post(HttpService.codeLogin, params, LoginData.class, false, new INetCallBack<LoginData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LoginData bean) {
                // Any exception from this handler is caught and printed. This covers a reply whose
                // data object is missing, which would fail on `getData()` calls. The dialog has
                // already been dismissed by then.
                try {
                    dismissDialog();
                    if (bean != null) {
                        if (bean.getCode() == 100) {

                            UserDao userDao = new UserDao(mContext);
                            // All stored users are deleted before the new one is added, so the DAO
                            // ends up holding only the account that just logged in.
                            userDao.deleteAll();
                            UserORM userORM = new UserORM();
                            userORM.setUid(bean.getData().getId());
                            userORM.setHead_pic(bean.getData().getPhoto());
                            userORM.setNick_name(bean.getData().getNickname());
                            userORM.setToken(bean.getData().getToken());
                            userDao.add(userORM);
                            // The same UserORM is also kept on the application instance, so the
                            // in-memory user matches the database row.
                            RWMApplication.getInstance().setUserORM(userORM);
                            showToastShort("登录成功!");
                            KeyBoardUtils.closeKeybord(LoginSmSActivity.this);
                            // This screen finishes first, and `finishActivity` is then asked to
                            // close LoginMainActivity too, so the login screens are left behind
                            // after success.
                            finish();
                            finishActivity(LoginMainActivity.class);
                        } else {
                            showToast(bean.getInfo());
                        }
                    } else {
                        showToast("登录失败!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                // A network error shows the same failure toast as a null reply.
                showToast("登录失败!");
            }
        });
    }
}
