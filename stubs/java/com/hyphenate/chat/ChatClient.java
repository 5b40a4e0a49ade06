/*
 * Plain stand-in for the Hyphenate customer-service SDK's ChatClient (com.hyphenate.chat), which is
 * not served and not rebuilt: there is no chat server. Written from this project's calls, it keeps
 * the chat accounts and the logged-in one on the device (SharedPreferences), so that the project's
 * huanxin code runs its own path: register, log in, open its chat screen. Callbacks come at once,
 * on the calling thread.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    private static final ChatClient INSTANCE = new ChatClient();
    private static final String ACCOUNT = "account.";
    private static final String CURRENT = "current";

    private SharedPreferences accounts;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public static class Options {
        private String appkey;

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public void setTenantId(String tenantId) {
            // one tenant only: there is no server to tell it to
        }
    }

    /** False when the options name no app key. */
    public boolean init(Context context, Options options) {
        accounts = context.getApplicationContext().getSharedPreferences("chat_stand_in", Context.MODE_PRIVATE);
        return options.appkey != null && !options.appkey.isEmpty();
    }

    /** Errors: 205 for an empty user name, 203 when the user exists. */
    public void createAccount(String username, String password, Callback callback) {
        if (username == null || username.isEmpty()) {
            callback.onError(205, "illegal user name");
        } else if (accounts.contains(ACCOUNT + username)) {
            callback.onError(203, "user already exists");
        } else {
            accounts.edit().putString(ACCOUNT + username, password).apply();
            callback.onSuccess();
        }
    }

    /** Error 202 when the user is unknown or the password differs. */
    public void login(String username, String password, Callback callback) {
        if (password == null || !password.equals(accounts.getString(ACCOUNT + username, null))) {
            callback.onError(202, "wrong user name or password");
        } else {
            accounts.edit().putString(CURRENT, username).apply();
            callback.onSuccess();
        }
    }

    /** True once a login succeeded on this device. */
    public boolean isLoggedInBefore() {
        return accounts.contains(CURRENT);
    }
}
