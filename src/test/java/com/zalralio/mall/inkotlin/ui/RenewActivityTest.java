/*
 * Checks that renewing as user 1001 creates a VIP order on the server and opens payment for
 * exactly that order. The test waits for the started activity, then reads the first vip_orders
 * record and matches its number against the payment intent's extras.
 */
package com.zalralio.mall.inkotlin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;
import com.zalralio.mall.ui.MoneyActivity;
import com.zalralio.mall.utils.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RenewActivityTest extends TestServer {

    @Test
    public void renewingPaysTheServersVipOrder() {
        UserCenter.getInstance().setCurrentUserId("1001");
        RenewActivity renew = Robolectric.buildActivity(RenewActivity.class).setup().get();
        renew.findViewById(R.id.ar_btn_renew).performClick();
        // The payment screen is started only after the server's answer, so the test waits for it
        // before reading the order.
        idleUntil(() -> shadowOf(renew).peekNextStartedActivityForResult() != null);

        JsonObject order = server.state().list("vip_orders").get(0);
        assertEquals("1001", order.get("user_id").getAsString());
        Intent pay = shadowOf(renew).getNextStartedActivityForResult().intent;
        assertEquals(MoneyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.get("orders_num").getAsString(), pay.getStringExtra("num"));
        // The price is the fixed "365.00", and buyvip true marks the payment as a membership
        // purchase.
        assertEquals("365.00", pay.getStringExtra("price"));
        assertTrue(pay.getBooleanExtra("buyvip", false));
    }
}
