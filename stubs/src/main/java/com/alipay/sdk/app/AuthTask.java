/*
 * Stand-in for the Alipay SDK's authorisation call (com.alipay.sdk.app.AuthTask); Alipay is an
 * outside service and no Maven registry serves its SDK. Plain: no authorisation can happen here, so
 * authV2 answers the way the SDK reports a user who left the screen: resultStatus "6001" and an empty
 * result. Like the real call it is meant for a worker thread and returns the result map.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
