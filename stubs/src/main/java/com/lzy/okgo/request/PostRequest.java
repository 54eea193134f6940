/*
 * Stand-in for OkGo 2's POST request (com.lzy.okgo.request.PostRequest); OkGo is not served by any
 * Maven registry. Plain: the params go as an application/x-www-form-urlencoded body.
 */
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "POST";
    }

    @Override
    protected RequestBody generateRequestBody() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // OkHttp's FormBody rejects a null name or value, so a key whose value is null is
            // left out of the form.
            if (e.getKey() == null || e.getValue() == null) {
                continue;
            }
            form.add(e.getKey(), e.getValue());
        }
        return form.build();
    }
}
