/*
 * A screen where the user enters a phone number and an SMS code to bind that phone to a login,
 * named by the "key" intent extra. onClick validates the input and then takes one of two paths.
 * The first checks that the number is registered and, if so, requests a code
 * (checkIsRegisterRequest then sendCodeRequest). The second submits the bind with
 * bindPhoneRequest. On a successful bind the local user table is replaced by the returned user,
 * which is also set on the application, and control moves to MainActivity.
 */
package com.zaltatix.haodian.module.login;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.MainActivity;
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
import java.util.List;

public class LoginBindPhoneActivity extends BaseActivity {

    @InjectView(R.id.tel)
    EditText account;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;

    /**
     * Read from the "key" extra in initViews and sent unchanged as the "key" parameter of the bind
     * request; it is null when the extra is absent.
     */
    String key;

    @Override
    protected int getLayoutId() {
        // The layout must provide tel, code, tv_get_code_reg, login and toolbar, because the
        // injector and ImmersionBar look them up by these ids.
        return R.layout.activity_login_sms;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in initViews for this activity.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        setTitle("短信验证");
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        key = getIntent().getStringExtra("key");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * 判断手机号是否已注册，已注册则发送验证码请求
     */
    private void checkIsRegisterRequest(final int type) {
        final String username = account.getText().toString();
        // The dialog stays open until the response arrives; both onSuccess and onError close it.
        showProgressDialog1();

        HashMap<String, String> parmMap = new HashMap<>();
        parmMap.put("tel", username);
        post(HttpService.checkIsRegister, parmMap, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    // Only code 200 counts as registered. Any other code shows the not-registered
                    // toast, and a null bean just closes the dialog with no message.
                    if (bean.getCode() == 200) {
                        sendCodeRequest();
                    } else {
                        showToast("该手机号未注册!");
                    }
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                showToastError("发送失败，请检查网络环境!");
            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }

    @OnClick({R.id.login, R.id.tv_get_code_reg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code_reg:
                // The empty check runs first, so checkPhoneNum only ever sees non-empty text.
                String phone = account.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(mContext, "手机号码为空!", Toast.LENGTH_SHORT).show();

                } else {//不为空根据手机号判断

                    if (!checkPhoneNum(phone)) {
                        Toast.makeText(mContext, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    } else {
                        checkIsRegisterRequest(1);
                    }

                }
                break;
            case R.id.login:
                // The same phone checks as the code button run here, followed by a non-empty check
                // on the SMS code. The code's content is not checked locally but is sent as typed.
                String tel = account.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(mContext, "手机号码为空!", Toast.LENGTH_SHORT).show();

                } else {//不为空根据手机号判断

                    if (!checkPhoneNum(tel)) {
                        Toast.makeText(mContext, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    } else {
                        String mCode = code.getText().toString();
                        if (TextUtils.isEmpty(mCode)) {
                            showToast("请输入短信验证码!");
                        } else {
                            bindPhoneRequest();
                        }

                    }

                }
                break;

        }
    }

    //发送验证码
    private void sendCodeRequest() {
        HashMap<String, String> parmMap = new HashMap<>();
        // This request names the number "telphone", while the register check and the bind use
        // "tel".
        parmMap.put("telphone", account.getText().toString());
        // The progress dialog opened in checkIsRegisterRequest is already closed by this point, so
        // this request runs without one.
        post(HttpService.sendCodeuser, parmMap, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    // Success here is code 100, not the 200 used by the register check. For
                    // example, 100 starts SendTime with 60000 and 1000 on tv_get_code_reg, while
                    // 500 would show the server's info text instead.
                    if (bean.getCode() == 100) {
                        SendTime sendTime = new SendTime(60000, 1000, tv_get_code_reg, LoginBindPhoneActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                        // Locking the phone field keeps the number used in the bind the same as
                        // the one the code was sent to.
                        account.setEnabled(false);
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                showToastError("发送失败，请检查网络环境!");
            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }

    private void bindPhoneRequest() {
        // On success the dialog is not dismissed before navigating away; only the failure branches
        // below close it.
        showProgressDialog1();
        HashMap<String, String> parmMap = new HashMap<>();
        parmMap.put("tel", account.getText().toString());
        parmMap.put("code", code.getText().toString());
        parmMap.put("key", key);
        post(HttpService.bindPhone, parmMap, LoginData.class, false, new INetCallBack<LoginData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LoginData bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        //保存登录用户信息
                        UserDao userDao = new UserDao(mContext);

                        // The row counts logged before the clear, after the clear and after the
                        // add only trace the table; they do not change the flow.
                        List<UserORM> beforeDelete = userDao.queryForAll();
                        if (beforeDelete != null) {
                            Log.e("dev query1 size1 = ", "" + beforeDelete.size());
                        }
                        // Clearing the table first leaves the newly added user as its only row,
                        // assuming no other rows are added in between.
                        userDao.deleteAll();//清空
                        List<UserORM> afterDelete = userDao.queryForAll();
                        if (afterDelete != null) {
                            Log.e("dev query1 size1 = ", "" + afterDelete.size());
                        }

                        UserORM user = new UserORM();
                        // Copies id, entry flag, photo, nickname, token, delivery flag and send
                        // price from the response data into the stored user.
                        user.setUid(bean.getData().getId());
                        user.setIs_enter(bean.getData().getIs_enter());
                        user.setHead_pic(bean.getData().getPhoto());
                        user.setNick_name(bean.getData().getNickname());
                        user.setToken(bean.getData().getToken());

                        user.setIs_delivery(bean.getData().getIs_delivery());
                        user.setSend_price(bean.getData().getSend_price());
                        userDao.add(user);

                        List<UserORM> afterAdd = userDao.queryForAll();
                        if (afterAdd != null) {
                            Log.e("dev query1 size1 = ", "" + afterAdd.size());
                        }

                        // The application instance holds the signed-in user in memory, alongside
                        // the row saved to the database.
                        RWMApplication.getInstance().setUserORM(user);
                        showToastShort("登录成功!");
                        // After the user is saved, control goes to MainActivity through
                        // readyGoThenKill, and LoginMainActivity is passed to finishActivity.
                        readyGoThenKill(MainActivity.class);
                        finishActivity(LoginMainActivity.class);
                    } else {
                        dismissDialog();
                        showToast(bean.getInfo());
                    }
                } else {
                    // A null response body is reported with the same failure toast as a network
                    // error.
                    dismissDialog();
                    showToast("登录失败!");
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                showToast("登录失败!");
            }

            @Override
            public void onAfter(Object obj) {

            }
        });

    }


}
