/*
 * Runs the password login screen. The login button checks the phone number and password locally,
 * then pwdLoginRequest posts them to the server. On code 100 it replaces the stored user with the
 * returned one, finishes this screen and passes LoginMainActivity to finishActivity. The eye area
 * toggles password visibility, forget_pw opens the password reset flow, and the right title text
 * opens registration.
 */
package com.zaltatix.haodian.module.login;

import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.LoginData;
import com.zaltatix.haodian.data.UserORM;
import com.zaltatix.haodian.db.UserDao;
import com.zaltatix.haodian.net.HttpService;

import java.util.HashMap;

/**
 * Describe:密码登录界面
 */

public class LoginPwActivity extends BaseActivity {
    @InjectView(R.id.tel)
    EditText account;
    @InjectView(R.id.pw)
    EditText password;
    @InjectView(R.id.eye)
    ImageView eye;
    /**
     * Starts false, to match the password field's masked state; each tap on eye_fl flips it, and
     * the icon and transformation follow.
     */
    private boolean visibililtyReg = false;               //密码是否可见;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_pw;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in initViews, after super.onDestroy.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        setTitle("登录");
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setRightText("注册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                readyGo(RegisterMainActivity.class);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.login, R.id.eye_fl, R.id.forget_pw})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login://登录
                      login();
                break;
            case R.id.eye_fl://密码可见
                // True shows the open-eye icon and plain text; false shows the closed-eye icon and
                // masked text.
                visibililtyReg = !visibililtyReg;
                if (visibililtyReg) {
                    eye.setImageResource(R.drawable.login_eye);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye.setImageResource(R.drawable.login_eye_close);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // 切换后将EditText光标置于末尾
                CharSequence charSequence = password.getText();
                // Only Spannable text can hold a selection; setting it at length() puts the cursor
                // after the last character, so editing continues at the end after the toggle.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.forget_pw://忘记密码
                // Hands navigation to ForgetPwRwmActivity's own static launcher.
                ForgetPwRwmActivity.goLoginActivity(this);
                break;
        }
    }
    /**
     * Checks run in order and stop at the first failure: an empty phone, then a phone under 11
     * characters or an 11-character one that checkPhoneNum rejects, then an empty password. For
     * example, "1380013" fails on length, while "13800138000" goes on to checkPhoneNum. The
     * request is sent only when every check passes.
     */
    private void login() {
        String phone = account.getText().toString();//获取手机号
        String pwd = password.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(mContext, "请输入手机号!", Toast.LENGTH_LONG).show();
        } else if (phone.length() < 11 || (phone.length() == 11 && !checkPhoneNum(phone))) {
            Toast.makeText(mContext, "手机号格式不正确!", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(mContext, "请输入密码!", Toast.LENGTH_LONG).show();
        } else {
      pwdLoginRequest();
        }
    }

    /**
     * Reads both fields again from the views instead of reusing the values checked in login, and
     * posts them as tel and pass.
     */
    private void pwdLoginRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("tel", account.getText().toString());
        params.put("pass", password.getText().toString());
        post(HttpService.accountPassLogin, params, LoginData.class, false, new INetCallBack<LoginData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LoginData bean) {
                // Everything here is inside the try block, so an exception, such as one from a
                // null data object, is only printed: the dialog has already closed and no message
                // is shown.
                try {
                    dismissDialog();
                    if (bean != null) {
                        if (bean.getCode() == 100) {


                            // Deletes all stored users before adding the returned one, so only one
                            // user is kept; the same object is also set on the application.
                            UserDao userDao = new UserDao(mContext);
                            userDao.deleteAll();
                            UserORM userORM = new UserORM();

                            userORM.setUid(bean.getData().getId());
                            userORM.setHead_pic(bean.getData().getPhoto());
                            userORM.setNick_name(bean.getData().getNickname());
                            userORM.setToken(bean.getData().getToken());
                            userDao.add(userORM);

                            RWMApplication.getInstance().setUserORM(userORM);
                            showToastShort("登录成功!");
                            KeyBoardUtils.closeKeybord(LoginPwActivity.this);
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
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int code, Exception e) {
                // A network error closes the dialog and shows the generic failure toast, while a
                // reply with a code other than 100 shows the server's own info text.
                dismissDialog();
                showToast("登录失败!");
            }
        });
    }

}
