/*
 * Plain stand-in for the WeChat SDK's PayReq (com.tencent.mm.sdk.modelpay), not served on Maven
 * Central and not rebuilt here: the fields MoneyActivity fills from the server's WeChat order.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
