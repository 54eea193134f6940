/*
 * Second step of changing the account's phone number: the user enters a new number, asks for an
 * SMS code, then submits the number and the code. A code request first calls checkTel and only on
 * code 100 calls sendCode, which starts a SendTime countdown on tv_get_code_reg. The submit goes
 * to safeTelphone; on code 100 the new number is set as the result under code 230, and the
 * activity then calls finishAll, clears the stored user and opens LoginActivity. The sendTime
 * field is shared between the send callback and onDestroy.
 */
package com.zaltatix.haodian.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.CommonData;
import com.zaltatix.haodian.db.UserDao;
import com.zaltatix.haodian.event.LoginOutEvent;
import com.zaltatix.haodian.function.SendTime;
import com.zaltatix.haodian.net.HttpService;

import java.util.HashMap;

public class ModifyAccountNextActivity extends BaseActivity {

    @InjectView(R.id.account)
    EditText account;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;

    /**
     * Null until a code has been sent; each later successful send replaces it.
     */
    SendTime sendTime;
    String tel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_tel;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown, which was given tv_get_code_reg and this activity when it
        // was built.
        if (sendTime != null) sendTime.cancel();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        setTitle("修改手机号");
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        findViewById(R.id.tip).setVisibility(View.VISIBLE);
        // This is the current number passed in by ModifyAccountActivity. It is used only to refuse
        // sending a code to the number already in use.
        tel = getIntent().getStringExtra("tel");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Both buttons check the account field in the same order: empty first, then checkPhoneNum
     * format, each stopping with its own toast. Submit also needs a non-empty code but does not
     * compare against tel; only the code request refuses the current number.
     */
    @OnClick({R.id.login, R.id.tv_get_code_reg})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.login:
                String phone = this.account.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(ModifyAccountNextActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!this.checkPhoneNum(phone)) {
                    Toast.makeText(ModifyAccountNextActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(code.getText().toString())) {
                    showToast("请输入短信验证码!");
                    return;
                }
                safeTelphoneRequest();
                break;
            case R.id.tv_get_code_reg:
                String newTel = this.account.getText().toString();
                if (TextUtils.isEmpty(newTel)) {
                    Toast.makeText(ModifyAccountNextActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!this.checkPhoneNum(newTel)) {
                    Toast.makeText(ModifyAccountNextActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // equals is called on the non-null newTel, so a missing tel extra (null) never
                // matches and the request goes ahead.
                if (newTel.equals(tel)){
                    Toast.makeText(ModifyAccountNextActivity.this, "手机号码正在使用!", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkTelRequest();
                break;
        }
    }


    private void checkTelRequest() {
        String username = this.account.getText().toString();
        this.showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("telphone", username);
        post(HttpService.checkTel, params,
                CommonData.class, false, new INetCallBack<CommonData>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(CommonData bean) {
                        // The dialog covers only the check: it is dismissed here before
                        // sendCodeRequest runs, and that request shows no dialog of its own.
                        dismissDialog();
                        // A null bean changes nothing else; any code other than 100 shows the
                        // server's info text and no code is sent.
                        if (bean != null) {
                            if (bean.getCode() == 100) {
                                // The number that was checked receives the code, even if the field
                                // was edited while the check was running.
                                sendCodeRequest(username);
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

    /**
     * Sends the SMS code to the given number; on code 100 a fresh countdown replaces any running
     * one.
     */
    private void sendCodeRequest(String username) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("telphone", username);
        post(HttpService.sendCode, params,
                CommonData.class, false, new INetCallBack<CommonData>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(CommonData bean) {
                        dismissDialog();
                        if (bean != null) {
                            if (bean.getCode() == 100) {
                                // Cancelling first keeps two countdowns from driving the same
                                // view; any exception from cancel is swallowed so the new
                                // countdown still starts.
                                try {
                                    if (sendTime != null)
                                        sendTime.cancel();
                                } catch (Exception e) {
                                }
                                // Built with a 60000 ms length and a 1000 ms interval, that is one
                                // minute in one-second steps.
                                sendTime = new SendTime(60000L, 1000L, tv_get_code_reg, ModifyAccountNextActivity.this);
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


    /**
     * Sends the number, the entered code and the id from getUid; the number is read from the field
     * again at this point, not taken from the number that received the code.
     */
    private void safeTelphoneRequest(){
        this.showProgressDialog1();
        HashMap<String, String> params=new HashMap<String, String>();
        params.put("account", account.getText().toString());
        params.put("code", this.code.getText().toString());
        params.put("id", this.getUid());
        post(HttpService.safeTelphone, params,
                CommonData.class, false, new INetCallBack<CommonData>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(CommonData bean) {
                        // setResult comes before finish so that the result code 230 and the "tel"
                        // extra are the ones delivered with the finished activity; logout then
                        // runs after finishAll.
                        if (bean != null) {
                            if(bean.getCode()==100){
                                Intent intent = new Intent();
                                intent.putExtra("tel",account.getText().toString());
                                setResult(230,intent);
                                ModifyAccountNextActivity.this.finish();
                                showToastSuccess(bean.getInfo());
                                // 退出
                                finishAll();
                                logout();
                            } else {
                                showToastError(bean.getInfo());
                            }
                        }else {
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


    /**
     * Ends the local session: deletes every row through UserDao, sets the in-memory user to null,
     * posts LoginOutEvent on RxBus, calls disconnect on ws only when it is non-null, clears the
     * alias through both setAlias overloads, and opens LoginActivity.
     */
    private void logout(){
        UserDao userDao = new UserDao(mContext);
        userDao.deleteAll();
        RWMApplication.getInstance().setUserORM(null);
        RxBus.getDefault().post(new LoginOutEvent());
        if (RWMApplication.getInstance().ws!= null){
            RWMApplication.getInstance().ws.disconnect();
        }
        RWMApplication.getInstance().setAlias("");
        RWMApplication.getInstance().setAlias("",RWMApplication.getInstance().getApplicationContext());
        readyGo(LoginActivity.class);
    }
}
