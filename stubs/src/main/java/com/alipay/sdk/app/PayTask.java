/*
 * Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask); Alipay is an outside
 * billing service and no Maven registry serves its SDK. Plain: no payment can happen here, so payV2
 * answers the way the SDK reports a user who left the payment screen: resultStatus "6001". Like the
 * real call it is meant for a worker thread and returns the result map.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
