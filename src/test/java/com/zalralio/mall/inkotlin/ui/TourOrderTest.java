/*
 * Fills in a tour order form as user 1002 and checks both what it refuses and the order and
 * payment it produces. open() builds the form as the tour page would, with one adult and one
 * child, and each traveller row is edited in a separate NewContactsActivity. edit() only peeks at
 * the started intent, so that save() can take it off the queue and pair it with the edit screen's
 * result. The two must therefore be called in that order for each row. The successful test then
 * reads the created order, its people and the tour's stock from server state.
 */
package com.zalralio.mall.inkotlin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;
import com.zalralio.mall.ui.MoneyActivity;
import com.zalralio.mall.utils.UserCenter;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TourOrderTest extends TestServer {

    @Before
    public void logIn() {
        UserCenter.getInstance().setCurrentUserId("1002");
    }

    /** The order form as the tour page opens it: tour 201 (1280 an adult, 680 a child), one adult and one child. */
    private static TourOrderActivity open() {
        // One adult at 1280 plus one child at 680 makes the 1960 that the submit button shows.
        Intent in = new Intent().putExtra("id", "201").putExtra("title", "桂林山水三日游").putExtra("adult", 1)
                .putExtra("child", 1).putExtra("price", "1280").putExtra("price_et", "680");
        return Robolectric.buildActivity(TourOrderActivity.class, in).setup().get();
    }

    private static View traveller(TourOrderActivity a, int i) {
        return row((RecyclerView) a.findViewById(R.id.ipc_rv), i);
    }

    /** Taps traveller row i and opens the NewContactsActivity that the tap starts. */
    private static NewContactsActivity edit(TourOrderActivity a, int i) {
        traveller(a, i).performClick();
        // Peeking leaves the intent queued, so that save() can take it.
        Intent toEdit = shadowOf(a).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(NewContactsActivity.class, toEdit).setup().get();
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Saves the traveller screen and hands its result back to the order form. */
    private static void save(TourOrderActivity a, NewContactsActivity edit) {
        edit.findViewById(R.id.anc_tv_save).performClick();
        // Only a save that passes the checks finishes the edit screen; a refused save fails here.
        assertTrue(edit.isFinishing());
        ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        // Hands back the result code and intent the edit screen set, as the framework would when
        // it finishes.
        shadowOf(a).receiveResult(sent.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private static void contact(TourOrderActivity a, String name, String phone, String email) {
        fill(a, R.id.ipc_et_name, name);
        fill(a, R.id.ipc_et_phone, phone);
        fill(a, R.id.ipc_et_email, email);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private List<JsonObject> orders() {
        return server.state().ofUser("orders", "1002");
    }

    @Test
    public void twoTravellersAndAContactMakeATravelOrderAndOpenPayment() {
        TourOrderActivity a = open();
        // 1280 × 1 + 680 × 1 = 1960, shown after a yuan sign.
        assertEquals("提交订单 ￥1960", text(a.getWindow().getDecorView(), R.id.ato_tv_submit));
        // Adult rows come first, then the child row.
        assertEquals("成人", text(traveller(a, 0), R.id.ic_tv_type));
        assertEquals("儿童", text(traveller(a, 1), R.id.ic_tv_type));

        NewContactsActivity leader = edit(a, 0);
        fill(leader, R.id.anc_et_name, "王大");
        fill(leader, R.id.anc_et_num, "510101199001011234");
        fill(leader, R.id.anc_et_phone, "13900000001");
        save(a, leader);
        NewContactsActivity child = edit(a, 1);
        fill(child, R.id.anc_et_name, "王小");
        // The child's card type is changed through the dialog's position 1, which the order later
        // stores as card_type "2".
        child.findViewById(R.id.anc_tv_type).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        fill(child, R.id.anc_et_num, "E12345678");
        save(a, child);
        assertEquals("王大", text(traveller(a, 0), R.id.ic_tv_name));
        assertEquals("王小", text(traveller(a, 1), R.id.ic_tv_name));

        contact(a, "王大", "13900000001", "wang@example.com");
        a.findViewById(R.id.ato_tv_submit).performClick();
        // Submitting sends the order first, and payment opens only once the answer arrives.
        idleUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);

        Intent pay = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MoneyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, orders().size());
        JsonObject order = orders().get(0);
        // Payment is for this order's number and total, and isgoods false marks it as a tour
        // rather than goods.
        assertEquals(order.get("orders_num").getAsString(), pay.getStringExtra("num"));
        assertEquals("1960", pay.getStringExtra("price"));
        assertFalse(pay.getBooleanExtra("isgoods", true));
        assertEquals("1", order.get("order_type").getAsString());
        assertEquals("wang@example.com", order.get("email").getAsString());
        JsonArray people = order.getAsJsonArray("person");
        // The leader kept the default card type, "1".
        assertEquals("1", people.get(0).getAsJsonObject().get("card_type").getAsString());
        assertEquals("2", people.get(1).getAsJsonObject().get("card_type").getAsString());
        assertEquals("E12345678", people.get(1).getAsJsonObject().get("card_num").getAsString());
        // After this order, the first tour's stock reads 19 for adults and 9 for children.
        JsonObject tour = server.state().list("tours").get(0);
        assertEquals("19", tour.get("kucun").getAsString());
        assertEquals("9", tour.get("kucun_et").getAsString());
    }

    @Test
    public void aMissingTravellerAnEmptyContactFieldAndABadEmailAreRefused() {
        TourOrderActivity a = open();
        NewContactsActivity leader = edit(a, 0);
        fill(leader, R.id.anc_et_name, "王大");
        fill(leader, R.id.anc_et_num, "510101199001011234");
        fill(leader, R.id.anc_et_phone, "13900000001");
        save(a, leader);
        contact(a, "王大", "13900000001", "wang@example.com");
        a.findViewById(R.id.ato_tv_submit).performClick();
        // The child row is still empty, so the form refuses with the incomplete-traveller message.
        assertEquals("请填写完整的出行人信息", ShadowToast.getTextOfLatestToast());

        NewContactsActivity child = edit(a, 1);
        fill(child, R.id.anc_et_name, "王小");
        // The child is saved with name and ID number only, so a phone is not required for a
        // traveller who is not the representative.
        fill(child, R.id.anc_et_num, "510101201501011234");
        save(a, child);
        // With an empty contact phone, the contact check fails.
        contact(a, "王大", "", "wang@example.com");
        a.findViewById(R.id.ato_tv_submit).performClick();
        assertEquals("请填写完整的联系人信息", ShadowToast.getTextOfLatestToast());

        // An email address with no dot after the at sign fails the email check.
        contact(a, "王大", "13900000001", "wang@example");
        a.findViewById(R.id.ato_tv_submit).performClick();
        assertEquals("请填写正确的邮箱", ShadowToast.getTextOfLatestToast());
        // None of the three refusals started payment or created an order.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertTrue(orders().isEmpty());
    }

    @Test
    public void theRepresentativeKeepsTheIdCardAndMustGiveAPhone() {
        TourOrderActivity a = open();
        NewContactsActivity leader = edit(a, 0);
        // The first traveller is the representative, whose card type cannot be moved off the ID
        // card.
        leader.findViewById(R.id.anc_tv_type).performClick();
        assertEquals("旅游代表证件只能为身份证", ShadowToast.getTextOfLatestToast());
        fill(leader, R.id.anc_et_name, "王大");
        fill(leader, R.id.anc_et_num, "510101199001011234");
        // Saving without a phone is refused, and the screen stays open.
        leader.findViewById(R.id.anc_tv_save).performClick();
        assertEquals("旅游代表必须输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(leader.isFinishing());
    }
}
