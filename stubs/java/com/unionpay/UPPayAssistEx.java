/*
 * Plain stand-in for the UnionPay SDK's UPPayAssistEx (com.unionpay), not served on Maven Central and
 * not rebuilt here. There is no UnionPay: startPay opens UPPayAnswerActivity, which answers the
 * payment unpaid ("pay_result" = "fail") to the caller's onActivityResult, as UnionPay answers it.
 * Written from this project's caller (MoneyActivity).
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public final class UPPayAssistEx {

    static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, UPPayAnswerActivity.class).putExtra("tn", tn), REQUEST_CODE);
    }
}
