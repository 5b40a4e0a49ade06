/*
 * Plain stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi), not served on Maven Central
 * and not rebuilt here; see WXAPIFactory. Only the members this project calls.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Asks for a payment; the answer reaches the app's WXPayEntryActivity. */
    boolean sendReq(PayReq req);

    /** Hands an answer that reached WXPayEntryActivity to the handler; false when the intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
