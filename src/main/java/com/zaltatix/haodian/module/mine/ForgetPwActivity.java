/*
 * Resets a forgotten password using a code sent to the phone number passed in the tel extra.
 * initViews reads that number into the tel field and shows it, and initData immediately requests a
 * code for it. A successful send starts a SendTime on the resend label, kept in sendTime so a
 * resend or onDestroy can cancel it. The save button validates the two new-password boxes and
 * posts the new password with the typed code through findPwd, which closes the screen on success.
 * The eye frames toggle each new-password box between plain and masked text, as in
 * ChangePwActivity.
 */
package com.zaltatix.haodian.module.mine;

import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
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
 * 找回密码
 */
public class ForgetPwActivity extends BaseActivity {
    @InjectView(R.id.eye)
    ImageView eye;
    @InjectView(R.id.eye2)
    ImageView eye2;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.newpw)
    EditText newpw;
    @InjectView(R.id.newpw2)
    EditText newpw2;
    @InjectView(R.id.tel)
    TextView telTv;
    @InjectView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    /**
     * Phone number from the tel extra, null if the caller gave none; it is both the target of the
     * send-code request and the tel sent by findPwd.
     */
    String tel;
    /**
     * Countdown on the resend label from the last successful send, or null if no send has
     * succeeded yet.
     */
    SendTime sendTime;
    private boolean visibililtyReg = false;
    private boolean visibililtyReg2 = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pw;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("找回密码");
        tel = getIntent().getStringExtra("tel");
        // A null number from a missing extra leaves the label empty, since TextView treats null
        // text as empty.
        telTv.setText(tel);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // A code is requested as soon as the screen's data is set up, without waiting for a tap on
        // the resend label.
        sendCodeRequest(tel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Cancels the countdown left by the last successful send, if there was one.
        if (sendTime != null) {
            sendTime.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @OnClick({R.id.eye_fl, R.id.eye_fl2, R.id.btn_save, R.id.tv_get_code_reg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code_reg:
                // TextUtils.isEmpty is true for both null and the empty string, so a missing extra
                // also gets the empty-number toast.
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(ForgetPwActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    break;
                }
                sendCodeRequest(tel);
                break;
            case R.id.eye_fl:
                // The flag flips first: the first tap reveals newpw with login_eye, the next masks
                // it with login_eye_close, and afterwards the caret is put back at the end of the
                // text.
                visibililtyReg = !visibililtyReg;
                if (visibililtyReg) {
                    eye.setImageResource(R.drawable.login_eye);
                    newpw.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    eye.setImageResource(R.drawable.login_eye_close);
                    newpw.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                CharSequence text1 = newpw.getText();
                if (text1 instanceof Spannable) {
                    Spannable spanText = (Spannable) text1;
                    Selection.setSelection(spanText, text1.length());
                }
                break;
            case R.id.eye_fl2:
                // Same toggle for newpw2, driven by its own flag so it does not follow the first
                // box.
                visibililtyReg2 = !visibililtyReg2;
                if (visibililtyReg2) {
                    eye2.setImageResource(R.drawable.login_eye);
                    newpw2.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    eye2.setImageResource(R.drawable.login_eye_close);
                    newpw2.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                CharSequence text2 = newpw2.getText();
                if (text2 instanceof Spannable) {
                    Spannable spanText = (Spannable) text2;
                    Selection.setSelection(spanText, text2.length());
                }
                break;
            case R.id.btn_save:
                // Checks stop at the first failure, in the order new empty, confirm empty,
                // mismatch, format; with abc123 typed in both boxes the request goes ahead only if
                // checkPw accepts it.
                if (TextUtils.isEmpty(newpw.getText().toString())) {
                    Toast.makeText(ForgetPwActivity.this, "请输入密码!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(newpw2.getText().toString())) {
                    Toast.makeText(ForgetPwActivity.this, "请再次输入密码!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!newpw2.getText().toString().equals(newpw.getText().toString())) {
                    Toast.makeText(ForgetPwActivity.this, "两次输入密码不一致!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!checkPw(newpw2.getText().toString())) {
                    Toast.makeText(ForgetPwActivity.this, "密码格式应为6-18位字母和数字的组合!", Toast.LENGTH_SHORT).show();
                    break;
                }
                findPwd(newpw2.getText().toString(), code.getText().toString());
                break;
        }
    }

    /**
     * 基础接口 - 发送验证码
     */
    private void sendCodeRequest(String tel) {
        HashMap<String, String> params = new HashMap<>();
        // The number is posted under the key telphone, and a reply code of 100 marks a successful
        // send.
        params.put("telphone", tel);
        post(HttpService.sendCode, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        // Any earlier countdown is cancelled before the field is replaced, so the
                        // old timer is stopped rather than just dropped; an exception from cancel
                        // is ignored.
                        try {
                            if (sendTime != null) {
                                sendTime.cancel();
                            }
                        } catch (Exception e) {
                        }

                        // The new timer is built with 60000L, 1000L, the resend label and this
                        // activity, and it starts only after a code-100 reply, so a failed send
                        // leaves the label untouched.
                        sendTime = new SendTime(60000L, 1000L, tv_get_code_reg, ForgetPwActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object bean) {

            }

            @Override
            public void onError(int httpCode, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * 基础接口 - 找回密码
     */
    private void findPwd(String newPw, String verifyCode) {
        HashMap<String, String> params = new HashMap<>();
        // Sends the account id, the number from the tel extra, the new password under pwd and the
        // typed code.
        params.put("id", getUid());
        params.put("tel", tel);
        params.put("pwd", newPw);
        params.put("code", verifyCode);
        post(HttpService.findPwd, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    // As in modifyPwd, code 100 closes the screen, and the info text is toasted
                    // for every non-null reply.
                    if (bean.getCode() == 100) {
                        finish();
                    }
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onAfter(Object bean) {

            }

            @Override
            public void onError(int httpCode, Exception e) {
                // Errors only dismiss the dialog, so the typed passwords and code remain for
                // another try.
                dismissDialog();
            }
        });
    }
}
