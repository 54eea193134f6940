/*
 * Stand-in for Bugly's crash reporter (com.tencent.bugly.crashreport.CrashReport); the real one sends
 * reports to a public host, which is not allowed here. Plain: init records its arguments.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static Context context;
    public static String appId;
    public static boolean debug;
    public static boolean initialized;

    public static void initCrashReport(Context context, String appId, boolean debug) {
        CrashReport.context = context;
        CrashReport.appId = appId;
        CrashReport.debug = debug;
        CrashReport.initialized = true;
    }
}
