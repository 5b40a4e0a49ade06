/*
 * Plain stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), not served on Maven Central and
 * not rebuilt here: there is no Alipay, so every payment answers unpaid (resultStatus other than
 * "9000"). Written from this project's callers (MoneyActivity): the constructor and payV2.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** What payV2 answers: "4000", not paid. Only code among the tests sets "9000" (paid). */
    public static volatile String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    /** Takes the order string from the app's server; answers resultStatus and result (the order string when paid). */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "9000".equals(resultStatus) ? orderInfo : "");
        return result;
    }
}
