/*
 * Stand-in for ShareSDK's result listener (cn.sharesdk.framework.PlatformActionListener); ShareSDK
 * fronts outside sign-in services and no Maven registry serves it. Plain: the three outcomes the app
 * implements.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
