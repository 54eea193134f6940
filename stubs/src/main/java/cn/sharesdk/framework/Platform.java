/*
 * Stand-in for ShareSDK's platform (cn.sharesdk.framework.Platform); the platforms are outside
 * sign-in services and no Maven registry serves ShareSDK. Plain: the signed-in user is the one the
 * system property haodian.wechat names ("openid,unionid,nickname"). showUser then fills the
 * platform's account store (user id, unionid, user name, a new token) and answers
 * onComplete(platform, ACTION_USER_INFOR, profile) on the main thread; with no such property it
 * answers onCancel(platform, ACTION_USER_INFOR), the way a user backing out of the sign-in screen is
 * reported, and the account store stays empty.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

    /** The action of a showUser request. */
    public static final int ACTION_USER_INFOR = 8;

    public static final String PROPERTY = "haodian.wechat";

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

    /** Asks for the signed-in user's profile: the user of haodian.wechat, or cancelled. */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        final String[] user = System.getProperty(PROPERTY, "").split(",", 3);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user.length < 3) {
                    if (l != null) {
                        l.onCancel(Platform.this, ACTION_USER_INFOR);
                    }
                    return;
                }
                db.put("userID", user[0]);
                db.put("unionid", user[1]);
                db.put("nickname", user[2]);
                db.put("token", UUID.randomUUID().toString().replace("-", ""));
                HashMap<String, Object> profile = new HashMap<>();
                profile.put("openid", user[0]);
                profile.put("unionid", user[1]);
                profile.put("nickname", user[2]);
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, profile);
                }
            }
        });
    }
}
