package com.zaltatix.haodian.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.lzy.okgo.OkGo;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.data.UserORM;
import com.zaltatix.haodian.net.HttpUtil;

import java.util.HashMap;

/**
 * Base for this app's activities. It posts requests with the stored uid and token and gives the
 * signed-in user's details; the fragment counterpart is BaseFragment.
 */
public abstract class BaseActivity extends com.base.gaom.baselib.ui.BaseActivity {

    /**
     * Adds "uid" and "token" to the params when a token is given; keys the caller already set are
     * kept. A null map is replaced by a new one. Returns the map that was filled.
     */
    public static HashMap<String, String> isHaveTokenFromParams(HashMap<String, String> params, String uid, String token) {
        HashMap<String, String> result = params == null ? new HashMap<String, String>() : params;
        if (!TextUtils.isEmpty(token)) {
            if (!result.containsKey("uid")) {
                result.put("uid", uid == null ? "" : uid);
            }
            if (!result.containsKey("token")) {
                result.put("token", token);
            }
        }
        return result;
    }

    /**
     * Returns false when there is no active network.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    public <T> void post(String url, HashMap<String, String> params, final Class<T> responseClass, final boolean isShowDialog, final INetCallBack<T> callBack) {
        post(false, url, params, responseClass, isShowDialog, callBack);
    }

    /**
     * Posts through HttpUtil, tagged with this activity. When a token is stored, uid and token
     * go along whatever haveToken says. With isShowDialog the progress dialog shows from onStart;
     * onAfter and onError close any progress dialog, also one the caller opened itself.
     */
    public <T> void post(boolean haveToken, final String url, HashMap<String, String> params, final Class<T> responseClass, final boolean isShowDialog, final INetCallBack<T> callBack) {
        HashMap<String, String> finalParams = params;
        if (!TextUtils.isEmpty(getToken())) {
            finalParams = isHaveTokenFromParams(params, getUid(), getToken());
        }
        HttpUtil.post(this, url, finalParams, responseClass, true, new INetCallBack<T>() {
            @Override
            public void onStart() {
                if (isShowDialog) {
                    showProgressDialog1(R.string.loading_msg);
                }
                callBack.onStart();
            }

            @Override
            public void onSuccess(T bean) {
                callBack.onSuccess(bean);
            }

            @Override
            public void onAfter(Object result) {
                dismissDialog();
                callBack.onAfter(result);
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                callBack.onError(code, e);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消网络，界面请求
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * The signed-in user, or null.
     */
    public UserORM getUserORM() {
        return RWMApplication.getInstance().getUserORM();
    }

    /**
     * Never null: "" when nobody is signed in or the id is empty.
     */
    public String getUid() {
        UserORM user = getUserORM();
        return user == null || TextUtils.isEmpty(user.getUid()) ? "" : user.getUid();
    }

    /**
     * Never null: "" when nobody is signed in or the token is empty.
     */
    public String getToken() {
        UserORM user = getUserORM();
        return user == null || TextUtils.isEmpty(user.getToken()) ? "" : user.getToken();
    }
}
