/*
 * Plain stand-in for the WeChat SDK's IWXAPIEventHandler (com.tencent.mm.sdk.openapi), not served on
 * Maven Central and not rebuilt here: the receiver of WeChat's answers (WXPayEntryActivity).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
