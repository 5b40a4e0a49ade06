/*
 * Plain stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase), not served on Maven
 * Central and not rebuilt here: WeChat's answer, errCode 0 paid, -2 cancelled, other failed.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public int errCode;
}
