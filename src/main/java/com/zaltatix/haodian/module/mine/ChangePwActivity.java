/*
 * Lets a signed-in user change the password or start recovery. onClick handles four views by id.
 * The two eye frames toggle plain or masked display of the first or second new-password box. The
 * save button validates the three boxes and posts the change through modifyPwd. The forget link
 * asks the server for the bound phone through getPhoneRequest and, on success, opens
 * ForgetPwActivity with that number under the extra key tel. Each toggle has its own flag, so the
 * two boxes are shown or hidden independently, and the old-password box has no toggle.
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
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.CancelTelData;
import com.zaltatix.haodian.data.CommonData;
import com.zaltatix.haodian.net.HttpService;

import java.util.HashMap;

/**
 * 修改密码
 */
public class ChangePwActivity extends BaseActivity {
    @InjectView(R.id.eye)
    ImageView eye;
    @InjectView(R.id.eye2)
    ImageView eye2;
    @InjectView(R.id.oldpw)
    EditText oldpw;
    @InjectView(R.id.newpw)
    EditText newpw;
    @InjectView(R.id.newpw2)
    EditText newpw2;
    /**
     * False means the next tap on eye_fl will reveal newpw as plain text.
     */
    private boolean visibililtyReg = false;
    /**
     * Same flag for newpw2, flipped by eye_fl2.
     */
    private boolean visibililtyReg2 = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pw;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("修改密码");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and click handlers through the generated injector after
        // super.onCreate; until this runs those fields are null.
        ButterKnife.inject(this);
        // Pans the window instead of resizing it when the soft keyboard opens, so the focused box
        // is moved into view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @OnClick({R.id.eye_fl, R.id.eye_fl2, R.id.btn_save, R.id.forget_pw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_pw:
                getPhoneRequest();
                break;
            case R.id.eye_fl:
                // The flag flips before the branch, so the first tap sets it true, shows login_eye
                // and reveals newpw; a second tap masks it again with login_eye_close.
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
                // Swapping the transformation method can move the caret, so it is put back after
                // the last character; for the text abc123 the selection is set to 6.
                CharSequence text1 = newpw.getText();
                if (text1 instanceof Spannable) {
                    Spannable spanText = (Spannable) text1;
                    Selection.setSelection(spanText, text1.length());
                }
                break;
            case R.id.eye_fl2:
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
                // Checks run in order and the first failure toasts and breaks out of the switch,
                // giving one message per tap: old empty, new empty, confirm empty, mismatch, then
                // format. With new abc123 and confirm abc124, only the mismatch toast appears and
                // checkPw is never called.
                if (TextUtils.isEmpty(oldpw.getText().toString())) {
                    Toast.makeText(ChangePwActivity.this, "请输入旧密码!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(newpw.getText().toString())) {
                    Toast.makeText(ChangePwActivity.this, "请输入新密码!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(newpw2.getText().toString())) {
                    Toast.makeText(ChangePwActivity.this, "请再次输入新密码!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!newpw2.getText().toString().equals(newpw.getText().toString())) {
                    Toast.makeText(ChangePwActivity.this, "两次输入密码不一致!", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only the confirm copy is format-checked, but by this point it equals newpw, so
                // the result is the same for both.
                if (!checkPw(newpw2.getText().toString())) {
                    Toast.makeText(ChangePwActivity.this, "密码格式应为6-18位字母和数字的组合!", Toast.LENGTH_SHORT).show();
                    break;
                }
                modifyPwd(newpw2.getText().toString(), oldpw.getText().toString());
                break;
        }
    }

    /**
     * 基础接口 - 修改密码
     */
    private void modifyPwd(String newPw, String oldPw) {
        // Sends the account id from getUid, the new password under new_pwd and the old one under
        // pwd.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", getUid());
        params.put("new_pwd", newPw);
        params.put("pwd", oldPw);
        post(HttpService.modifyPwd, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    // Code 100 is the success value and closes the screen; the server's info text
                    // is toasted whether or not the code was 100, and a null bean shows nothing.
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
                // On a transport error only the dialog is dismissed and no message is shown.
                dismissDialog();
            }
        });
    }

    /**
     * 获取绑定的手机号并跳转到找回密码
     */
    private void getPhoneRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // The account id goes out under bid here, not id as in modifyPwd.
        params.put("bid", getUid());
        post(HttpService.getPhone, params, CancelTelData.class, false, new INetCallBack<CancelTelData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CancelTelData bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        // On code 100 the bound phone is handed to ForgetPwActivity under the key
                        // tel, which that screen uses to send the code; other codes toast the
                        // server's info.
                        readyGoWithValue(ForgetPwActivity.class, "tel", bean.getData().getPhone());
                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    dismissDialog();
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
}
