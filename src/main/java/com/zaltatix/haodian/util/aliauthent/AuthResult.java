/*
 * Reads the map that an Alipay authorisation returns. The constructor copies the resultStatus,
 * result and memo entries. It then splits the result text into key=value pairs and keeps the
 * result code, the auth code and a user id. Any field it does not find stays null, and after
 * construction the fields are only read.
 */
package com.zaltatix.haodian.util.aliauthent;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of an Alipay authorisation (AuthTask.authV2): resultStatus ("9000" = done), memo, and
 * result, a text of key=value pairs joined by "&" holding result_code ("200" = granted),
 * auth_code and the user id (user_id, or alipay_open_id).
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    /**
     * @param removeBrackets strip quotes or braces around the values inside result
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // With a null map, every field stays null.
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> e : rawResult.entrySet()) {
            if (TextUtils.equals(e.getKey(), "resultStatus")) {
                resultStatus = e.getValue();
            } else if (TextUtils.equals(e.getKey(), "result")) {
                result = e.getValue();
            } else if (TextUtils.equals(e.getKey(), "memo")) {
                memo = e.getValue();
            }
        }
        // With no result text, resultCode, authCode and the user id stay null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        String userId = null;
        String openId = null;
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // Skips a pair that has no '=' or an empty key. The value is everything after the
            // first '=', so "a=b=c" gives key a and value "b=c".
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("user_id".equals(key)) {
                userId = value;
            } else if ("alipay_open_id".equals(key)) {
                openId = value;
            }
        }
        // user_id is used when it is non-empty. Otherwise alipay_open_id is used, and that may be
        // null too.
        alipayOpenId = !TextUtils.isEmpty(userId) ? userId : openId;
    }

    private static String removeBrackets(String value) {
        String v = value;
        // Each end is checked on its own and loses at most one character. So "\"abc\"" becomes
        // abc, "{x}" becomes x and "\"y}" becomes y.
        if (v.startsWith("\"") || v.startsWith("{")) {
            v = v.substring(1);
        }
        if (v.endsWith("\"") || v.endsWith("}")) {
            v = v.substring(0, v.length() - 1);
        }
        return v;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayUserId() {
        return alipayOpenId;
    }

    @Override
    public String toString() {
        // memo is kept only for this text. No getter returns it.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
