/*
 * Runs the login screen and its three sign-in routes. A phone number must pass an empty check and
 * a format check, then goes to LoginSmSActivity; the password button opens LoginPwActivity. The
 * WeChat button asks the share SDK for the user's profile, and its callback stores unionid, openid
 * and nickname, then posts MSG_LOGIN so that handleMessage calls wxLogin. wxLogin sends the
 * unionid to the server and either opens phone binding or saves the returned user. A separate
 * Alipay path gets an auth string from the server, runs the Alipay SDK on a worker thread, brings
 * the result back through mHandler and posts the user id and auth code to the server.
 */
package com.zaltatix.haodian.module.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.AuthTask;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.gyf.barlibrary.ImmersionBar;
import com.mob.tools.utils.UIHandler;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.AliAuthData;
import com.zaltatix.haodian.data.CommonData;
import com.zaltatix.haodian.data.UserORM;
import com.zaltatix.haodian.db.UserDao;
import com.zaltatix.haodian.function.html5.WebActivity;
import com.zaltatix.haodian.net.HttpService;
import com.zaltatix.haodian.util.aliauthent.AuthResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:登录注册、
 */

public class LoginMainActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {
    /**
     * Set by the view injector from R.id.tel; its text is the phone number read when the login
     * button is pressed.
     */
    @InjectView(R.id.tel)
    TextView telTv;
    /**
     * Holds the agreement notice: initViews fills it with HTML, and initListener makes a tap open
     * the agreement page.
     */
    @InjectView(R.id.tip)
    TextView tip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy to release the ImmersionBar state that initViews set up for
        // this activity.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        setTitle("登录");
        // Ties status bar handling to the toolbar and uses dark status bar icons; onDestroy
        // releases it.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        // Html.fromHtml turns the font tag into a colored span, so only the agreement title is
        // shown in blue.
        tip.setText(Html.fromHtml("如果该手机号没有注册门口好店，登录时将自动注册，且代表您已同意<font color='#318dff'>《用户协议》</font>"));


        // The right-side title text opens RegisterMainActivity.
        setRightText("注册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                readyGo(RegisterMainActivity.class);
            }
        });
    }

    @Override
    protected void initListener() {
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page in WebActivity, passing the address under "url" and a
                // single space under "title".
                Intent intent = new Intent(LoginMainActivity.this, WebActivity.class);
                intent.putExtra("url", "https://www.shop-portal.example/public/static/html/Userprotocol.html");
                intent.putExtra("title", " ");
                LoginMainActivity.this.startActivity(intent);
            }
        });
    }

    ;

    @Override
    protected void initData() {
    }


    /**
     * Checks every installed package against WeChat's package name and returns at the first match;
     * a null list or no match gives false. getInstalledPackages(0) loads all installed apps, so
     * the cost grows with how many there are.
     */
    public static boolean isWeixinAvilible(Context context) {// 判断是否有安装微信客户端

        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager

        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息

        if (pinfo != null) {

            for (int i = 0; i < pinfo.size(); i++) {

                String pn = pinfo.get(i).packageName;// 遍历所有应用的包名,并判断用户有没有安装微信 (手机正常已安装的应用程序的包名)

                if (pn.equals("com.tencent.mm")) {// 微信主程序包名

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The only assignments are this initial value and the WeChat button setting it to 1.
     */
    private int threeType = 1;// 第三方登录类型 1 weixin

    /**
     * Handles the three buttons the injector binds, by view id. Phone login makes no network call
     * here: an empty field stops at the first toast, a number rejected by checkPhoneNum stops at
     * the second, and a valid one goes on as the "tel" extra. WeChat login passes authorize a flag
     * saying whether the WeChat client is installed.
     */
    @OnClick({R.id.login, R.id.loginpw, R.id.loginwx})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login://手机号登录注册
                String tel = telTv.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else {
                    if (!checkPhoneNum(tel)) {
                        Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    } else {
                        readyGoWithValue(LoginSmSActivity.class, "tel", tel);
                    }
                }
                break;
            case R.id.loginwx:
                threeType = 1;
                if (isWeixinAvilible(this)) {
                    authorize(new Wechat(this), true);
                } else {
                    authorize(new Wechat(this), false);
                }
                break;
            case R.id.loginpw:
                readyGo(LoginPwActivity.class);
                break;
        }
    }

    /**
     * Message code for the Alipay result on mHandler. It has the same value, 2, as MSG_LOGIN, but
     * MSG_LOGIN reaches handleMessage through UIHandler, so the two are never handled by the same
     * handler.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * First Alipay step: asks the server for the auth string for the current uid, sent as bid.
     * Code 100 passes data.str to authV2, any other code shows the server's info text, and a null
     * reply or network error only closes the progress dialog.
     */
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
                        authV2(bean.getData().getStr());
                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }


    /**
     * Receives the Alipay result posted by the auth thread. It is built in a field initializer
     * with the no-argument constructor, so it is tied to the looper of the thread that creates the
     * activity; handleMessage runs there and can touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    // msg.obj is the Map the auth thread got from AuthTask.authV2, which is why
                    // this unchecked cast matches what authV2 in this class sends.
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);

                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // On success, the Alipay user id and auth code go to
                        // setAliayAuthenInfoRequest, the last step of the Alipay path.
                        Log.e("applog  resultStatus=", authResult.toString());
                        Log.e("applog  getAlipayUserId=", authResult.getAlipayUserId());
                        setAliayAuthenInfoRequest(authResult.getAlipayUserId(), authResult.getAuthCode());
                        // 获取alipay_open_id，调用接口或保存
                    } else {
                        // 其他状态值则为授权失败
                        showToast("授权失败!");
                        Log.e("applog  resultStatus=", authResult.toString());
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 支付宝授权
     **/
    public void authV2(final String authInfo) {
        // AuthTask.authV2 returns its result Map directly, so it is called on a new thread, and
        // the Map is handed back through mHandler with what = SDK_AUTH_FLAG instead of being
        // handled on the worker thread.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(LoginMainActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在新线程中调用授权
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Last Alipay step: sends the uid (bid), the Alipay user id and the auth code to the server.
     * Code 100 closes this screen and shows the success text, another code shows the error text,
     * and a null reply or network error only closes the progress dialog.
     */
    private void setAliayAuthenInfoRequest(String aliay_user_id, String auth_code) {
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
                        finish();
                        showToastSuccess(bean.getInfo());
                    } else {
                        showToastError(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }

            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    ///////////////////////////////微信登录支付宝登录///////////////////////////////////
    private String unionid, accessToken, openid;
    /**
     * Public static, so the values are shared by all instances and remain after this activity
     * finishes; onComplete sets nickname, and wx_auth_toolRequest sends it as nick_name.
     */
    public static String nickname;
    public static String headicon;
    public static String gender;

    /**
     * 授权
     *
     * @param plat
     * @param installed
     */
    private void authorize(Platform plat, boolean installed) {
        // Starts WeChat sign-in. Any still-valid earlier authorization on plat is removed first.
        // The listener has to be set before showUser, because results come back through
        // onComplete, onCancel and onError. SSOSetting receives the opposite of installed: false
        // when the WeChat client is present, true when it is not.
        Log.e("applog  ", "authorize");
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(installed ? false : true);
        plat.showUser(null);
    }

    /*******
     * 微信的回调函数
     *******/
    public void onComplete
    (
            Platform platform, int action, HashMap<String, Object> res) {
        // Only the user-info action is handled. Nickname, token, unionid and user id come from the
        // platform's stored db and must be saved before login posts MSG_LOGIN, because wxLogin
        // reads unionid when that message is handled. Any exception is printed and the sign-in
        // stops with no message to the user.
        try {
            Log.e("applog  ", "onComplete");
            if (action == Platform.ACTION_USER_INFOR) {
                // handleMessage accepts MSG_AUTH_COMPLETE without doing anything.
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
            e.printStackTrace();
        }
    }

    /**
     * A cancelled user-info request becomes MSG_AUTH_CANCEL, which handleMessage shows as a toast.
     */
    public void onCancel(Platform platform, int action) {
        Log.e("applog  ", "onCancel");
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    /**
     * Only failures of the user-info action reach the user; the throwable is printed for every
     * action.
     */
    public void onError(Platform platform, int action, Throwable t) {
        Log.e("applog  ", "onError");
        if (action == Platform.ACTION_USER_INFOR) {
            // MSG_AUTH_ERROR shows the same toast as a cancel.
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        t.printStackTrace();
    }

    // 执行登录
    private void login(String plat, String userId, HashMap<String, Object> userInfo) {
        // Puts the platform name in msg.obj and the user id in the bundle under "userid", then
        // sends the message as MSG_LOGIN to this class's handleMessage; userInfo is not added to
        // the message.
        Log.e("applog  ", "login");
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        Bundle bundle = new Bundle();
        bundle.putString("userid", userId);
        msg.setData(bundle);
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Callback for messages sent through UIHandler from the share SDK callbacks. MSG_LOGIN starts
     * the server login via wxLogin, using the unionid stored in onComplete; cancel and error both
     * show a toast; MSG_USERID_FOUND and MSG_AUTH_COMPLETE do nothing. It always returns false.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                //用户资料关联(userid：%s)
            }
            break;
            case MSG_LOGIN: {
                showToast("正在授权..." );
                Log.e("applog", "使用" + msg.obj + "登录");
                //第三方成功授权
                wxLogin();
                Log.e("applog", "unionid =" + unionid);
                Log.e("applog", "openid =" + openid);
            }
            break;
            case MSG_AUTH_CANCEL: {
                //授权取消
                showToast("取消授权");
            }
            break;
            case MSG_AUTH_ERROR: {
                //授权错误
                showToast("取消授权");

            }
            break;
            case MSG_AUTH_COMPLETE: {
                //授权成功

            }
            break;
        }
        return false;
    }

    // 消息定义
    private static final int MSG_USERID_FOUND = 1;
    /**
     * These are the msg.what codes.
     */
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    /////////////////////////////////////////////////////////

    private void wx_auth_toolRequest() {
        // Sends uid, unionid and the static nickname to wx_auth_tool and reads the reply as Data.
        // Code 100 closes the screen with the success text, another code shows the error text, and
        // a null reply or network error only closes the progress dialog. If onComplete has not run
        // yet, unionid and nickname are still null.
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
                        finish();
                        showToastSuccess(bean.getInfo());
                    } else {
                        showToastError(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }

            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Reply shape for wx_auth_tool: code 100 means success, and info is the text shown to the
     * user.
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

    /**
     * 微信登录
     */
    private void wxLogin() {
        // Exchanges the WeChat unionid, sent as "key", for a login result; the dialog closes
        // before the reply is read. Status 1 opens LoginBindPhoneActivity with the same unionid
        // under "key", status 2 is a finished login, and any other status shows the server's info
        // text. A null reply or a network error does nothing further.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("key", unionid);
        post(HttpService.wxLogin, params, StatusData.class, false, new INetCallBack<StatusData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusData bean) {
                dismissDialog();
                if (bean != null) {
                    // A null data object throws at getStatus. The exception is caught and printed,
                    // and the screen stays open with a failure message.
                    try {
                        if (bean.getData().getStatus() == 1) {
                            readyGoWithValue(LoginBindPhoneActivity.class, "key", unionid);
                        } else if (bean.getData().getStatus() == 2) {
                            // Deletes every stored user before adding the new one, so the table
                            // holds only this login; the same user object is also set on the
                            // application.
                            UserDao userDao = new UserDao(LoginMainActivity.this.mContext);
                            userDao.deleteAll();
                            UserORM userORM = new UserORM();

                            userORM.setUid(bean.getData().getUid());
                            userORM.setHead_pic(bean.getData().getHead_pic());
                            userORM.setNick_name(bean.getData().getNick_name());
                            userORM.setToken(bean.getData().getToken());
                            userDao.add(userORM);

                            RWMApplication.getInstance().setUserORM(userORM);
                            showToastShort("登录成功!");
                            KeyBoardUtils.closeKeybord(LoginMainActivity.this);
                            finish();

                        } else {
                            showToast(bean.getInfo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("登录失败!");
                    }


                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Reply shape for wxLogin. data.status picks the branch there, and when it is 2, uid, token,
     * nick_name and head_pic are copied into the saved user.
     */
    static class StatusData {

        private int code;
        private String desc;
        private String info;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private int status;
            private String uid;
            private String token;
            private String nick_name;
            private String head_pic;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }
        }
    }


}
