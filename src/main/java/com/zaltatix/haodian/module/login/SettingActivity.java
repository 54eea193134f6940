/*
 * Settings screen that shows the app version and image cache size, with actions to clear caches,
 * check for an update and log out. initViews fills the labels and hides logout when there is no
 * token, and onClick dispatches by view id. The update check builds an UpdateManager agent whose
 * parser turns the server JSON into an UpdateInfo. Its permission hook runs checkIsAndroidO, which
 * either installs at once or sends the user to the unknown-sources settings and resumes in
 * onActivityResult. Logout posts uid and token, then clears the stored user and alias.
 */
package com.zaltatix.haodian.module.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.GlideCacheUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.cache.CacheManager;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.CommonData;
import com.zaltatix.haodian.data.UpDateData;
import com.zaltatix.haodian.db.UserDao;
import com.zaltatix.haodian.net.HttpService;

import ezy.boost.update.UpdateAgent;
import ezy.boost.update.UpdateError;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;
import ezy.boost.update.UpdateUtil;

import java.util.HashMap;

/**
 * 个人--设置页面
 */
public class SettingActivity extends BaseActivity {

    @InjectView(R.id.version)
    TextView version;
    @InjectView(R.id.status)
    TextView status;
    @InjectView(R.id.logout)
    TextView logout;


    /**
     * Request code that links the unknown-sources settings screen back to onActivityResult.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 560;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Throws PackageManager.NameNotFoundException if this package is not found; initViews catches
     * it.
     */
    private String getVersionName() throws Exception {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }


    @Override
    protected void initViews() {
        setTitle("设置");
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        // TextUtils.isEmpty covers both a null and an empty token, so logout is hidden in either
        // case.
        if (TextUtils.isEmpty(getToken())) {
            logout.setVisibility(View.GONE);
        } else {
            logout.setVisibility(View.VISIBLE);
        }
        try {
            version.setText(String.format("V %s", getVersionName()));
        } catch (Exception e) {
            // Any failure while reading the version falls back to this fixed label.
            version.setText("V 1.0");
        }
        // The getCacheSize result goes through getFormatSize and is printed with an M suffix:
        // exactly 0 gives "0M", anything else two decimals, so 3.456 shows as "3.46M".
        double size = GlideCacheUtil.getFormatSize(GlideCacheUtil.getInstance().getCacheSize(this));
        if (size == 0) {
            status.setText("0M");
        } else {
            status.setText(String.format("%.2f", size) + "M");
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.logout, R.id.rl_clear, R.id.rl_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_clear:
                GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
                //清除okgo缓存
                CacheManager.INSTANCE.clear();
                // After both caches are cleared, the label is set directly rather than measured
                // again.
                status.setText("0M");
                break;
            case R.id.rl_update:
                // The last three arguments request a non-silent, non-ignorable update with
                // notification id 998.
                check(true, true, false, false, false, 998);
                break;
            case R.id.logout:
                exitLogin();
                break;
            default:
                break;
        }
    }


    private void exitLogin() {
        // The dialog shown here is closed on both success and error.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("token", getToken());
        post(HttpService.exitLogin, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData commonData) {
                dismissDialog();
                if (commonData != null) {
                    // On 100 the local user table is emptied, the application's user is cleared
                    // and the alias is reset through both setAlias forms before the screen closes;
                    // any other code only shows the server's info text.
                    if (commonData.getCode() == 100) {
                        UserDao userDao = new UserDao(SettingActivity.this);
                        userDao.deleteAll();
                        RWMApplication.getInstance().setUserORM(null);
                        //清空别名
                        RWMApplication.getInstance().setAlias("");
                        RWMApplication.getInstance().setAlias("", RWMApplication.getInstance().getApplicationContext());
                        finish();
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
                dismissDialog();
            }
        });
    }

    private void check(boolean isManual, boolean hasUpdate, boolean isForce, boolean isSilent, boolean isIgnorable, int notifyId) {
        UpdateManager.create(this).setOnFailure(new UpdateAgent.OnFailureListener() {
            @Override
            public void onFailure(UpdateError error) {
                // UPDATE_NO_NEWER is reported as already up to date; every other error gets the
                // network message.
                if (error.code == UpdateError.UPDATE_NO_NEWER) {
                    showToastSuccess("已经是最新版了!");
                } else {
                    showToastError("更新失败，请检查网络环境!");
                }
            }
        }).setUrl(HttpService.upVersion).setManual(true).setNotifyId(notifyId).setWifiOnly(false).setParser(new UpdateAgent.InfoParser() {
            @Override
            public UpdateInfo parse(String source) throws Exception {
                Log.e("parse", "parse");
                UpDateData upDateData = new Gson().fromJson(source, UpDateData.class);
                UpdateInfo info = new UpdateInfo();
                // An update exists only when the server's appup_code is higher than the installed
                // version code, for example 12 against 11; an equal or lower code gives false.
                if (upDateData.getData().getAppup_code() > UpdateUtil.getVersionCode(SettingActivity.this)) {
                    info.hasUpdate = true;
                } else {
                    info.hasUpdate = false;
                }
                info.updateContent = upDateData.getData().getAppup_discript();
                info.versionCode = upDateData.getData().getAppup_code();
                info.versionName = upDateData.getData().getAppup_edition();
                info.url = "http://" + upDateData.getData().getAppup_upload_url();
                info.size = upDateData.getData().getAppup_size();
                // An empty md5 cancels the update even when the version is newer, so an update is
                // offered only with a checksum.
                if (TextUtils.isEmpty(upDateData.getData().getMd5())) {
                    info.hasUpdate = false;
                } else {
                    info.md5 = upDateData.getData().getMd5();
                }
                // Status "1" marks an optional update; any other value makes it forced.
                if (upDateData.getData().getAppup_status().equals("1")) {
                    info.isForce = false;
                } else {
                    info.isForce = true;
                }
                info.isIgnorable = isIgnorable;
                info.isSilent = isSilent;
                KLog.e("gaom md5 info :" + info.toString());
                return info;
            }
        }).setPer(new UpdateAgent.IPer() {
            // permission() runs the install-permission check, and getAlertDialogView() supplies
            // the inflated dialog_update layout for the agent's dialog.
            @Override
            public void permission() {
                checkIsAndroidO();
                KLog.e("md5 UpdateAgent.IPer");
            }

            @Override
            public View getAlertDialogView() {
                return getUpdateView();
            }
        }).check();
    }

    /**
     * 8.0及以上需先判断是否允许安装未知来源应用，允许则直接安装，否则请求该权限
     */
    private void checkIsAndroidO() {
        // canRequestPackageInstalls exists from API 26, so it is checked only there and older
        // versions install directly. When the permission is missing, the system settings screen
        // for this package opens, and its result returns to onActivityResult with
        // INSTALL_PACKAGES_REQUESTCODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                //安装应用
                installApk();
            } else {
                //请求安装未知应用来源的权限
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName())),
                        INSTALL_PACKAGES_REQUESTCODE);
                KLog.e("md5 requestPermissions");
            }
        } else {
            installApk();
        }
    }

    /**
     * 安装APP
     */
    private void installApk() {
        UpdateManager.install(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not relied on; the permission is queried again instead. The request code
        // is compared first, so canRequestPackageInstalls is reached only for 560, which this
        // class requests only on API 26 and up.
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE && getPackageManager().canRequestPackageInstalls()) {
            installApk();
        }
    }

    private View getUpdateView() {
        return LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
    }

    /**
     * Plain holder for a response shaped as code, info, desc and a nested data object carrying
     * is_bind.
     */
    static class BindData {

        private int code;
        private String info;
        private String desc;
        private DataBean data;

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

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private int is_bind;

            public int getIs_bind() {
                return is_bind;
            }

            public void setIs_bind(int is_bind) {
                this.is_bind = is_bind;
            }
        }
    }

}
