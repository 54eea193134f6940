/*
 * Changes the login password: the sure button checks the three fields in a fixed order, stops at
 * the first failure with one toast, and only when all pass calls setPassRequest; forget_pw hands
 * over to ForgetPwRwmActivity. The request sends the old password, the new one twice and the token
 * to editPass. Code 100 closes the screen; the server's info text is shown for any non-null
 * answer.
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

public class ModifyPwActivity extends BaseActivity {

    @InjectView(R.id.oldpw)
    TextView oldpw;
    @InjectView(R.id.newpw)
    TextView newpw;
    @InjectView(R.id.newpw2)
    TextView newpw2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pw;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        setTitle("修改登录密码");
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.sure, R.id.forget_pw})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.sure:
                // Order of checks: old empty, new empty, repeat empty, mismatch, then checkPw
                // format. Example: old "a", new "abc123", repeat "abc124" stops at the mismatch
                // toast and checkPw never runs.
                if (TextUtils.isEmpty(oldpw.getText().toString())){
                    Toast.makeText(this,"旧密码不能为空!",Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(newpw.getText().toString())){
                    Toast.makeText(this,"新密码不能为空!",Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(newpw2.getText().toString())){
                    Toast.makeText(this,"新密码不能为空!",Toast.LENGTH_SHORT).show();
                } else if (!newpw2.getText().toString().equals(newpw.getText().toString())){
                    Toast.makeText(this,"新密码不一致!",Toast.LENGTH_SHORT).show();
                }else if (!checkPw(newpw2.getText().toString())){
                    Toast.makeText(this,"密码格式应为6-18位字母和数字的组合!",Toast.LENGTH_LONG).show();
                }else {
                    setPassRequest(newpw.getText().toString());
                }
                break;
            case R.id.forget_pw:
                ForgetPwRwmActivity.goLoginActivity(this);
                break;
        }
    }

    /**
     * pass has already matched the repeat field, so the same value fills both agin_pass and
     * new_pass; old_pass is read from its field at send time.
     */
    private void setPassRequest(String pass) {
        HashMap<String, String> params=new HashMap<String, String>();
        params.put("agin_pass", pass);
        params.put("new_pass", pass);
        params.put("old_pass", oldpw.getText().toString());
        params.put("token", this.getToken());
        post(HttpService.editPass, params,
                CommonData.class, false, new INetCallBack<CommonData>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(CommonData bean) {
                        dismissDialog();
                        // A null bean only dismisses the dialog; both code branches show
                        // bean.getInfo, and only code 100 finishes the activity.
                        if (bean != null) {
                            if(bean.getCode()==100){
                                ModifyPwActivity.this.finish();
                                showToast(bean.getInfo());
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
}
