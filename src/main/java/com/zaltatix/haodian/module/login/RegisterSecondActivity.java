/*
 * Second step of phone registration: the number arrives in the "tel" extra, is shown read-only,
 * and an SMS code is requested for it at once. One onClick serves three controls by view id:
 * resending the code, toggling password visibility, and submitting. Submitting validates the input
 * and posts tel, code and pass to the register endpoint. A response code of 100 counts as success;
 * registering then replaces the locally stored user, sets it on the application and closes this
 * screen together with the register and login screens. Network work goes through BaseActivity's
 * post with INetCallBack callbacks.
 */
package com.zaltatix.haodian.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class RegisterSecondActivity extends BaseActivity {

    @InjectView(R.id.tel)
    EditText account;
    @InjectView(R.id.pw)
    EditText password;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.eye)
    ImageView eye;
    @InjectView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    /**
     * True while the password is shown as plain text; it starts false to match the masked field
     * and is flipped on each eye_fl click.
     */
    private boolean visibililtyReg = false;


    /**
     * Opens RegisterRwmNextActivity, not this class, and puts the number in the same "tel" extra
     * that initData reads.
     */
    public static void goLoginActivity(Activity activity, String tel) {
        Intent intent = new Intent(activity, RegisterRwmNextActivity.class);
        intent.putExtra("tel", tel);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_second;
    }


    @Override
    protected void initViews() {
        setTitle("注册");
        // The number comes from the previous screen through the extra, so the field is locked.
        account.setEnabled(false);
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initData() {
        // A code is requested as soon as the screen loads, without the empty and format checks
        // that the tv_get_code_reg path applies first.
        String tel = getIntent().getStringExtra("tel");
        account.setText(tel);
        sendCodeRequest(tel);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @OnClick({R.id.login, R.id.tv_get_code_reg, R.id.eye_fl})
    public void onClick(View view) {
        // Each case returns after a toast at the first failed check, so later checks and the
        // request run only on fully valid input.
        switch (view.getId()) {

            case R.id.login:
                String tel = account.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(RegisterSecondActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkPhoneNum(tel)) {
                    Toast.makeText(RegisterSecondActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(code.getText().toString())) {
                    showToast("请输入短信验证码!");
                    return;
                }
                if (TextUtils.isEmpty(password.getText().toString())) {
                    Toast.makeText(RegisterSecondActivity.this, "请输入密码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // checkPhoneNum and checkPw come from BaseActivity and decide what is valid; the
                // toast only describes the expected password form as 6 to 18 letters and digits.
                if (!checkPw(password.getText().toString())) {
                    Toast.makeText(RegisterSecondActivity.this, "密码格式应为6-18位字母和数字的组合!", Toast.LENGTH_LONG).show();
                    return;
                }
                doRegisterRequest();

                break;
            case R.id.tv_get_code_reg:
                String phone = account.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(RegisterSecondActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkPhoneNum(phone)) {
                    Toast.makeText(RegisterSecondActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendCodeRequest(account.getText().toString());

                break;

            case R.id.eye_fl:
                // The flag is flipped first and then applied: true shows plain text through
                // HideReturnsTransformationMethod with the open-eye icon, and false masks the text
                // again.
                visibililtyReg = !visibililtyReg;
                if (visibililtyReg) {
                    eye.setImageResource(R.drawable.login_eye);
                    password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    eye.setImageResource(R.drawable.login_eye_close);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // After the transformation changes, the cursor is placed back at the end of the
                // password; the Spannable check guards the cast.
                CharSequence text = password.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
            default:
                break;
        }
    }

    private void sendCodeRequest(String tel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("telphone", tel);
        post(HttpService.sendCodeuser, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData commonData) {
                dismissDialog();
                if (commonData != null) {
                    // Code 100 starts a SendTime over the get-code label with 60000 and 1000. Any
                    // other code shows the server's info text, and a null body shows nothing.
                    if (commonData.getCode() == 100) {
                        SendTime sendTime = new SendTime(60000, 1000, tv_get_code_reg, RegisterSecondActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(commonData.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object t) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    private void doRegisterRequest() {
        // The dialog shown here is closed in onSuccess and in onError, so it goes away on either
        // outcome.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("tel", account.getText().toString());
        params.put("code", code.getText().toString());
        params.put("pass", password.getText().toString());
        post(HttpService.register, params, LoginData.class, false, new INetCallBack<LoginData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LoginData loginData) {
                // dismissDialog runs first inside the try, so the dialog is already closed if
                // building the user from loginData.getData() throws. Such exceptions are only
                // printed, and the screen stays open.
                try {
                    dismissDialog();
                    if (loginData != null) {
                        if (loginData.getCode() == 100) {
                            UserDao userDao = new UserDao(mContext);
                            // Clearing the table before add leaves a single stored user: the one
                            // just registered, built from id, photo, nickname and token.
                            userDao.deleteAll();
                            UserORM userORM = new UserORM();
                            userORM.setUid(loginData.getData().getId());
                            userORM.setHead_pic(loginData.getData().getPhoto());
                            userORM.setNick_name(loginData.getData().getNickname());
                            userORM.setToken(loginData.getData().getToken());
                            userDao.add(userORM);
                            RWMApplication.getInstance().setUserORM(userORM);
                            showToastShort("登录成功!");
                            KeyBoardUtils.closeKeybord(RegisterSecondActivity.this);
                            // Closing this screen and then the register and login screens by class
                            // takes the user out of the whole login flow.
                            finish();
                            finishActivity(RegisterMainActivity.class);
                            finishActivity(LoginMainActivity.class);
                        } else {
                            showToast(loginData.getInfo());
                        }
                    } else {
                        showToast("登录失败!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object t) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }


    public static final int BC_SMS_RECEIVE = 1001;


}
