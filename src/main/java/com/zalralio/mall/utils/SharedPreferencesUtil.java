package com.zalralio.mall.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalralio.mall.MyApp;

import java.util.List;

/**
 * Small values kept across starts, in the app's one preferences file.
 */
public class SharedPreferencesUtil {

    private static SharedPreferences sp() {
        return MyApp.getInstance().getSharedPreferences("mall", Context.MODE_PRIVATE);
    }

    /** A null list removes the key. */
    public static void saveStrList(String key, List<String> list) {
        if (list == null) {
            sp().edit().remove(key).apply();
        } else {
            sp().edit().putString(key, new Gson().toJson(list)).apply();
        }
    }

    /** Null when nothing was saved under key. */
    public static String[] getStrArray(String key) {
        String json = sp().getString(key, null);
        return json == null ? null : new Gson().fromJson(json, String[].class);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /** A missing key gives an empty string. */
    public static String getString(String key) {
        return sp().getString(key, "");
    }
}
