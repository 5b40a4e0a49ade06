/*
 * Keeps the logged-in user's id, grade and points in the "user" preferences file through one
 * shared instance. Every getter and setter goes straight to the preferences, so the values outlive
 * restarts. Login state is not stored on its own; it follows from whether the stored id is empty.
 */
package com.zalralio.mall.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalralio.mall.MyApp;

/**
 * The logged-in user, kept across starts. No user id means logged out.
 */
public class UserCenter {

    private static final UserCenter INSTANCE = new UserCenter();

    public static UserCenter getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return MyApp.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /** Empty when logged out. */
    public String getCurrentUserId() {
        return sp().getString("id", "");
    }

    public void setCurrentUserId(String id) {
        // Storing an empty id makes isLoggin false from then on.
        sp().edit().putString("id", id).apply();
    }

    public boolean isLoggin() {
        return !getCurrentUserId().isEmpty();
    }

    /** "游客", "会员", "合伙人", ... */
    public String getCurrentUserGrade() {
        // A missing grade reads as "游客".
        return sp().getString("grade", "游客");
    }

    public void setUserGrade(String grade) {
        sp().edit().putString("grade", grade).apply();
    }

    public void setUserIntegral(String integral) {
        sp().edit().putString("integral", integral).apply();
    }
}
