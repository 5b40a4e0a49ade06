/*
 * Starts the address screen from the caller's context, with two boolean extras both set to true.
 */
package com.zalralio.mall.inkotlin.utils;

import android.content.Context;
import android.content.Intent;

import com.zalralio.mall.ui.AddressActivity_;

public class IntentTo {

    public void toAddress(Context context) {
        Intent intent = new Intent(context, AddressActivity_.class);
        intent.putExtra("address", true);
        intent.putExtra("delegeate", true);
        context.startActivity(intent);
    }
}
