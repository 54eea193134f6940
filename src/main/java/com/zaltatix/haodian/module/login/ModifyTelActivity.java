/*
 * Lets a signed-in user replace their phone number in two server steps. The code button validates
 * the new number and posts it to HttpService.sendCode. On a reply code of 100 it starts a SendTime
 * bound to the button. The login button re-validates the number, requires a typed SMS code and
 * posts number, code and user id to HttpService.setTel. On a 100 reply it finishes with result 230
 * and the new number in the "tel" extra. The old number arrives in the starting intent and is read
 * once in initViews.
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

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.CommonData;
import com.zaltatix.haodian.function.SendTime;
import com.zaltatix.haodian.net.HttpService;

import java.util.HashMap;

//修改手机
public class ModifyTelActivity extends BaseActivity {

    @InjectView(R.id.account)
    EditText account;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    /**
     * Holds the SendTime from the latest successful code request, so that a repeat request or
     * onDestroy can cancel it before it is replaced or the screen goes away.
     */
    SendTime sendTime;

    /**
     * The current number from the "tel" intent extra; it is null if the caller passed none, and
     * then the "already in use" check never matches.
     */
    String tel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_tel;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sendTime stays null until a code has been sent once, hence the guard.
        if (sendTime != null) sendTime.cancel();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        setTitle("修改手机");
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        tel = getIntent().getStringExtra("tel");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Both buttons share this handler, and each branch runs its own checks in order (empty, then
     * checkPhoneNum), returning after the first failing one with a toast.
     */
    @OnClick({R.id.login, R.id.tv_get_code_reg})
    public void onClick(View v) {
        switch (v.getId()) {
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
                // Only the submit branch needs the SMS code, so an empty code field blocks
                // submission but not requesting a code.
                if (TextUtils.isEmpty(code.getText().toString())) {
                    showToast("请输入短信验证码!");
                    return;
                }
                //接口
                setTelRequest();
                break;
            case R.id.tv_get_code_reg:

                phone = account.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkPhoneNum(phone)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The code branch alone compares against the current number: entering the same
                // number as tel toasts "in use" and sends nothing.
                if (phone.equals(tel)) {
                    Toast.makeText(this, "手机号码正在使用!", Toast.LENGTH_SHORT).show();
                    return;
                }
                //发送验证码
                sendCodeRequest(phone);
                break;
        }
    }


    /**
     * 验证码获取
     *
     * @param username
     */

    private void sendCodeRequest(String username) {
        // The server expects the number under the key "telphone", the same key setTelRequest and
        // the registration check use.
        HashMap<String, String> params = new HashMap<>();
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
                            // A reply code of 100 is treated as "sent"; for any other code the
                            // server's info text is shown as-is. A null bean does nothing beyond
                            // closing the dialog.
                            if (bean.getCode() == 100) {
                                // Cancelling the previous SendTime first keeps two of them from
                                // driving the same button at once when a code is requested again.
                                try {
                                    if (sendTime != null)
                                        sendTime.cancel();
                                } catch (Exception e) {
                                }
                                // Created with 60000 and 1000 plus the code button and this
                                // activity; a new instance is made each time because start is
                                // called on a fresh object.
                                sendTime = new SendTime(60000, 1000, tv_get_code_reg, ModifyTelActivity.this);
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
     * 修改手机号
     */
    private void setTelRequest() {
        // The progress dialog shown here is closed by dismissDialog in the null-reply and error
        // paths.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // Number and code are read again from the inputs at send time rather than passed in, so
        // they match what onClick just validated unless edited in between.
        params.put("telphone", account.getText().toString());
        params.put("code", code.getText().toString());
        // getUid comes from BaseActivity and identifies whose number is changed.
        params.put("id", getUid());
        post(HttpService.setTel, params,
                CommonData.class, false, new INetCallBack<CommonData>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(CommonData baseData) {
                        if (baseData != null) {
                            if (baseData.getCode() == 100) {
                                Intent intent = new Intent();
                                intent.putExtra("tel", account.getText().toString());
                                // 230 is the result code callers see, with the new number under
                                // "tel"; the success toast is shown after finish is requested.
                                setResult(230, intent);
                                finish();
                                showToastSuccess(baseData.getInfo());
                            } else {
                                showToastError(baseData.getInfo());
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
