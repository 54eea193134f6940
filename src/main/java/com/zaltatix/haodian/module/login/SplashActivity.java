/*
 * Shows the start screen, then moves on to MainActivity after a fixed delay. Once the root view
 * runs its posted task, initData schedules a GO_HOME message 2500 ms later and initialises crash
 * reporting and the share SDK. When GO_HOME arrives, the static handler reads the stored users. If
 * there are any, it restores the first as the current user, then opens MainActivity with a fade.
 * onDestroy drops any pending message, and the back key is swallowed while the splash shows.
 * getStatusRequest separately refreshes the user from the server and routes by is_enter.
 */
package com.zaltatix.haodian.module.login;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.bugly.crashreport.CrashReport;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.GetStatusData;
import com.zaltatix.haodian.data.UserORM;
import com.zaltatix.haodian.db.UserDao;
import com.zaltatix.haodian.module.ad.AdListActivity;
import com.zaltatix.haodian.net.HttpService;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class SplashActivity extends BaseActivity {
    /**
     * Measured from the moment the posted task runs, not from activity creation.
     */
    private static final long SPLASH_DELAY_MILLIS = 2500;
    private static final int GO_HOME = 1000;

    ImageView activity_start;
    ImageView top_img;

    View skip;

    private Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages stops a queued GO_HOME from navigating after the activity is
        // destroyed. This relies on initData having created the handler.
        handler.removeCallbacksAndMessages(null);
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {

        ImmersionBar.with(this).transparentBar().init();
        skip = findViewById(R.id.skip);
        activity_start = (ImageView) findViewById(R.id.activity_start);
        top_img = (ImageView) findViewById(R.id.top_img);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        handler = new MyHandler(this);
        // Posting to the root view defers starting the timer and setting up the SDKs until the
        // view is attached and its queue runs the task.
        findViewById(R.id.splash_root).post(new Runnable() {
            @Override
            public void run() {

                init();

                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                // 初始化分享sdk
                ShareSDK.initSDK(RWMApplication.getInstance().getApplicationContext());
            }
        });
    }

    private void init() {

        handler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
    }


    /**
     * Static, and holds the activity only weakly, so a delayed message does not keep a finished
     * SplashActivity in memory.
     */
    private static class MyHandler extends Handler {
        WeakReference<SplashActivity> mWeakReferenceActivity;

        public MyHandler(SplashActivity activity) {
            mWeakReferenceActivity = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWeakReferenceActivity != null) {
                final SplashActivity _activity = mWeakReferenceActivity.get();
                switch (msg.what) {

                    case GO_HOME:

                        UserDao userDao = new UserDao(_activity);
                        List<UserORM> query = userDao.queryForAll();
                        // Both branches open MainActivity. A stored user only decides whether a
                        // login is restored on the application first.
                        if (query != null && query.size() > 0) {
                            // 自动登录操作
                            RWMApplication.getInstance().setUserORM(query.get(0));

                            _activity.readyGoThenKill(MainActivity.class);
                            _activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        } else {
                            _activity.readyGoThenKill(MainActivity.class);
                            _activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }

                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the splash cannot be left before the timer
        // fires.
        if (keyCode == event.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the current uid to getStatus and copies the returned fields onto the current user.
     * Routing follows is_enter: "1" opens MainActivity, "2" and "3" open AdListActivity, and any
     * other value stays on this screen.
     */
    private void getStatusRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", getUid() + "");

        post(HttpService.getStatus, params, GetStatusData.class, false, new INetCallBack<GetStatusData>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GetStatusData bean) {

                if (bean != null && bean.getData() != null) {

                    // 保存用户信息
                    UserORM userORM = getUserORM();
                    userORM.setUid(bean.getData().getId());
                    userORM.setIs_enter(bean.getData().getIs_enter());
                    userORM.setHead_pic(bean.getData().getPhoto());
                    userORM.setNick_name(bean.getData().getNickname());
                    userORM.setToken(bean.getData().getToken());
                    userORM.setIs_delivery(bean.getData().getIs_delivery());
                    userORM.setSend_price(bean.getData().getSend_price());

                    UserDao userDao = new UserDao(mContext);
                    // Clears the stored users before saving the refreshed one, matching how the
                    // login screen stores a user.
                    userDao.deleteAll();
                    userDao.add(userORM);
                    RWMApplication.getInstance().setUserORM(userORM);

                    if (bean.getData().getIs_enter().equals("1")) {
                        readyGoThenKill(MainActivity.class);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);


                    } else if (bean.getData().getIs_enter().equals("2")) {

                        readyGoThenKill(AdListActivity.class);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                    } else if (bean.getData().getIs_enter().equals("3")) {

                        readyGoThenKill(AdListActivity.class);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                    }
                }
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {

                // Errors only close a dialog, so the splash stays where it is.
                dismissDialog();
            }
        });
    }


}
