/*
 * Follows a guest, user 1001, buying VIP. The buy screen asks MoneyActivity for a result, and the
 * test builds that payment screen from the same intent. It makes the Alipay task report paid, then
 * hands the payment screen's result code back to the buy screen, which toasts success and closes.
 */
package com.zalralio.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;
import com.zalralio.mall.utils.UserCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyVipActivityTest extends TestServer {

    /**
     * PayTask.resultStatus is static, so it is reset after each test; otherwise the paid answer
     * set here would reach the other tests.
     */
    @After
    public void alipayUnpaidAgain() {
        PayTask.resultStatus = "4000";
    }

    @Test
    public void guestBuysAYearOfVip() {
        UserCenter.getInstance().setCurrentUserId("1001");
        BuyVipActivity_ buy = Robolectric.buildActivity(BuyVipActivity_.class).setup().get();
        buy.findViewById(R.id.onBuy).performClick();
        // The intent is only peeked, so it can be read again below and passed back as the request
        // in receiveResult.
        idleUntil(() -> shadowOf(buy).peekNextStartedActivityForResult() != null);
        Intent asked = shadowOf(buy).peekNextStartedActivityForResult().intent;
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class, asked).setup().get();
        // For this purchase the zhaohang option is hidden, and the button shows the 365.00 price
        // carried by the buy screen's intent.
        assertEquals(View.GONE, money.findViewById(R.id.zhaohang).getVisibility());
        assertEquals("确认支付￥365.00", ((TextView) money.findViewById(R.id.submit)).getText().toString());

        PayTask.resultStatus = "9000";   // the payer pays in Alipay
        money.findViewById(R.id.submit).performClick();
        idleUntil(money::isFinishing);
        // The two activities were built separately, so the payment result is delivered to the buy
        // screen by hand.
        shadowOf(buy).receiveResult(asked, shadowOf(money).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(money).getResultCode());
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(buy.isFinishing());
    }
}
