package com.base.gaom.baselib.baseutil;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of strings under a key, as a JSON array in the SharedPreferences file "sp_str_list".
 */
public class SharedPrefsStrListUtil {

    private static final String FILE_NAME = "sp_str_list";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored list (an ArrayList), or an empty one when nothing is stored.
     */
    public static List<String> getStrListValue(Context context, String key) {
        ArrayList<String> list = new ArrayList<>();
        String json = prefs(context).getString(key, null);
        if (json == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.isNull(i) ? null : array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Replaces the stored list with strList; null removes it.
     */
    public static void putStrListValue(Context context, String key, List<String> strList) {
        if (strList == null) {
            prefs(context).edit().remove(key).apply();
            return;
        }
        JSONArray array = new JSONArray();
        for (String s : strList) {
            array.put(s);
        }
        prefs(context).edit().putString(key, array.toString()).apply();
    }
}
