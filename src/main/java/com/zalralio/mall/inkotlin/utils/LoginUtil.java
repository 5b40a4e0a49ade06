/*
 * Starts the login screen from the given context with a plain intent carrying no extras.
 */
package com.zalralio.mall.inkotlin.utils;

import android.content.Context;
import android.content.Intent;

import com.zalralio.mall.ui.LoginActivity_;

public class LoginUtil {
    public void go(Context context) {
        context.startActivity(new Intent(context, LoginActivity_.class));
    }
}
