package com.base.gaom.baselib.httputil;

/**
 * Receives the stages of one request: onStart before it goes out, onSuccess with the parsed reply,
 * onError with the HTTP status (also for a reply that could not be parsed; -1 when no reply came),
 * and onAfter at the end.
 */
public interface INetCallBack<T> {

    void onStart();

    void onSuccess(T bean);

    void onAfter(Object result);

    void onError(int code, Exception e);
}
