/*
 * Second registration step: shows the phone number passed in, requests an SMS code as soon as data
 * is initialised, and lets the user enter that code and a password to register. onClick handles
 * the register button, the resend button and the password-visibility toggle. The highlighted
 * prompt offers a voice code instead. All three requests go through the inherited post with an
 * INetCallBack, treat code 100 as success and otherwise toast the server's info. A successful
 * registration replaces the stored user, sets the application-wide user and moves on to the ad
 * list.
 */
package com.zaltatix.haodian.module.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.CommonData;
import com.zaltatix.haodian.data.LoginData;
import com.zaltatix.haodian.data.SendVoiceData;
import com.zaltatix.haodian.data.UserORM;
import com.zaltatix.haodian.db.UserDao;
import com.zaltatix.haodian.function.SendTime;
import com.zaltatix.haodian.function.VoiceSendTime;
import com.zaltatix.haodian.module.ad.AdListActivity;
import com.zaltatix.haodian.net.HttpService;
import com.zaltatix.haodian.view.HighlightTextView;

import java.util.HashMap;
import java.util.List;

public class RegisterRwmNextActivity extends BaseActivity{
    public static final int BC_SMS_RECEIVE = 1001;
    @InjectView(R.id.account)
    EditText account;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.eye)
    ImageView eye;
    @InjectView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    @InjectView(R.id.tv_time)
    HighlightTextView tv_time;
    /**
     * Whether the password is currently shown as plain text; it starts false (masked) and flips on
     * each eye_fl click.
     */
    private boolean visibililtyReg = false;
    @InjectView(R.id.tv_result)
    HighlightTextView highlighttextView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Opens this screen with the phone number under the "tel" extra, the same key initData reads
     * back.
     */
    public static void goLoginActivity(Activity currentActivity, String account){
        Intent intent = new Intent(currentActivity,RegisterRwmNextActivity.class);
        intent.putExtra("tel",account);
        currentActivity.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_next;
    }

    @Override
    protected void initViews() {
        setTitle("注册");
        // The number comes from the previous screen, so the user cannot edit it here; the later
        // checks still validate it.
        account.setEnabled(false);
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
        // Builds the clickable voice-code prompt: the key text becomes clickable, and a colour
        // span covers just that key. The span is computed from string lengths: the 8-character
        // prefix and the 5-character key give the range 8 to 13.
        highlighttextView
                .addContent("收不到短信？使用语音验证码")
                .addClickStyleByKey(new HighlightTextView.OnHighlightClickListener() {
                    @Override
                    public void onTextClick(int position, View view) {
                        // Runs the same empty and format checks on the phone as the register
                        // button does before asking for a voice code.
                        String phone = account.getText().toString();
                        if(TextUtils.isEmpty(phone)){
                            Toast.makeText(RegisterRwmNextActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                        }else if(!checkPhoneNum(phone)){
                            Toast.makeText(RegisterRwmNextActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                        }else{
                            sendVoiceCodeRequest();
                        }

                    }
                }, true, "语音验证码")
                .addFontColorStyle(ContextCompat.getColor(this, R.color.haodian_blue),"收不到短信？使用".length(),
                        "收不到短信？使用".length()+"语音验证码".length())
                .build();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The SMS code is requested right away on entry, without the user pressing the resend
        // button.
        String tel = getIntent().getStringExtra("tel");
        account.setText(tel);
        sendCodeRequest(tel);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @OnClick({R.id.eye_fl,R.id.login,R.id.tv_get_code_reg})
    public void onClick(View view) {
        // Register validates in this order: phone present, phone format, code entered, password
        // entered, password format. It stops at the first failure with a toast, and
        // doRegisterRequest runs only when every check passes.
        switch (view.getId()) {
            case R.id.login :
                String phone = account.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                }else if(!checkPhoneNum(phone)){
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(code.getText().toString())){
                    showToast("请输入短信验证码!");
                }else if(TextUtils.isEmpty(password.getText().toString())){
                    Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();
                }else if(!checkPw(password.getText().toString())){
                    Toast.makeText(this, "密码格式应为6-18位字母和数字的组合!", Toast.LENGTH_LONG).show();
                }else{
                    doRegisterRequest();

                }
                break;
            case R.id.tv_get_code_reg:
                // Reuses the phone variable declared in the register case, since all cases of a
                // switch share one scope.
                phone = account.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                }else if(!checkPhoneNum(phone)){
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                }else {
                    sendCodeRequest(account.getText().toString());
                }
                break;
            case R.id.eye_fl:
                // Toggles between plain-text and masked password display and swaps the eye icon to
                // match.
                visibililtyReg = !visibililtyReg;
                if (visibililtyReg) {
                    eye.setImageResource(R.drawable.login_eye);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye.setImageResource(R.drawable.login_eye_close);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the password after the transformation change.
                CharSequence text = password.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable)text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendCodeRequest(String tel){
        // The number is sent under the key "telphone"; this request shows no progress dialog
        // first.
        HashMap<String,String> params = new HashMap<>();
        params.put("telphone",tel);
        post(HttpService.sendCode, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if(bean != null){
                    if(bean.getCode() == 100){
                        // A 60000 ms countdown ticking every 1000 ms runs on the resend button,
                        // which gives 60 ticks.
                        SendTime sendTime = new SendTime(60000L, 1000L, tv_get_code_reg,RegisterRwmNextActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    }else{
                        // Any other code shows the server's message; a null bean shows nothing at
                        // all.
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object data) {

            }

            @Override
            public void onError(int code, Exception e) {
                // A network failure only dismisses the dialog and shows no message.
                dismissDialog();
            }
        });
    }

    /**
     * 注册
     */
    private void doRegisterRequest(){
        // The progress dialog is dismissed in both onSuccess and onError.
        showProgressDialog1();
        HashMap<String,String> params = new HashMap<>();
        params.put("telphone",account.getText().toString());
        params.put("code",code.getText().toString());
        params.put("password",password.getText().toString());
        post(HttpService.Register, params, LoginData.class, false, new INetCallBack<LoginData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LoginData bean) {
                dismissDialog();
                if(bean != null){
                    if(bean.getCode() == 100){
                        // On success the local user table is cleared with deleteAll before a
                        // single row holding the new uid is added. The queries in between only log
                        // row counts.
                        UserDao userDao = new UserDao(mContext);
                        List<UserORM> userList = userDao.queryForAll();
                        if(userList != null){
                            Log.e("devlog query1 size1 = ",""+userList.size());
                        }
                        userDao.deleteAll();
                        userList = userDao.queryForAll();
                        if(userList != null){
                            Log.e("devlog query1 size1 = ",""+userList.size());
                        }
                        UserORM userORM = new UserORM();
                        // Relies on getData() being non-null whenever the code is 100.
                        userORM.setUid(bean.getData().getId());
                        userORM.setIs_enter("2");
                        userDao.add(userORM);
                        userList = userDao.queryForAll();
                        if(userList != null){
                            Log.e("devlog query1 size1 = ",""+userList.size());
                        }
                        // The same UserORM object is also kept on the application instance.
                        RWMApplication.getInstance().setUserORM(userORM);
                        showToastShort("注册成功!");
                        KeyBoardUtils.closeKeybord(RegisterRwmNextActivity.this);
                        // finishActivity is called for the ad list, the login screen and both
                        // register screens before readyGoThenKill is called with AdListActivity.
                        finishActivity(AdListActivity.class);
                        finishActivity(LoginActivity.class);
                        finishActivity(RegisterRwmNextActivity.class);
                        finishActivity(RegisterRwmActivity.class);
                        readyGoThenKill(AdListActivity.class);
                    }else{
                        // A code other than 100 leaves the user on this screen with the server's
                        // message.
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object data) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * 语音验证码发送
     */
    private void sendVoiceCodeRequest(){
        // This request sends the number under the key "tel", not "telphone" as the other two do.
        showProgressDialog1();
        HashMap<String,String> params = new HashMap<>();
        params.put("tel",account.getText().toString());
        post(HttpService.sendVoiceCode, params, SendVoiceData.class, false, new INetCallBack<SendVoiceData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(SendVoiceData bean) {
                dismissDialog();
                if(bean != null){
                    if(bean.getCode() == 100){
                        // The voice countdown gets the prompt, the time view, the resend button
                        // and begin_tel from the response, again 60000 ms in 1000 ms ticks.
                        VoiceSendTime sendTime = new VoiceSendTime(60000L, 1000L, highlighttextView,tv_time,tv_get_code_reg,
                                RegisterRwmNextActivity.this,bean.getData().getBegin_tel());
                        sendTime.start();
                    }
                    // The server message is shown whether or not the code was 100.
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onAfter(Object data) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                // Unlike the other two requests, a network failure here also shows the user an
                // error toast.
                showToastError("发送失败，请检查网络环境!");
            }
        });
    }
}
