/*
 * Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK); ShareSDK fronts outside
 * sign-in services and no Maven registry serves it. Plain: init only remembers the context.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static Context context;

    public static void initSDK(Context context) {
        ShareSDK.context = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
