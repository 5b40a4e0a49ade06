/*
 * Stands in for KLog (com.socks.library.KLog), a logging helper not served on Maven Central.
 * A small replacement written from this project's callers: d, i (with or without a tag) and json,
 * all written to android.util.Log.
 */
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public final class KLog {

    private static final String DEFAULT_TAG = "KLog";

    private KLog() {
    }

    public static void d(Object msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tagOrDefault(tag), String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tagOrDefault(tag), String.valueOf(msg));
    }

    public static void json(String json) {
        json(DEFAULT_TAG, json);
    }

    /** Logs the text indented when it is a JSON object or array, as it is otherwise. */
    public static void json(String tag, String json) {
        Log.d(tagOrDefault(tag), pretty(json));
    }

    private static String pretty(String json) {
        if (json == null) {
            return "null";
        }
        String t = json.trim();
        try {
            if (t.startsWith("{")) {
                return new JSONObject(t).toString(2);
            }
            if (t.startsWith("[")) {
                return new JSONArray(t).toString(2);
            }
        } catch (Exception ignored) {
            // not JSON after all: log it unchanged
        }
        return json;
    }

    private static String tagOrDefault(String tag) {
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }
}
