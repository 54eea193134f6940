package com.base.gaom.baselib.httputil;

/**
 * Receives the stages of one request: onStart before it goes out, onSuccess with the parsed reply
 * (null when the reply could not be parsed), onError with the HTTP status, and onAfter at the end.
 */
public interface INetCallBack<T> {

    void onStart();

    void onSuccess(T bean);

    void onAfter(Object result);

    void onError(int code, Exception e);
}
