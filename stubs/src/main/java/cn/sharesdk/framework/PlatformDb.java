/*
 * Stand-in for ShareSDK's stored account (cn.sharesdk.framework.PlatformDb); ShareSDK fronts outside
 * sign-in services and no Maven registry serves it. Plain: the account fields of a sign-in, filled
 * by Platform.showUser when a sign-in completes.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getToken() {
        return values.get("token");
    }

    void put(String key, String value) {
        values.put(key, value);
    }

    void clear() {
        values.clear();
    }

    boolean hasToken() {
        String token = values.get("token");
        return token != null && !token.isEmpty();
    }
}
