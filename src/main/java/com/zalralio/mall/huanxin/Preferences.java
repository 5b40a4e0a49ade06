package com.zalralio.mall.huanxin;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalralio.mall.MyApp;
import com.zalralio.mall.utils.UserCenter;

import java.util.UUID;

/**
 * The chat settings kept on the device: the visitor's chat user name and the customer-service account.
 */
public class Preferences {
    private static final String CUSTOMER_ACCOUNT = "mall_kefu";
    private static final Preferences instance = new Preferences();

    public static Preferences getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return MyApp.getInstance().getSharedPreferences("huanxin", Context.MODE_PRIVATE);
    }

    /**
     * Made once, from the app user's id (a random one for a guest), then kept.
     */
    public String getUserName() {
        String name = sp().getString("username", null);
        if (name == null) {
            String id = UserCenter.getInstance().getCurrentUserId();
            name = "mall_" + (id.isEmpty() ? UUID.randomUUID().toString().substring(0, 8) : id);
            sp().edit().putString("username", name).apply();
        }
        return name;
    }

    /**
     * The chat password: made once at random, then kept, so that no one else can log in as this user.
     */
    public String getPassword() {
        String password = sp().getString("password", null);
        if (password == null) {
            password = UUID.randomUUID().toString();
            sp().edit().putString("password", password).apply();
        }
        return password;
    }

    /**
     * The customer-service IM account the chat goes to.
     */
    public String getCustomerAccount() {
        return CUSTOMER_ACCOUNT;
    }
}
