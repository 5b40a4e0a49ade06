/*
 * Walks the checkout screen on ShopTest's server for both the cart path and the single-item path,
 * checking totals, points limits and the order the server receives. checkout() opens
 * PayShopActivity_ from the intent another screen sent, then waits until the freight and points
 * replies have filled the screen. fromCart() and honeysBuyButton() produce that intent from the
 * cart tab or from the goods page. Tests type into the per-shop points fields, tap pay, and read
 * the server's orders, carts and points lists. payWithVipEnding() first rewrites user 1003's grade
 * and membership end so that checkout hits the renewal dialogs.
 */
package com.zalralio.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalralio.mall.MainActivity;
import com.zalralio.mall.MyApp;
import com.zalralio.mall.R;
import com.zalralio.mall.ShopTest;
import com.zalralio.mall.inkotlin.ui.GoodsActivity;
import com.zalralio.mall.inkotlin.ui.InvoicePickActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** User 1003 (合伙人): points A 50 + 30 = 80, B 30; cart: rice x1 at 59 (shop 1), tea set x2 at 128 (shop 2). */
@RunWith(RobolectricTestRunner.class)
public class PayShopActivityTest extends ShopTest {

    /** Checkout as opened by the intent, once its address, points and freight have come. */
    private PayShopActivity_ checkout(Intent intent) {
        // Confirms the intent really targets the checkout screen before opening it.
        assertEquals(PayShopActivity_.class.getName(), intent.getComponent().getClassName());
        PayShopActivity_ p = open(PayShopActivity_.class, intent);
        // Advances the main looper 300 ms, so tasks posted with a delay have run before the wait
        // below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Ready means the freight text has moved off its ￥0.0 start and the points A text is
        // filled.
        until(p, () -> !"运费：￥0.0".equals(text(p, R.id.aps_tv_freight)) && !text(p, R.id.tv_jifen_A).isEmpty());
        return p;
    }

    private PayShopActivity_ fromCart() {
        login("1003", "合伙人");
        MainActivity m = open(MainActivity.class, null);
        m.findViewById(R.id.main_tab_car).performClick();
        // The check for row 1 means both cart rows have loaded before select-all and submit.
        until(m, () -> row(m, R.id.mList, 1) != null);
        // Select-all puts both items, which come from two shops, into the checkout.
        m.findViewById(R.id.all).performClick();
        m.findViewById(R.id.onSubmit).performClick();
        return checkout(shadowOf(m).getNextStartedActivity());
    }

    /** Checkout of one jar of honey (goods 102, 10 yuan, no freight) from its page's buy button. */
    private PayShopActivity_ buyHoney(String user, String grade) {
        return checkout(honeysBuyButton(user, grade));
    }

    /** The checkout intent that the buy button of the honey's page sends. */
    private Intent honeysBuyButton(String user, String grade) {
        login(user, grade);
        GoodsActivity g = open(GoodsActivity.class, new Intent().putExtra("type", 1).putExtra("id", "102"));
        until(g, () -> "野生蜂蜜".equals(text(g, R.id.mTitle)));
        g.findViewById(R.id.onBuy).performClick();
        return shadowOf(g).getNextStartedActivity();
    }

    private EditText pointsA(PayShopActivity_ p) {
        // Points A are typed into the first shop's row of the per-shop list.
        return (EditText) row(p, R.id.rlv_pay_shoper, 0).findViewById(R.id.cet_A);
    }

    @Test
    public void checkoutWithAnAddressCreatesAnOrderAndOpensPayment() {
        PayShopActivity_ p = fromCart();
        assertEquals("收货人：李合伙  13800000003", text(p, R.id.tv_real_name));
        assertEquals("运费：￥18", text(p, R.id.aps_tv_freight));
        // 333.0 is the goods, 59 + 2 × 128 = 315, plus 18 freight.
        assertEquals("应付：￥333.0 元", text(p, R.id.tv_pay_price));
        // another pick of the address fetches the freight again; it is counted once
        p.findViewById(R.id.addressLayout).performClick();
        AddressActivity_ pick = open(AddressActivity_.class, shadowOf(p).getNextStartedActivity());
        until(pick, () -> row(pick, R.id.mList, 0) != null);
        row(pick, R.id.mList, 0).performClick();
        // Waits for the freight request's loading dialog to close; the total must still be 333.0
        // and not 333 + 18 = 351.
        until(p, () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("应付：￥333.0 元", text(p, R.id.tv_pay_price));
        ((EditText) row(p, R.id.rlv_pay_shoper, 1).findViewById(R.id.cet_B)).setText("10");
        // Ten B points typed in the second shop's row take 10 off at once: 333 − 10 = 323.
        assertEquals("应付：￥323.0 元", text(p, R.id.tv_pay_price));
        p.findViewById(R.id.onPay).performClick();
        until(p, () -> shadowOf(p).peekNextStartedActivity() != null);
        Intent pay = shadowOf(p).getNextStartedActivity();
        // Exactly one order is made: price_sum 323 and use_jf_currency 10 match the screen, the
        // freight is sent as yunfei, and the cart is emptied.
        List<JsonObject> orders = server.state().list("orders");
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        assertEquals(MoneyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.get("orders_num").getAsString(), pay.getStringExtra("num"));
        assertEquals("323.0", pay.getStringExtra("price"));
        assertEquals("101", pay.getStringExtra("goodsid"));
        assertEquals("1003", order.get("user_id").getAsString());
        assertEquals(2, order.getAsJsonArray("order_detail").size());
        assertEquals("18", order.get("yunfei").getAsString());
        assertEquals(323, Double.parseDouble(order.get("price_sum").getAsString()), 0);
        assertEquals(10, Double.parseDouble(order.get("use_jf_currency").getAsString()), 0);
        assertTrue(server.state().ofUser("carts", "1003").isEmpty());
    }

    @Test
    public void pointsAboveTheBalanceAreRefusedAndAClearedFieldIsSentAsNone() {
        PayShopActivity_ p = fromCart();
        // A lone "." is not a number; the total stays at 333.0.
        pointsA(p).setText(".");
        assertEquals("应付：￥333.0 元", text(p, R.id.tv_pay_price));
        // 81 is one more than user 1003's 80 A points, so it toasts at once, the pay button is
        // refused, and no order is made.
        pointsA(p).setText("81");
        assertEquals("您的积分不足", ShadowToast.getTextOfLatestToast());
        p.findViewById(R.id.onPay).performClick();
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().list("orders").isEmpty());

        // A cleared field counts as no points, so the order goes through at the full 333.0.
        pointsA(p).setText("");
        p.findViewById(R.id.onPay).performClick();
        until(p, () -> shadowOf(p).peekNextStartedActivity() != null);
        assertEquals("333.0", shadowOf(p).getNextStartedActivity().getStringExtra("price"));
        assertEquals(1, server.state().list("orders").size());
    }

    @Test
    public void unreadableAddressAndPointsRepliesAreReported() {
        // Both replies come back empty, so neither the address nor the points can be read.
        server.php("goods.php", "settle_accounts", r -> "");
        server.php("api.php", "select_jifen", r -> "");
        // open() is used instead of checkout(), whose ready condition would never hold here.
        PayShopActivity_ p = open(PayShopActivity_.class, honeysBuyButton("1003", "合伙人"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Two toasts are expected, one for each emptied reply, and the points A text stays empty.
        until(p, () -> ShadowToast.shownToastCount() == 2);
        assertEquals("数据出错", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(p, R.id.tv_jifen_A));
    }

    /** Checkout from the cart of user 1003, of that grade with the membership ending at vipEnd, once its order button asks. */
    private PayShopActivity_ payWithVipEnding(String grade, long vipEnd) {
        // deadLineCount is a static counter on MyApp; it is zeroed so the reminder count checked
        // later covers only this test.
        MyApp.deadLineCount = 0;
        server.state().user("1003").grade_name = grade;
        // vip_end is in seconds, as the caller's currentTimeMillis() / 1000 shows.
        server.state().user("1003").vip_end = String.valueOf(vipEnd);
        PayShopActivity_ p = fromCart();
        p.findViewById(R.id.onPay).performClick();
        // Waits until the latest dialog is an AlertDialog rather than the loading dialog.
        until(p, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return p;
    }

    @Test
    public void aLapsedBuyerIsAskedToRenewAndNoOrderIsMade() {
        // A guest grade with an end far in the past gets the renewal dialog, so no order is made
        // and both cart rows stay.
        payWithVipEnding("游客", 1500000000L);
        assertTrue(server.state().list("orders").isEmpty());
        assertEquals(2, server.state().ofUser("carts", "1003").size());
    }

    @Test
    public void aMemberNearTheEndIsRemindedOnceThenPays() {
        // Ends ten days from now: 10 × 24 × 3600 = 864000 seconds added to the current time.
        PayShopActivity_ p = payWithVipEnding("合伙人", System.currentTimeMillis() / 1000 + 10 * 24 * 3600);
        // The reminder is counted once, and confirming it goes on to make the order and open
        // payment.
        assertEquals(1, MyApp.deadLineCount);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(p, () -> shadowOf(p).peekNextStartedActivity() != null);
        assertEquals(MoneyActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.state().list("orders").size());
    }

    @Test
    public void anInvoiceTitleAndMailingAddressPickedGoWithTheOrder() {
        PayShopActivity_ p = buyHoney("1002", "会员");
        ((SwitchCompat) p.findViewById(R.id.ii_sc)).setChecked(true);
        // With the invoice switch on, the title is picked in InvoicePickActivity for a result,
        // which is handed back by hand.
        p.findViewById(R.id.ii_tv_invoice_name).performClick();
        Intent toPick = shadowOf(p).getNextStartedActivityForResult().intent;
        InvoicePickActivity pick = open(InvoicePickActivity.class, toPick);
        until(pick, () -> row(pick, R.id.aip_rv, 0) != null);
        row(pick, R.id.aip_rv, 0).performClick();
        shadowOf(p).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // The picked title shows as name and type on two lines.
        assertEquals("张会员\n个人", text(p, R.id.ii_tv_invoice_name));

        // The mailing address comes back from the address screen's tap alone, with no result
        // handed back, and shows as one joined string.
        p.findViewById(R.id.ii_tv_pick_add).performClick();
        AddressActivity_ addresses = open(AddressActivity_.class, shadowOf(p).getNextStartedActivity());
        until(addresses, () -> row(addresses, R.id.mList, 0) != null);
        row(addresses, R.id.mList, 0).performClick();
        assertEquals("四川省成都市武侯区人民南路4段1号", text(p, R.id.ii_tv_pick_add));

        p.findViewById(R.id.onPay).performClick();
        until(p, () -> !server.state().list("orders").isEmpty());
        // The order's invoice field is a JSON string holding the order type, invoice id and
        // address id.
        assertEquals("{\"order_type\":\"2\",\"invo_id\":\"1\",\"addr_id\":\"1\"}",
                server.state().list("orders").get(0).get("invoice").getAsString());
    }

    @Test
    public void aShopPayingUnderOneYuanIsRefused() {
        // Honey costs 10 with no freight, so any amount of points above 9 leaves the shop less
        // than one yuan to pay.
        PayShopActivity_ p = buyHoney("1003", "合伙人");
        // 10 − 9.5 = 0.5, which is below one yuan, so this is refused both as typed and on pay.
        pointsA(p).setText("9.5");
        assertEquals("每个供应商都应至少支付一元人民币", ShadowToast.getTextOfLatestToast());
        p.findViewById(R.id.onPay).performClick();
        assertEquals("请每个供应商都至少需要支付一元", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().list("orders").isEmpty());

        // 10 − 9 = 1 is allowed, so price_sum is 1.
        pointsA(p).setText("9");
        p.findViewById(R.id.onPay).performClick();
        until(p, () -> shadowOf(p).peekNextStartedActivity() != null);
        JsonObject order = server.state().list("orders").get(0);
        assertEquals(1, Double.parseDouble(order.get("price_sum").getAsString()), 0);
        // The first A points record drops from 50 to 41 by the 9 points used.
        assertEquals(41, Double.parseDouble(server.state().ofUser("jifen", "1003").get(0).get("add_jf_limit").getAsString()), 0);
    }
}
