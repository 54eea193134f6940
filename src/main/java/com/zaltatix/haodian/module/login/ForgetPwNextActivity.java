/*
 * Second step of password recovery. The phone number arrives in the "tel" extra, is shown
 * read-only, and a verification code is requested for it as soon as data loads. The user then
 * enters the code and a new password; after local checks, changePwdRequest posts tel, code and
 * pass, and on code 100 closes this screen and ForgetPwRwmActivity. A successful code request
 * starts a 60-second SendTime countdown on the resend button, which onDestroy cancels.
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

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.CommonData;
import com.zaltatix.haodian.function.SendTime;
import com.zaltatix.haodian.net.HttpService;

import java.util.HashMap;

public class ForgetPwNextActivity extends BaseActivity {

    @InjectView(R.id.account)
    EditText account;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.eye)
    ImageView eye;
    /**
     * Countdown for the resend button. It is replaced on each successful code request and
     * cancelled in onDestroy.
     */
    SendTime sendTime;

    //是否显示
    private boolean visibililtyReg = false;

    /**
     * Starts this screen with the phone number stored under the "tel" key, which initData reads
     * back.
     */
    public static void goLoginActivity(Activity activity, String username) {
        Intent intent = new Intent(activity, ForgetPwNextActivity.class);
        intent.putExtra("tel", username);
        activity.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pw_next;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the countdown from ticking on views of a destroyed activity.
        if (sendTime != null) sendTime.cancel();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        setTitle("忘记密码");
        // Disabling the field keeps the number fixed to the one passed in the intent.
        account.setEnabled(false);
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        String tel = getIntent().getStringExtra("tel");
        account.setText(tel);
        // Requests a code as soon as the screen opens. Unlike the resend button, this path runs no
        // empty or format checks.
        sendCodeRequest(tel);
    }

    @OnClick({R.id.login, R.id.tv_get_code_reg, R.id.eye_fl})
    public void onClick(View view) {
        switch (view.getId()) {
            // Validation stops at the first failed check through break: empty phone, bad phone
            // format, empty code, empty password, then checkPw. changePwdRequest runs only when
            // all of them pass.
            case R.id.login:
                String phone = account.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!checkPhoneNum(phone)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (TextUtils.isEmpty(code.getText().toString())) {
                    showToast("请输入短信验证码!");
                    break;
                }
                if (TextUtils.isEmpty(password.getText().toString())) {
                    Toast.makeText(this, "请输入新密码!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!checkPw(password.getText().toString())) {
                    Toast.makeText(this, "密码格式应为6-18位字母和数字的组合!", Toast.LENGTH_LONG).show();
                    break;
                }
                changePwdRequest();
                break;
            case R.id.tv_get_code_reg:
                // Applies the same empty and format checks as the submit path before asking for a
                // new code.
                String tel = account.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!checkPhoneNum(tel)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Reads the field again instead of reusing tel; both hold the same text at this
                // point.
                sendCodeRequest(account.getText().toString());
                break;
            case R.id.eye_fl:
                // Same plain-or-masked toggle as the login screen: the flag flips on each tap and
                // the cursor is put back after the last character.
                visibililtyReg = !visibililtyReg;
                if (visibililtyReg) {
                    eye.setImageResource(R.drawable.login_eye);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye.setImageResource(R.drawable.login_eye_close);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                CharSequence text = password.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
        }
    }

    /**
     * Posts the number to HttpService.sendCodeuser. Only code 100 starts the countdown, other
     * codes show the server's info text, and a null bean is ignored.
     */
    private void sendCodeRequest(String username) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("telphone", username);

        post(HttpService.sendCodeuser, params, CommonData.class, false, new INetCallBack<CommonData>() {


            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        try {
                            // Cancels any running countdown before creating a new one, so two
                            // timers never drive the same button. Exceptions from cancel are
                            // swallowed.
                            if (sendTime != null) sendTime.cancel();
                        } catch (Exception ignored) {
                        }
                        // 60000 ms in total with 1000 ms ticks, which gives 60 one-second steps.
                        sendTime = new SendTime(60000L, 1000L, tv_get_code_reg, ForgetPwNextActivity.this);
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

    private void changePwdRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();

        // Sends the fixed phone number as tel, the typed code, and the new password as pass.
        params.put("tel", account.getText().toString());
        params.put("code", code.getText().toString());
        params.put("pass", password.getText().toString());

        post(HttpService.forgetPwduser, params, CommonData.class, false, new INetCallBack<CommonData>() {


            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                if (bean != null) {
                    // Code 100 closes both this screen and ForgetPwRwmActivity; any other code
                    // shows the server's info text.
                    if (bean.getCode() == 100) {
                        showToast("密码修改成功!");
                        finish();
                        finishActivity(ForgetPwRwmActivity.class);
                    } else {
                        showToast(bean.getInfo());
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
                // Failures only close the dialog; no message is shown.
                dismissDialog();
            }
        });
    }
}
