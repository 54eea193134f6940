/*
 * Stand-in for OkGo 2's request builder base (com.lzy.okgo.request.BaseRequest); OkGo is not served
 * by any Maven registry. Plain: url, form params, tag, cache key and cache mode as the app sets them,
 * and execute, which sends the request through OkGo's one OkHttp client and delivers the callbacks
 * in OkGo's order, the last ones on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheManager;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode = CacheMode.DEFAULT;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /** Adds every pair of the map (a null map adds nothing). */
    public R params(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
        return self();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    protected abstract RequestBody generateRequestBody();

    protected abstract String method();

    public <T> void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onBefore(this);

        // Only the url, method, form body and tag go onto the request here. OkGo 2 also adds the
        // common headers and params that an app registers on OkGo.getInstance(); this stub does
        // not.
        Request.Builder builder = new Request.Builder().url(url).method(method(), generateRequestBody());
        if (tag != null) {
            builder.tag(tag);
        }
        final CacheManager.Entry cached = cacheMode == CacheMode.DEFAULT ? CacheManager.INSTANCE.get(cacheKey) : null;
        if (cached != null) {
            if (cached.etag != null) {
                builder.header("If-None-Match", cached.etag);
            }
            if (cached.lastModified != null) {
                builder.header("If-Modified-Since", cached.lastModified);
            }
        }

        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                deliverError(main, callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                final Response reply;
                try {
                    reply = applyCache(response, cached);
                } catch (IOException e) {
                    response.close();
                    deliverError(main, callback, call, response, e);
                    return;
                }
                if (!reply.isSuccessful()) {
                    reply.close();
                    deliverError(main, callback, call, reply, new IllegalStateException("HTTP " + reply.code() + " " + reply.message()));
                    return;
                }
                final T result;
                try {
                    result = callback.convertSuccess(reply);
                } catch (Exception e) {
                    reply.close();
                    deliverError(main, callback, call, reply, e);
                    return;
                }
                reply.close();
                final Call c = call;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (c.isCanceled()) {
                            return;
                        }
                        callback.onSuccess(result, c, reply);
                        callback.onAfter(result, null);
                    }
                });
            }
        });
    }

    /**
     * CacheMode.DEFAULT: a 304 answers with the kept body; a 2xx reply with a validator is kept
     * under the cache key. Other replies pass through untouched.
     */
    private Response applyCache(Response response, CacheManager.Entry cached) throws IOException {
        // In this stub, a request without a cache key is never cached or revalidated. OkGo 2
        // instead falls back to the url joined with its params as the key.
        if (cacheMode != CacheMode.DEFAULT || cacheKey == null) {
            return response;
        }
        if (response.code() == 304 && cached != null) {
            response.close();
            MediaType type = cached.contentType == null ? null : MediaType.parse(cached.contentType);
            return response.newBuilder().code(200).message("OK")
                    .body(ResponseBody.create(type, cached.body)).build();
        }
        String etag = response.header("ETag");
        String lastModified = response.header("Last-Modified");
        if (response.isSuccessful() && response.body() != null && (etag != null || lastModified != null)) {
            ResponseBody body = response.body();
            MediaType type = body.contentType();
            byte[] bytes = body.bytes();
            CacheManager.INSTANCE.put(cacheKey, new CacheManager.Entry(etag, lastModified,
                    type == null ? null : type.toString(), bytes));
            return response.newBuilder().body(ResponseBody.create(type, bytes)).build();
        }
        return response;
    }

    private static <T> void deliverError(Handler main, final AbsCallback<T> callback, final Call call,
                                         final Response response, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
