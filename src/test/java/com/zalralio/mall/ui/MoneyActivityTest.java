/*
 * Exercises the payment screen for one unpaid order of user 1002, which order() adds to the
 * server's orders list before each test. open() builds the screen from the order number, price and
 * title extras, plus an optional goods id, and ticks a payment method. Alipay ends with the
 * failure alert. CMB goes through ZhaoHangActivity's web page, whose result is passed back by
 * hand, and only succeeds on the second try, after PayArea.paid has changed the stored order. A
 * goods pay_type of 2 leaves WeChat as the only choice.
 */
package com.zalralio.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;
import com.zalralio.mall.utils.UserCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.PayArea;

/** Paying an order: every payment service here answers unpaid; CMB asks the server (check_pay). */
@RunWith(RobolectricTestRunner.class)
public class MoneyActivityTest extends TestServer {

    @Before
    public void order() {
        UserCenter.getInstance().setCurrentUserId("1002");
        JsonObject order = new JsonObject();
        order.addProperty("orders_num", "2024000001");
        order.addProperty("user_id", "1002");
        // The order starts unpaid; the CMB test later calls PayArea.paid on this same order
        // number.
        order.addProperty("pay_status", "0");
        server.state().list("orders").add(order);
    }

    /** The order's payment screen with that method chosen, or with none chosen by the test when 0. */
    private ActivityController<MoneyActivity> open(int method, String goodsid) {
        // The num extra matches the orders_num stored by order(), and both the CMB form check and
        // PayArea.paid use that number.
        Intent i = new Intent().putExtra("num", "2024000001").putExtra("price", "88.00").putExtra("title", "shangpin");
        ActivityController<MoneyActivity> c = Robolectric.buildActivity(MoneyActivity.class,
                goodsid == null ? i : i.putExtra("goodsid", goodsid)).setup();
        // method is a RadioButton view id; 0 leaves the choice to the screen, which the pay_type
        // test needs in order to see WeChat picked without help.
        if (method != 0) {
            ((RadioButton) c.get().findViewById(method)).setChecked(true);
        }
        return c;
    }

    private static void assertFailureDialog(String toast) {
        // the loading dialog shows first; wait for the alert with its message
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        // Every caller expects the same alert text; only the toast passed in can differ.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("支付失败请重新支付", message.getText().toString());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayEndsUnpaid() {
        MoneyActivity money = open(R.id.zhifu, null).get();
        assertEquals("确认支付￥88.00", ((TextView) money.findViewById(R.id.submit)).getText().toString());
        money.findViewById(R.id.submit).performClick();
        assertFailureDialog("支付失败");
    }

    @Test
    public void cmbLoadsTheServersFormAndCheckPayDecides() {
        MoneyActivity money = open(R.id.zhaohang, null).get();
        money.findViewById(R.id.submit).performClick();
        // Choosing CMB starts ZhaoHangActivity for a result, and the test builds that page from
        // the same intent.
        Intent asked = shadowOf(money).peekNextStartedActivityForResult().intent;
        ZhaoHangActivity page = Robolectric.buildActivity(ZhaoHangActivity.class, asked).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.wv));
        // The page loads its form as data with a base URL, so the test waits for that call and
        // then checks the form's action and its HTML-escaped JSON order number and amount.
        idleUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        String form = web.getLastLoadDataWithBaseURL().data;
        assertTrue(form, form.contains("action=\"https://netpay.cmb.example/pay\""));
        assertTrue(form, form.contains("&quot;orders_num&quot;:&quot;2024000001&quot;"));
        assertTrue(form, form.contains("&quot;amount&quot;:&quot;88.00&quot;"));
        // Backing out of the page, once its result is handed back, ends in the failure alert while
        // the stored order is still unpaid.
        page.onBackPressed();
        shadowOf(money).receiveResult(asked, shadowOf(page).getResultCode(), null);
        assertFailureDialog("支付失败");

        // Marks the stored order paid, so the check on the second attempt finds it paid.
        PayArea.paid(server.state(), "2024000001");
        MoneyActivity again = open(R.id.zhaohang, null).get();
        again.findViewById(R.id.submit).performClick();
        asked = shadowOf(again).peekNextStartedActivityForResult().intent;
        page = Robolectric.buildActivity(ZhaoHangActivity.class, asked).setup().get();
        WebView wv = (WebView) page.findViewById(R.id.wv);
        // The test calls the page's WebViewClient directly with this URL, and the next assertion
        // shows that doing so sets RESULT_OK.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://cmbnprm/");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(again).receiveResult(asked, shadowOf(page).getResultCode(), null);
        // Success shows the success toast and closes the screen with RESULT_OK for its own caller.
        idleUntil(again::isFinishing);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    @Test
    public void goodsPayTypeTwoLeavesOnlyWechat() {
        JsonObject goods = new JsonObject();
        goods.addProperty("id", "7");
        goods.addProperty("pay_type", "2");
        // Goods 7 must be on the server before open(), because the screen is given it through the
        // goodsid extra.
        server.state().list("goods").add(goods);
        MoneyActivity money = open(0, "7").get();
        RadioButton wechat = (RadioButton) money.findViewById(R.id.wechat);
        // The screen ticks WeChat by itself, so the test waits for that before checking which
        // options are hidden.
        idleUntil(wechat::isChecked);
        // Each other option is checked as hidden twice: once for its radio button and once for its
        // label view.
        for (int id : new int[] {R.id.zhifu, R.id.am_tv_pay_zfb, R.id.yinglian, R.id.am_tv_pay_yl, R.id.zhaohang, R.id.am_tv_pay_zhaohang}) {
            assertEquals(View.GONE, money.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, wechat.getVisibility());
    }
}
