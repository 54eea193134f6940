/*
 * Verifies an SMS code sent to the phone number from the intent, then links either WeChat or
 * Alipay to the account, chosen by whether the "wx" extra is present. A code is requested on open
 * and again from the resend button, with SendTime running on that button. Submitting posts the
 * phone and code to checkPhoneAlipay. On success the WeChat branch runs a ShareSDK authorization
 * whose callbacks reach handleMessage through UIHandler and end in wx_auth_toolRequest. The Alipay
 * branch fetches an auth string, runs AuthTask on a worker thread and hands the result through
 * mHandler to setAliayAuthenInfoRequest.
 */
package com.zaltatix.haodian.module.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.AuthTask;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.gyf.barlibrary.ImmersionBar;
import com.mob.tools.utils.UIHandler;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.AliAuthData;
import com.zaltatix.haodian.data.CommonData;
import com.zaltatix.haodian.function.SendTime;
import com.zaltatix.haodian.net.HttpService;
import com.zaltatix.haodian.util.Utils;
import com.zaltatix.haodian.util.aliauthent.AuthResult;

import java.util.HashMap;
import java.util.Map;

/*
 * 短信验证后绑定微信或支付宝
 */
public class BindSendcodeActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {

    /**
     * Filled by BindSendcodeActivity$$ViewInjector.inject and cleared by its reset; telTv only
     * displays the number and is never read back.
     */
    @InjectView(R.id.tel)
    TextView telTv;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;

    /**
     * Countdown on the resend button; a new instance replaces the old one after each successful
     * send.
     */
    SendTime sendTime;
    /**
     * Phone number from the "tel" extra, used both for sending the code and for verification; it
     * is shown in a TextView, so the user cannot edit it here.
     */
    String tel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_check;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        // Any non-null "wx" extra selects the WeChat flow; checkPhoneAlipay repeats the same test
        // to pick its branch, so title and flow agree.
        if(getIntent().getStringExtra("wx")!=null){
            setTitle("绑定微信");
        }else{
            setTitle("绑定支付宝");
        }
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        tel = getIntent().getStringExtra("tel");
        telTv.setText(tel);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // A code is requested as soon as the screen opens, using the number initViews read from
        // the intent; this path skips the empty check that the resend button applies.
        sendCodeRequest(tel);
    }

    /**
     * Submit checks in order that the number is present, that checkPhoneNum accepts it and that a
     * code was typed, stopping at the first failure with a toast; the code's value is only judged
     * by the server in checkPhoneAlipay.
     */
    @OnClick({R.id.login, R.id.tv_get_code_reg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else {
                    if (!checkPhoneNum(tel)) {
                        Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    } else {
                        if (TextUtils.isEmpty(code.getText().toString())) {
                            showToast("请输入短信验证码!");
                        } else {
                            checkPhoneAlipay();
                        }
                    }
                }
                break;
            case R.id.tv_get_code_reg:   //发送验证码
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else {
                    sendCodeRequest(tel);
                }
                break;
        }
    }

    /**
     * 发送验证码接口
     *
     * @param username
     */
    private void sendCodeRequest(String username) {
        // The number goes under the key "telphone"; no user id is sent with this request.
        HashMap<String, String> params = new HashMap<>();
        params.put("telphone", username);
        post(HttpService.sendCode, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    // A code of 100 counts as success for every request in this file; any other
                    // code shows the server's info text, and a null bean shows nothing.
                    if (bean.getCode() == 100) {
                        try {
                            // Any running countdown is stopped before a new one starts, so two
                            // timers do not both drive the same button; errors from cancel are
                            // ignored.
                            if (null != sendTime) {
                                sendTime.cancel();
                            }
                        } catch (Exception e) {
                        }
                        sendTime = new SendTime(60000, 1000, tv_get_code_reg, BindSendcodeActivity.this);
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


    /*
     * 验证手机号和验证码
     * */
    private void checkPhoneAlipay() {
        // The progress dialog opened here stays up on success, because the next step (WeChat
        // authorization or the Alipay auth request) follows straight on; it is closed on a null
        // response or a transport error.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // bid is the current user id from getUid; phone and code are what the server checks.
        params.put("bid", getUid());
        params.put("phone", tel);
        params.put("code", code.getText().toString());
        post(HttpService.checkPhoneAlipay, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        if(getIntent().getStringExtra("wx")!=null){
                            //绑定微信
                            threeType = 1;
                                // Both branches build the same Wechat platform; whether the WeChat
                                // app is installed only changes the flag given to authorize.
                                if (Utils.isWeixinAvilible(BindSendcodeActivity.this)) {
                                    Platform platform = new Wechat(BindSendcodeActivity.this);
                                    authorize(platform, true);
                                } else {
                                    Platform platform = new Wechat(BindSendcodeActivity.this);
                                    authorize(platform, false);
                            }
                        }else{
                             // Alipay needs an auth info string from the server before AuthTask
                             // can be started.
                             aliayAuthenRequest();
                        }
                    } else {
                        showToastError(bean.getInfo());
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

    /*支付宝授权*/
    private void aliayAuthenRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.aliAuth, params, AliAuthData.class, false, new INetCallBack<AliAuthData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AliAuthData bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        //支付宝授权登录
                        authV2(bean.getData().getStr());
                    } else {
                        showToast(bean.getInfo());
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

    /**
     * msg.what tag for the Alipay result posted from the auth thread to mHandler.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Runs the Alipay authorization on a new thread, since AuthTask.authV2 blocks until the user
     * returns from Alipay, then posts the result map to mHandler so it is handled on the thread
     * that owns mHandler.
     */
    public void authV2(final String authInfo) {
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(BindSendcodeActivity.this);

                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Created without a Looper while the activity is constructed, so it is bound to the main
     * thread and can show toasts and start requests.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Log.e("dbg  resultStatus=", authResult.getResultStatus());
                        Log.e("dbg  getAlipayUserId=", authResult.getAlipayUserId());
                        // Only the Alipay user id and auth code from a successful result are sent
                        // to the server to complete the binding.
                        setAliayAuthenInfoRequest(authResult.getAlipayUserId(), authResult.getAuthCode());
                    } else {
                        // 其他状态值则为授权失败
                        showToast("授权失败!");
                        Log.e("dbg  resultStatus=", authResult.getResultStatus());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /*
    * 绑定支付宝用户信息
    * */
    private void setAliayAuthenInfoRequest(String aliay_user_id, String auth_code) {
        // Final Alipay step; a code of 100 closes this screen, otherwise the server's message is
        // shown as an error.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        params.put("ali_uid", aliay_user_id);
        params.put("auth_code", auth_code);
        post(HttpService.setAliAuth, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        //绑定完毕
                        BindSendcodeActivity.this.finish();
                        // Runs after finish, which only schedules the close, so the success toast
                        // still appears.
                        showToastSuccess(bean.getInfo());
                    } else {
                        showToastError(bean.getInfo());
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


    /**
     * 通过三方登陆
     */

    private int threeType = 1;

    /**
     * Any still-valid earlier authorization is removed first so the user is asked again, then this
     * activity is registered as listener. The SSO flag is the inverse of weixinAvailable: false
     * when WeChat is installed, true when not. showUser(null) starts the request whose result
     * returns through onComplete, onError or onCancel.
     */
    private void authorize(Platform plat, boolean weixinAvailable) {
        Log.e("dbg  ", "authorize");
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(weixinAvailable ? false : true);
        plat.showUser(null);
    }

    /**
     * Static, so these values are shared by every instance and outlive the activity; of the three,
     * only nickname is set in this file, in onComplete.
     */
    public static String gender;
    public static String headicon;
    public static String nickname;
    private String accessToken;

    /**
     * unionid and openid are read from the platform's stored data in onComplete;
     * wx_auth_toolRequest sends unionid, while openid is only logged.
     */
    private String unionid;
    private String openid;

    /**
     * Only a user-info result counts: it copies name, token, unionid and user id from the
     * platform's store into fields, then login posts MSG_LOGIN so handleMessage sends them to the
     * server. The fields are filled before that message is posted, so handleMessage sees them. Any
     * exception is swallowed and nothing further happens.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        try {
            Log.e("dbg  ", "onComplete");
            if (action == Platform.ACTION_USER_INFOR) {
                // handleMessage does not act on MSG_AUTH_COMPLETE.
                UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
                nickname = platform.getDb().getUserName();
                accessToken = platform.getDb().getToken();
                unionid = platform.getDb().get("unionid");
                openid = platform.getDb().getUserId();
                KLog.e("unionid" + unionid);
                KLog.e("openid" + openid);
                login(platform.getName(), platform.getDb().getUserId(), res);
            }
        } catch (Exception e) {

        }
    }

    /**
     * A user-info failure posts MSG_AUTH_ERROR; the stack trace is printed for every action.
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Log.e("dbg  ", "onError");
        if (action == Platform.ACTION_USER_INFOR) {
            // MSG_AUTH_ERROR shows the same toast as a cancel.
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        throwable.printStackTrace();
    }

    /**
     * A user-info cancel posts MSG_AUTH_CANCEL, which handleMessage shows as a toast.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        Log.e("dbg  ", "onCancel");
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    /**
     * Wraps the platform name as msg.obj and the user id under "userid" in the message's Bundle,
     * and hands it to UIHandler with this activity as the callback.
     */
    private void login(String plat, String userId, HashMap<String, Object> userInfo) {
        Log.e("dbg  ", "login");
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        Bundle data = new Bundle();
        data.putString("userid", userId);
        msg.setData(data);
        UIHandler.sendMessage(msg, this);
    }

    /**
     * The msg.what codes sent through UIHandler by the platform callbacks above.
     */
    private static final int MSG_USERID_FOUND = 1;
    /**
     * MSG_LOGIN equals SDK_AUTH_FLAG, but the two do not collide: these codes go through UIHandler
     * to handleMessage(Message) below, while the Alipay result goes to mHandler.
     */
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    /**
     * Handles the WeChat side of the flow for messages from UIHandler; MSG_AUTH_COMPLETE and other
     * codes fall through untouched. It returns false for every message, which tells the
     * dispatching Handler the message was not consumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOGIN: {
                showToast("正在授权...");
                String text = "使用" + msg.obj + "登录";
                Log.e("dbg", text);
                // The bind request relies on unionid and nickname already being set by onComplete.
                wx_auth_toolRequest();
                Log.e("dbg", "unionid =" + unionid);
                Log.e("dbg", "openid =" + openid);
            }
            break;
            case MSG_AUTH_CANCEL: {
                showToast("取消授权");
            }
            break;
            case MSG_AUTH_ERROR: {
                showToast("取消授权");
            }
            break;
        }
        return false;
    }


    /**
     * Sends the WeChat identity under uid, not bid as in the other requests, together with unionid
     * and nick_name; the reply is parsed into the inner Data class.
     */
    private void wx_auth_toolRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("unionid", unionid);
        params.put("nick_name", nickname);
        post(HttpService.wx_auth_tool, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Data bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        //绑定完毕
                        BindSendcodeActivity.this.finish();
                        showToastSuccess(bean.getInfo());
                    } else {
                        showToastError(bean.getInfo());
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

    /**
     * Reply shape for wx_auth_toolRequest: code 100 means bound, and info is the message shown
     * either way; desc and data are not read in this file.
     */
    class Data {
        private int code;
        private String info;
        private String desc;
        private String data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
