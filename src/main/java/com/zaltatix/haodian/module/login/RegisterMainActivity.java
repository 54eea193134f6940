/*
 * First registration screen: checks the typed number locally, then asks
 * HttpService.checkIsRegister whether it is taken. A reply code of 200 means already registered
 * and stops with a toast. Every other reply code opens RegisterSecondActivity with the number
 * under "tel". The tip line under the form renders an agreement link and opens it in WebActivity
 * when tapped.
 */
package com.zaltatix.haodian.module.login;

import android.content.Intent;
import android.text.Html;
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
import com.zaltatix.haodian.function.html5.WebActivity;
import com.zaltatix.haodian.net.HttpService;

import java.util.HashMap;

public class RegisterMainActivity extends BaseActivity {
    @InjectView(R.id.tel)
    TextView telTv;
    @InjectView(R.id.tip)
    TextView tip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        setTitle("注册");
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        // Html.fromHtml applies the inline font color so only the bracketed agreement title shows
        // as a link-coloured span.
        tip.setText(Html.fromHtml("我已阅读并同意<font color='#318dff'>《用户协议》</font>"));
    }

    @Override
    protected void initListener() {
        // The whole tip view is the tap target, not just the coloured span.
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterMainActivity.this, WebActivity.class);
                intent.putExtra("url", "https://www.app-portal.example/public/static/html/Userprotocol.html");
                // WebActivity is given a single space as its title rather than a name for the
                // page.
                intent.putExtra("title", " ");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Only the login id is bound here; the switch has one case and other ids fall through doing
     * nothing.
     */
    @OnClick(R.id.login)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                String tel = telTv.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkPhoneNum(tel)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }

                //接口
                checkIsRegisterRequest();


                break;
        }
    }

    private void checkIsRegisterRequest() {
        // The number is captured in a final local before the request, so the callback forwards
        // exactly the value that was checked, even if the field changes meanwhile.
        final String username = telTv.getText().toString();
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // This endpoint takes the number under "tel", unlike the "telphone" key the other requests
        // here use.
        params.put("tel", username);
        post(HttpService.checkIsRegister, params,
                CommonData.class, false, new INetCallBack<CommonData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(CommonData baseData) {
                        dismissDialog();
                        if (baseData != null) {
                            // Here 200 means "already registered", the opposite sense from the
                            // 100-as-success checks on the other screens; a null reply only closes
                            // the dialog.
                            if (baseData.getCode() == 200) {
                                showToast("该手机号已注册!");
                            } else {
                                readyGoWithValue(RegisterSecondActivity.class, "tel", username);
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
}
