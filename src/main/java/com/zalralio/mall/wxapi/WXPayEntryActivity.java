package com.zalralio.mall.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Receives WeChat's answer to a payment (WeChat opens this class by its package name) and keeps it
 * in PAY_STATE for MoneyActivity, which reads it when it comes back to the front.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /** "01" no answer, "00" paid, "02" failed, "03" cancelled. */
    public static String PAY_STATE = "01";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == 0) {
            PAY_STATE = "00";
        } else if (resp.errCode == -2) {
            PAY_STATE = "03";
        } else {
            PAY_STATE = "02";
        }
    }
}
