package com.base.gaom.baselib.SPUtil;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.gaom.baselib.BaseApp;

/**
 * String settings kept in the application's SharedPreferences file "sp_base".
 */
public class SharedPreferenceUtil {

    private static final String FILE_NAME = "sp_base";
    private static volatile SharedPreferenceUtil instance;

    private SharedPreferenceUtil() {
    }

    public static SharedPreferenceUtil getInstance() {
        if (instance == null) {
            synchronized (SharedPreferenceUtil.class) {
                if (instance == null) {
                    instance = new SharedPreferenceUtil();
                }
            }
        }
        return instance;
    }

    // Looked up on each call, so it always belongs to the running application.
    private SharedPreferences prefs() {
        return BaseApp.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
