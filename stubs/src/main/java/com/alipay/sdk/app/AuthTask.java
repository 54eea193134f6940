/*
 * Stand-in for the Alipay SDK's authorisation call (com.alipay.sdk.app.AuthTask); Alipay is an
 * outside service and no Maven registry serves its SDK. Plain: the Alipay user is the one the system
 * property haodian.alipay names (an Alipay user id). authV2 then answers resultStatus "9000" and a
 * result granting the authorisation (result_code 200) for that user id with a one-time auth code it
 * makes; with no such property it answers the way the SDK reports a user who left the screen:
 * resultStatus "6001" and an empty result. Like the real call it is meant for a worker thread and
 * returns the result map.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {

    public static final String PROPERTY = "haodian.alipay";

    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        String userId = System.getProperty(PROPERTY, "");
        if (userId.isEmpty()) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        } else {
            result.put("resultStatus", "9000");
            result.put("result", "success=true&result_code=200&auth_code="
                    + UUID.randomUUID().toString().replace("-", "") + "&user_id=" + userId);
            result.put("memo", "");
        }
        return result;
    }
}
