package com.zalralio.mall.bean;

import java.util.Map;

/**
 * What PayTask.payV2 answers: resultStatus "9000" is paid; result is the signed answer to check.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
