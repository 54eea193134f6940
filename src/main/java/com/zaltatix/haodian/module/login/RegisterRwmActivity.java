/*
 * Registration entry that checks a phone number before moving on. After local checks, the login
 * button posts the number to HttpService.checkTel. On a reply code of 100 it hands the number to
 * RegisterRwmNextActivity. Other codes show the server's message. Both the "登录" title action and
 * the forget_pw text close this screen to return to the previous one.
 */
package com.zaltatix.haodian.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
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
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.CommonData;
import com.zaltatix.haodian.net.HttpService;

import java.util.HashMap;

/**
 * 注册：校验手机号
 */
public class RegisterRwmActivity extends BaseActivity {
    @InjectView(R.id.account)
    EditText account;
    @InjectView(R.id.forget_pw)
    TextView forget_pw;

    /**
     * Plain start helper with no extras or flags.
     */
    public static void goLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, RegisterRwmActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Hides the soft keyboard whenever this screen finishes, whichever of its exits is used.
     */
    @Override
    public void finish() {
        super.finish();
        KeyBoardUtils.closeKeybord(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_rwm;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        setTitle("注册");
        // The title-bar "登录" action simply finishes, so it relies on the previous screen in the
        // stack being the login screen.
        setRightText("登录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Html.fromHtml colours only "登录" inside the sentence; the whole view is still the click
        // target.
        forget_pw.setText(Html.fromHtml("已有账号？点此<font color='#4c6eec'>登录</font>"));
        // The 0.2f is passed to ImmersionBar along with the dark-font flag and is the only styling
        // difference from the other screens' status bar setup.
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.forget_pw, R.id.login})
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the "already have an account" text behaves the same as the title-bar action.
            case R.id.forget_pw:
                finish();
                break;
            case R.id.login:
                String phone = account.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkPhoneNum(phone)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }

                //接口
                checkPhoneExistsRequest(account.getText().toString());
                break;
        }
    }


    /**
     * 检查手机号是否存在
     */
    private void checkPhoneExistsRequest(final String username) {
        // The dialog opened here is closed by dismissDialog only in the null-reply and error
        // paths.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("telphone", username);
        post(HttpService.checkTel, params,
                CommonData.class, false, new INetCallBack<CommonData>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(CommonData baseData) {
                        if (baseData != null) {
                            // Code 100 means the number may be used; the number travels on to the
                            // next step through RegisterRwmNextActivity.goLoginActivity.
                            if (baseData.getCode() == 100) {
                                RegisterRwmNextActivity.goLoginActivity(RegisterRwmActivity.this, username);
                            } else {
                                showToast(baseData.getInfo());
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
}
