/*
 * Stand-in for ShareSDK's platform (cn.sharesdk.framework.Platform); the platforms are outside
 * sign-in services and no Maven registry serves ShareSDK. Plain: no sign-in can happen here, so
 * showUser answers onCancel(platform, ACTION_USER_INFOR) on the main thread, the way a user backing
 * out of the sign-in screen is reported; the account store stays empty.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class Platform {

    /** The action of a showUser request. */
    public static final int ACTION_USER_INFOR = 8;

    private final Context context;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    public Context getContext() {
        return context;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.hasToken();
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** true: sign in through a web page instead of the platform's app. */
    public void SSOSetting(boolean disabled) {
        this.ssoDisabled = disabled;
    }

    public boolean isSSODisabled() {
        return ssoDisabled;
    }

    /** Asks for the signed-in user's profile; here the sign-in is always cancelled. */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onCancel(Platform.this, ACTION_USER_INFOR);
                }
            }
        });
    }
}
