/*
 * First step of password recovery: the user enters a phone number and the text of an image
 * captcha. The input is validated locally, and then the server is asked whether the number is
 * registered. A registered number moves on to ForgetPwNextActivity with that number. The captcha
 * image and the expected text both come from the CodeUtils singleton. The image is redrawn when
 * its frame is tapped and after a failed registration check.
 */
package com.zaltatix.haodian.module.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.CommonData;
import com.zaltatix.haodian.net.HttpService;
import com.zaltatix.haodian.util.CodeUtils;

import java.util.HashMap;

public class ForgetPwRwmActivity extends BaseActivity {

    @InjectView(R.id.account)
    EditText account;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.eye)
    ImageView eye;


    /**
     * Opens this screen from the given activity, with no extras in the intent.
     */
    public static void goLoginActivity(Activity activity) {

        Intent intent = new Intent(activity, ForgetPwRwmActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Closes the soft keyboard as the screen finishes, so it is not left open over the
        // previous screen.
        KeyBoardUtils.closeKeybord(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pw_rwm;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar setup made in initViews.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        setTitle("忘记密码");
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();

        //绘制图片验证码
        Bitmap bitmap = CodeUtils.getInstance().createBitmap();
        // The first captcha is drawn here, before any submit is possible. The check in onClick
        // compares against CodeUtils.getInstance().code, so the image shown must come from the
        // same singleton.
        eye.setImageBitmap(bitmap);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.login, R.id.eye_fl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eye_fl:
                //绘制图片
                Bitmap bitmap = CodeUtils.getInstance().createBitmap();
                // Tapping the frame draws a fresh captcha image from the same singleton the check
                // reads from.
                eye.setImageBitmap(bitmap);

                break;
            case R.id.login:
                //校验输入后检查手机号是否已注册
                String phone = account.getText().toString();
                String inputCode = code.getText().toString();

                // The checks run in a fixed order and only the first failure is shown: empty
                // phone, empty code, bad phone format, then captcha mismatch. For example, with
                // both fields empty only "手机号码为空!" appears. The network request is sent only when
                // every check passes.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(inputCode)) {
                    Toast.makeText(this, "验证码为空!", Toast.LENGTH_SHORT).show();
                } else if (!checkPhoneNum(phone)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else if (!CodeUtils.getInstance().code.equals(inputCode)) {
                    Toast.makeText(this, "验证码不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    checkIsRegisterRequest();
                }


                break;
        }
    }

    private void checkIsRegisterRequest() {
        // The phone is read again from the field, and it is final so the callback can pass it to
        // the next screen.
        final String username = account.getText().toString();
        // The progress dialog shown here is dismissed in both onSuccess and onError.
        showProgressDialog1();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tel", username);

        post(HttpService.checkIsRegister, params, CommonData.class, false, new INetCallBack<CommonData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();

                // A null bean leaves the screen unchanged, apart from the dialog already being
                // dismissed. Code 200 means the number is registered. Any other code shows "not
                // registered" and redraws the captcha, so the old text can't be resubmitted.
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        ForgetPwNextActivity.goLoginActivity(ForgetPwRwmActivity.this, username);

                    } else {
                        showToast("该手机号未注册!");

                        //绘制图片
                        Bitmap bitmap = CodeUtils.getInstance().createBitmap();
                        eye.setImageBitmap(bitmap);
                    }

                }
            }

            @Override
            public void onAfter(Object data) {

            }

            @Override
            public void onError(int code, Exception e) {
                // A network error only dismisses the dialog: no message is shown and the captcha
                // is not redrawn.
                dismissDialog();
            }
        });
    }
}
