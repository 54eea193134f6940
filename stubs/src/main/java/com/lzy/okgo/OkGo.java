/*
 * Stand-in for OkGo 2 (com.lzy.okgo.OkGo), an HTTP client library that no Maven registry serves.
 * Plain: only what the app calls (post, getInstance().cancelTag), written from the callers; the
 * requests go through one shared OkHttp 3 client.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** A form POST to url; nothing is sent until execute. */
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** The one OkHttpClient every request goes through. */
    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Cancels the queued and running calls made with this tag; their callbacks then get nothing. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
