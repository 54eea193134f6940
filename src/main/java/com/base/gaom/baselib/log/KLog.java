package com.base.gaom.baselib.log;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Logging through android.util.Log at error level.
 */
public class KLog {

    private static final String DEFAULT_TAG = "KLog";
    /**
     * android.util.Log cuts a line at about 4000 chars, so longer texts go out in pieces.
     */
    private static final int MAX_LENGTH = 3800;

    public static void e(Object msg) {
        print(DEFAULT_TAG, String.valueOf(msg));
    }

    /**
     * Logs the messages joined with spaces, e.g. e("t", "a", 1) gives "a 1".
     */
    public static void e(String tag, Object... msgs) {
        StringBuilder sb = new StringBuilder();
        if (msgs != null) {
            for (int i = 0; i < msgs.length; i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                sb.append(String.valueOf(msgs[i]));
            }
        }
        print(TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag, sb.toString());
    }

    /**
     * Logs a JSON text indented by 4; a text that is not JSON is logged as it is.
     */
    public static void json(String tag, String json) {
        String out = json;
        if (json != null) {
            String trimmed = json.trim();
            try {
                if (trimmed.startsWith("{")) {
                    out = new JSONObject(trimmed).toString(4);
                } else if (trimmed.startsWith("[")) {
                    out = new JSONArray(trimmed).toString(4);
                }
            } catch (Exception e) {
                out = json;
            }
        }
        print(TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag, String.valueOf(out));
    }

    private static void print(String tag, String msg) {
        if (msg.length() <= MAX_LENGTH) {
            Log.e(tag, msg);
            return;
        }
        for (int start = 0; start < msg.length(); start += MAX_LENGTH) {
            Log.e(tag, msg.substring(start, Math.min(msg.length(), start + MAX_LENGTH)));
        }
    }
}
