package com.base.gaom.baselib;

import android.app.Application;

/**
 * Application base of the library. It keeps the running instance, so library code (GlideUtil,
 * HttpUtil) can reach an application context without being handed one. The app says what
 * "the stored user" is by implementing clearUserInfo.
 */
public abstract class BaseApp extends Application {

    private static BaseApp instance;

    /**
     * The running application, set in onCreate.
     */
    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Removes the signed-in user, from memory and from storage. Called when the server says the
     * session is no longer valid.
     */
    public abstract void clearUserInfo();
}
