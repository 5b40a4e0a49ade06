/*
 * Part of the plain UnionPay stand-in (see UPPayAssistEx): answers the payment unpaid at once, with
 * the result extra "pay_result" = "fail", and closes.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayAnswerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        finish();
    }
}
