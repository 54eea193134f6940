/*
 * Sends form POST requests through OkGo, turns each JSON reply into an object of the class the
 * caller passes, and hands it to an INetCallBack. post logs the URL and a query-string view built
 * by getUrl, then queues the request. convertSuccess reads the body and checks its status field;
 * on 101 it calls restartApplication, which opens LoginActivity and clears the stored user, before
 * Gson parses the reply. OkGo's hooks are relayed: onBefore to onStart, onSuccess and onError to
 * their namesakes, and onAfter to onAfter.
 */
package com.zaltatix.haodian.net;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.base.gaom.baselib.BaseApp;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import com.zaltatix.haodian.module.login.LoginActivity;

public class HttpUtil {

    private final static String TAG = "HttpUtil";

    /**
     * Queues an asynchronous request and returns at once, so results arrive only through callBack.
     * The request is tagged with context, so OkGo can cancel it by that tag. Its cache key is the
     * bare URL, so calls to one URL with different parameters share a key.
     */
    public static <T> void post(final Context context, final String url, HashMap<String, String> mMaps, final Class<T> mT, final boolean pIsShowDialog, final INetCallBack<T> callBack) {
        KLog.e("gaom", "请求地址:   " + url);
        if (mMaps != null) {
            KLog.e("gaom", "请求参数:   " + getUrl(mMaps, url));
        }
        try {
            OkGo.post(url).params(mMaps).tag(context).cacheKey(url).cacheMode(CacheMode.DEFAULT).execute(new AbsCallback<T>() {
                @Override
                public T convertSuccess(Response response) throws Exception {
                    // The body can be read only once, so this single string serves the status
                    // check, the Gson parse and every log line.
                    String json = response.body().string();
                    String urlending = "";
                    // Takes the tail from the last slash as a log label, so a URL ending in
                    // /Login/login gives /login. A URL without a slash leaves the label empty.
                    if (url.lastIndexOf("/") != -1) {
                        urlending = url.substring(url.lastIndexOf("/"));
                    }
                    Log.e("gaom", urlending + "请求成功返回json串:   " + json);
                    KLog.e("gaom", "--------------------------------------------开始打印,请求成功,返回数据----------------------------------------------------");
                    KLog.json("gaom", String.valueOf(json));
                    KLog.e("gaom", "--------------------------------------------结束打印,请求成功,返回数据----------------------------------------------------");

                    /*
                     * 返回状态为101时需要重新登录
                     */
                    try {
                        JSONObject jsonObj = new JSONObject(json);
                        // Status and info are read inside their own try, so a reply that is not
                        // JSON, lacks a key or has a wrong type is printed and ignored, and Gson
                        // still runs. The info lookup comes before the 101 test, so a reply
                        // without info never triggers the restart.
                        int status = jsonObj.getInt("status");
                        jsonObj.getString("info");
                        Log.e("gaom ", "status = " + status);
                        if (status == 101) {
                            Log.e("gaom ", "status2==101 ");
                            Log.e("gaom ", "ToastmakeText");
                            // Parsing continues after the restart, so a 101 reply that fits mT
                            // also reaches callBack.onSuccess.
                            restartApplication();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Gson mGson = new Gson();
                        return mGson.fromJson(json, mT);
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLog.e("gaom", urlending + "失败的解析json串:   ");
                        KLog.e("gaom", "--------------------------------------------开始打印,失败的解析,返回数据----------------------------------------------------");
                        KLog.json("gaom", String.valueOf(json));
                        KLog.e("gaom", "--------------------------------------------结束打印,失败的解析,返回数据----------------------------------------------------");
                        // The parse error is rethrown, so the reply reaches onError, not onSuccess.
                        throw e;
                    }
                }

                @Override
                public void onSuccess(T o, Call call, Response response) {
                    callBack.onSuccess(o);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // A failure with no response, such as no connection, reports code -1.
                    callBack.onError(response != null ? response.code() : -1, e);
                }

                @Override
                public void onAfter(T t, Exception e) {
                    super.onAfter(t, e);
                    callBack.onAfter(t);
                }

                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    if (pIsShowDialog) {
                    }
                    callBack.onStart();
                }

            });
        } catch (Exception e) {
            // Exceptions thrown while building or queuing the request end here; they are only
            // printed and are not passed to callBack.
            e.printStackTrace();
        }
    }

    /**
     * Renders params as a query string for logging only. Values are not URL-encoded and keys come
     * in HashMap iteration order, so a=1 and b=2 give url?a=1&b=2 or url?b=2&a=1. Null params
     * return url unchanged, while an empty map returns an empty string.
     */
    static String getUrl(HashMap<String, String> params, String url) {
        if (params != null) {
            // 拼接参数
            StringBuffer http = null;
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = params.get(key);
                if (http == null) {
                    http = new StringBuffer();
                    http.append("?");
                } else {
                    http.append("&");
                }
                http.append(key);
                http.append("=");
                http.append(value);
            }
            if (http == null) {
                return "";
            }
            return url + http.toString();
        } else {
            return url;
        }
    }

    /**
     * 错误返回重新启动应用
     */
    private static void restartApplication() {
        Log.e("gaom ", "restartApplication");
        final Intent i = new Intent();
        i.setClass(BaseApp.getInstance().getApplicationContext(), LoginActivity.class);
        // NEW_TASK is needed because the activity is started through the application's base
        // context, not through an activity. CLEAR_TOP closes the activities above an existing
        // LoginActivity in that task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BaseApp.getInstance().getBaseContext().startActivity(i);
        Log.e("gaom ", "startActivity");
        //删除用户信息
        BaseApp.getInstance().clearUserInfo();
    }

}
