/*
 * Hosts the app's three-tab home screen and runs several background checks around it. initViews
 * picks the tab fragments by whether the logged-in user is a shop owner, starts an update check,
 * registers receivers for connectivity and volume changes, and checks notification permission. The
 * update flow goes through a JSON parser that builds an UpdateInfo, then through checkIsAndroidO,
 * which either installs directly or asks for the install permission. That answer comes back
 * through onRequestPermissionsResult and, after a trip to system settings, through
 * onActivityResult. alertDialog is shared by the connectivity receiver and showNetDialog so that
 * no-network dialogs do not stack.
 */
package com.zaltatix.haodian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.log.KLog;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.startsmake.mainnavigatetabbar.widget.MainNavigateTabBar;
import com.zaltatix.haodian.app.MediaService;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.base.NotificationsUtils;
import com.zaltatix.haodian.data.UpDateData;
import com.zaltatix.haodian.module.home.HomeOrderFragment;
import com.zaltatix.haodian.module.home.OrderListFragment;
import com.zaltatix.haodian.module.home.PersonFragment;
import com.zaltatix.haodian.module.home.ShopHomeFragment;
import com.zaltatix.haodian.module.home.ShopManageFragment;
import com.zaltatix.haodian.net.HttpService;

import ezy.assist.compat.SettingsCompat;
import ezy.boost.update.UpdateAgent;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;
import ezy.boost.update.UpdateUtil;

public class MainActivity extends BaseActivity {
    private MainNavigateTabBar mNavigateTabBar;
    /**
     * Tab labels also serve as the tab tags; initViews swaps in a different second-tab label for
     * shop owners.
     */
    private static final String TAG_PAGE_HOME = "首页";
    private static final String TAG_PAGE_ORDER = "订单";
    private static final String TAG_PAGE_PERSON = "我的";

    /**
     * Request codes that route results back: GET_UNKNOWN_APP_SOURCES arrives in onActivityResult
     * after the settings screen, and INSTALL_PACKAGES_REQUESTCODE arrives in
     * onRequestPermissionsResult.
     */
    private static final int GET_UNKNOWN_APP_SOURCES = 0x212;
    private static final int INSTALL_PACKAGES_REQUESTCODE = 0x230;
    /**
     * Both receivers are created and registered from initViews, and onDestroy unregisters each one
     * when it is non-null.
     */
    BroadcastReceiver connectionReceiver;
    MyVolumeReceiver mVolumeReceiver;

    /**
     * Assigned in onResume and read by MyVolumeReceiver on each volume broadcast.
     */
    AudioManager audioManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    private long exitTime = 0;

    @Override
    protected void initViews() {
        ImmersionBar.with(this).init();
        mNavigateTabBar = findViewById(R.id.mainTabBar);
        //添加tab
        //店主(is_enter为1)看到接单和店铺管理
        boolean shop = getUserORM() != null && "1".equals(getUserORM().getIs_enter());
        // A null user, or any is_enter other than "1", gets ShopHomeFragment and
        // OrderListFragment. Owners get HomeOrderFragment and ShopManageFragment in the first two
        // positions, and every user gets PersonFragment third.
        mNavigateTabBar.addTab(shop ? HomeOrderFragment.class : ShopHomeFragment.class, new MainNavigateTabBar.TabParam(R.drawable.ic_homea, R.drawable.ic_home, TAG_PAGE_HOME), R.layout.comui_tab_view);
        mNavigateTabBar.addTab(shop ? ShopManageFragment.class : OrderListFragment.class, new MainNavigateTabBar.TabParam(R.drawable.ic_ordera, R.drawable.ic_order, shop ? "店铺" : TAG_PAGE_ORDER), R.layout.comui_tab_view);
        mNavigateTabBar.addTab(PersonFragment.class, new MainNavigateTabBar.TabParam(R.drawable.ic_mea, R.drawable.ic_me, TAG_PAGE_PERSON), R.layout.comui_tab_view);

        // Passes isIgnorable false, so the UpdateInfo parsed for this call is never ignorable; 998
        // becomes the download notification id.
        check(true, true, false, false, false, 998);//检查更新

        // The connectivity receiver is registered first, then notification permission is checked,
        // then the volume receiver is registered; only the last step is wrapped, so an exception
        // there is printed instead of thrown out of initViews.
        initNet();
        checkPermission();
        try {
            myRegisterReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // If the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance finishes
        // right after base setup instead of staying as a second copy.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
    }


    /**
     * 音量变化的广播
     */

    private void myRegisterReceiver() {
        // The volume-change action is matched by its literal string, and each such broadcast only
        // logs the music stream volume.
        mVolumeReceiver = new MyVolumeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(mVolumeReceiver, filter);

    }
    AlertDialog alertDialog;
    /**
     * Registers a receiver for connectivity changes. The device counts as offline only when both
     * the mobile and the Wi-Fi NetworkInfo are null or disconnected; then the no-network dialog is
     * shown and MediaService is started. If either network is connected, any stored alertDialog is
     * dismissed.
     */
    private void initNet() {
        connectionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // For example, Wi-Fi connected with mobile info null makes the second group
                    // false, so the else branch dismisses the dialog.
                    if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                        Log.e("oabc", "unconnect");
                        showNetDialog();

                        Intent mIntent = new Intent(context,MediaService.class);
                        context.startService(mIntent);

                        // unconnect network
                    } else {
                        // connect network
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, intentFilter);

    }

    /**
     * Shows the no-network dialog only when isNetworkConnected reports offline and no dialog is
     * stored or the stored one is hidden, so repeated broadcasts and onResume calls do not stack
     * dialogs. The stored reference is the one the connectivity receiver dismisses once a network
     * returns.
     */
    public void showNetDialog() {
        if (!isNetworkConnected()) {
            if (alertDialog == null || (!alertDialog.isShowing())) {
                alertDialog = DialogUtil.show1BtnForListener(this, "提示", "当前无网络连接，连接网络后重新加载!", "重新加载", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isNetworkConnected()) {
                        }
                    }
                });

            }


        }
    }

    /**
     * Holds the latest notification-permission dialog so that its own buttons can dismiss it.
     */
    AlertDialog notifyDialog;


    @Override
    public void onResume() {
        super.onResume();
        // The AudioManager is fetched again on every resume; the volume read here is only logged.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        KLog.e("onReceive currVolume111=", currVolume);
        // Connectivity is re-checked on each resume because the receiver fires only on changes.
        showNetDialog();
        // For a logged-in user, the push alias is set to the user id through the application
        // singleton on every resume.
        if (getUserORM() != null) {
            RWMApplication.getInstance().setAlias(getUid(), RWMApplication.getInstance().getApplicationContext());
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
        if (mVolumeReceiver != null) {
            unregisterReceiver(mVolumeReceiver);
        }

    }

    /**
     * Tab index to select on the next resume; -1 means none, and a value above 0 is applied once
     * and then reset.
     */
    int index = -1;

    @Override
    public void onResumeButFirst() {
        super.onResumeButFirst();
        // Re-runs checkPermission, so returning from the settings screen prompts again while
        // notifications are still disabled.
        checkPermission();
        if (index > 0) {
            mNavigateTabBar.setCurrentSelectedTab(index);
            index = -1;
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the tab bar store its selected tab in the saved state.
        mNavigateTabBar.onSaveInstanceState(outState);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.e("ww", "server=dispatchKeyEvent");
        // Back key down moves the whole task to the background instead of finishing, so the
        // activity and its receivers stay alive; other keys and the key-up go to default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            Log.e("ww", "server=KEYCODE_BACK");
            moveTaskToBack(true);
            return true;//消息不往下一个Activity传递

        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Builds and starts an update check against HttpService.upVersion. The parser maps the server
     * JSON to UpdateInfo, and the IPer callbacks supply the install-permission step and the dialog
     * layout. Exceptions while building or starting the check are printed and dropped.
     */
    private void check(final boolean isManual, final boolean hasUpdate, final boolean isForce, final boolean isSilent, final boolean isIgnorable, int notifyId) {
        if (this == null) return;
        try {
            UpdateManager.create(this).setUrl(HttpService.upVersion)
                    .setManual(false)
                    .setNotifyId(notifyId)
                    .setWifiOnly(false)
                    .setParser(new UpdateAgent.InfoParser() {
                        @Override
                        public UpdateInfo parse(String source) throws Exception {
                            Log.e("parse", "parse");
                            UpDateData upDateData = new Gson().fromJson(source, UpDateData.class);
                            UpdateInfo info = new UpdateInfo();
                            // An update exists only when the server's appup_code exceeds the
                            // installed version code: a server value of 20180908 against an
                            // installed 20180907 gives true, and equal codes give false.
                            if (upDateData.getData().getAppup_code() > UpdateUtil.getVersionCode(MainActivity.this)) {
                                info.hasUpdate = true;
                            } else {
                                info.hasUpdate = false;
                            }

                            info.updateContent = upDateData.getData().getAppup_discript();//更新文案
                            info.versionCode = upDateData.getData().getAppup_code();//版本号
                            info.versionName = upDateData.getData().getAppup_edition();//版本名
                            info.url = "http://" + upDateData.getData().getAppup_upload_url();//更新链接
                            info.size = upDateData.getData().getAppup_size();//包大小
                            // An empty or missing MD5 overrides the version comparison and cancels
                            // the update, so a package is never offered without a checksum.
                            if (TextUtils.isEmpty(upDateData.getData().getMd5())) {
                                info.hasUpdate = false;
                            } else {
                                info.md5 = upDateData.getData().getMd5();
                            }
                            // Status "1" makes the update optional and any other value forces it;
                            // a null status throws, and the exception propagates out of parse.
                            if (upDateData.getData().getAppup_status().equals("1")) {
                                info.isForce = false;
                            } else {
                                info.isForce = true;
                            }
                            // isIgnorable is the only flag taken from check's arguments, and
                            // isSilent is fixed to false.
                            info.isIgnorable = isIgnorable;


                            info.isSilent = false;//静默更新
                            return info;
                        }
                    })
                    .setPer(new UpdateAgent.IPer() {
                        @Override
                        public void permission() {
                            // The update library calls this before installing; routing through
                            // checkIsAndroidO adds the install-permission check.
                            checkIsAndroidO();
                        }

                        @Override
                        public View getAlertDialogView() {
                            return getUpdateView();
                        }
                    })
                    .check();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 26 and above, installs directly if the app may request package installs, otherwise
     * asks for REQUEST_INSTALL_PACKAGES. Older versions install without this check.
     */
    private void checkIsAndroidO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                installApk();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUESTCODE);
            }
        } else {
            installApk();
        }
    }

    private void installApk() {
        UpdateManager.install(this);
    }


    //更新获取权限
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.e("md5 onActivityResult  Act");
        switch (requestCode) {
            // Returning from the unknown-sources settings screen runs the check again, so the
            // install goes ahead if the user allowed it and the permission request repeats if not.
            case GET_UNKNOWN_APP_SOURCES:
                checkIsAndroidO();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        KLog.e("md5 onRequestPermissionsResult  Act");
        switch (requestCode) {
            case INSTALL_PACKAGES_REQUESTCODE:
                // An empty grantResults array, given when the request is interrupted, counts as a
                // denial and leads to the settings prompt.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    installApk();
                } else {
                    //引导用户手动开启安装权限
                    DialogUtil.show1Btn(MainActivity.this, "开启安装未知应用来源的权限，才能继续安装新版app!", "去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Opens the system page that allows installs from this app; its return
                            // is handled in onActivityResult under GET_UNKNOWN_APP_SOURCES.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                            startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Shows the notification dialog whenever NotificationsUtils reports notifications disabled;
     * the overlay permission state is only logged.
     */
    void checkPermission() {

        KLog.e("gaom setting1", NotificationsUtils.isNotificationEnabled(this) + "");
        KLog.e("gaom setting2", SettingsCompat.canDrawOverlays(this) + "");
        if (!NotificationsUtils.isNotificationEnabled(this)) {
            getNotifyView();
        }
    }

    private View getNotifyView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notify, null);


        notifyDialog = new AlertDialog.Builder(mContext, R.style.Dialog_Fullscreen)
                .setView(view)
                .create();
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    notifyDialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    notifyDialog.dismiss();
                    // The confirm button opens notification settings and then the
                    // overlay-permission screen; if either call throws, it falls back to
                    // NotificationsUtils.goSettingActivity.
                    NotificationsUtils.toSetting(MainActivity.this);

                    SettingsCompat.manageDrawOverlays(MainActivity.this);

                } catch (Exception ignomal) {
                    ignomal.printStackTrace();
                    NotificationsUtils.goSettingActivity(MainActivity.this);
                }
            }
        });
        notifyDialog.show();

        // Window attributes are changed after show, once the dialog window exists, to make it full
        // width, as tall as its content, with no decor padding.
        Window window = notifyDialog.getWindow();

        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return view;
    }

    /**
     * Logs the music stream volume on each volume broadcast, reading it from the audioManager
     * field that onResume sets.
     */
    private class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                KLog.e("onReceive currVolume=", currVolume);
            }
        }
    }

    private View getUpdateView() {
        // This custom layout reaches the update library through getAlertDialogView for its prompt
        // dialog.
        return LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
    }
}
