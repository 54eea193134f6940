/*
 * Stand-in for OkGo 2's callback base (com.lzy.okgo.callback.AbsCallback); OkGo is not served by any
 * Maven registry. Plain: the hooks the app overrides. Order: onBefore on the calling thread,
 * convertSuccess on the OkHttp worker, then onSuccess or onError and finally onAfter on the main
 * thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Runs on the calling thread just before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** Runs on the OkHttp worker thread; turns the reply into T. */
    public abstract T convertSuccess(Response response) throws Exception;

    /** Main thread: the reply was 2xx and converted. */
    public abstract void onSuccess(T t, Call call, Response response);

    /** Main thread: no reply (response null), an HTTP error, or convertSuccess threw. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** Main thread, last: t on success, e on error. */
    public void onAfter(T t, Exception e) {
    }
}
