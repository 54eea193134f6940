/*
 * Screen for setting a login password. The sure button reads pw, checks that it is non-empty and
 * passes BaseActivity's checkPw, then posts it with the current token to the setPass endpoint. A
 * response code of 100 closes the screen and shows the server's info text; other codes show that
 * text and keep the screen open.
 */
package com.zaltatix.haodian.module.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.CommonData;
import com.zaltatix.haodian.net.HttpService;

import java.util.HashMap;

public class SetPwActivity extends BaseActivity {


    /**
     * Declared as TextView to match the cast in the injector; its text is the new password.
     */
    @InjectView(R.id.pw)
    TextView pw;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pw;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        setTitle("设置登录密码");
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.sure})
    public void onClick(View view) {
        switch (view.getId()) {

            // A failed check shows a toast and returns before any request is made.
            case R.id.sure:
                String pass = pw.getText().toString();
                if (TextUtils.isEmpty(pass)) {
                    Toast.makeText(SetPwActivity.this, "密码不能为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkPw(pass)) {
                    Toast.makeText(SetPwActivity.this, "密码格式应为6-18位字母和数字的组合!", Toast.LENGTH_LONG).show();
                    return;
                }
                setPassRequest(pass);
                break;
            default:
                break;
        }
    }


    private void setPassRequest(String pass) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pass", pass);
        // The token from BaseActivity's getToken is sent as-is along with the password.
        params.put("token", getToken());
        post(HttpService.setPass, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData commonData) {
                dismissDialog();
                if (commonData != null) {
                    // finish runs before the toast, and a null body neither closes the screen nor
                    // shows anything.
                    if (commonData.getCode() == 100) {
                        finish();
                        showToast(commonData.getInfo());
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
                // Errors only dismiss the dialog; no message is shown and the screen stays open.
                dismissDialog();
            }
        });
    }

}
