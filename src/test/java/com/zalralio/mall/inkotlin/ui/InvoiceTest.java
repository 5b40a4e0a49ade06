/*
 * Drives the invoice picker and the invoice form as user 1002, checking both what the screens show
 * and the invoices the server state holds for that user. The picker starts with one row, and
 * held() reads the server's records directly, so its counts show what the screens actually sent.
 * The add test relays the form's result back to the picker by hand with receiveResult, because
 * Robolectric does not deliver it. It then waits for the picker's list to reload.
 */
package com.zalralio.mall.inkotlin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;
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
public class InvoiceTest extends TestServer {

    /**
     * Every test here acts as user 1002, so held() and the picker both read that user's invoices.
     */
    @Before
    public void logIn() {
        UserCenter.getInstance().setCurrentUserId("1002");
    }

    private static RecyclerView list(InvoicePickActivity a) {
        return (RecyclerView) a.findViewById(R.id.aip_rv);
    }

    /**
     * Builds the picker from the given intent (null in both tests) and returns only once its
     * adapter reports the expected row count, so callers can index rows at once.
     */
    private static InvoicePickActivity openPick(Intent in, int rows) {
        InvoicePickActivity a = Robolectric.buildActivity(InvoicePickActivity.class, in).setup().get();
        idleUntil(() -> list(a).getAdapter().getItemCount() == rows);
        return a;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private List<JsonObject> held() {
        return server.state().ofUser("invoices", "1002");
    }

    @Test
    public void aCompanyTitleNeedsATaxNumberAPersonalOneIsAddedAndListed() {
        InvoicePickActivity pick = openPick(null, 1);
        pick.findViewById(R.id.aip_tv_add).performClick();
        ShadowActivity.IntentForResult toAdd = shadowOf(pick).getNextStartedActivityForResult();
        InvoiceAddActivity add = Robolectric.buildActivity(InvoiceAddActivity.class, toAdd.intent).setup().get();

        ((EditText) add.findViewById(R.id.aii_et_invoice_name)).setText("李四");
        add.findViewById(R.id.aii_tv_submit).performClick();
        // The form was submitted with a name only while the default type still shows the
        // tax-number field, so it is refused: it stays open and the server still holds just one
        // invoice.
        assertEquals("请输入税号", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(1, held().size());

        add.findViewById(R.id.aii_tv_invoice_type).performClick();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing position 1 of the type dialog hides the tax-number block, after which the same
        // name alone is enough to submit.
        types.getListView().performItemClick(null, 1, 1);
        assertEquals(View.GONE, add.findViewById(R.id.aii_ll_num).getVisibility());
        add.findViewById(R.id.aii_tv_submit).performClick();
        idleUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The new invoice lands at index 1 and records type "1", which the picker later shows as
        // "类型：个人".
        assertEquals("1", held().get(1).get("invo_type").getAsString());

        // Hands the form's RESULT_OK back to the picker as the framework would; the picker reloads
        // and grows from 1 to 2 rows.
        shadowOf(pick).receiveResult(toAdd.intent, Activity.RESULT_OK, null);
        idleUntil(() -> list(pick).getAdapter().getItemCount() == 2);
        assertEquals("李四", text(row(list(pick), 1), R.id.ii_tv_name));
        assertEquals("类型：个人", text(row(list(pick), 1), R.id.ii_tv_type));
    }

    @Test
    public void inEditModeARowIsDeletedNotPicked() {
        InvoicePickActivity pick = openPick(null, 1);
        // Edit mode relabels the button to "完成" and shows a delete icon on each row.
        pick.findViewById(R.id.aip_tv_edit).performClick();
        assertEquals("完成", ((TextView) pick.findViewById(R.id.aip_tv_edit)).getText().toString());
        View first = row(list(pick), 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.ii_iv_del).getVisibility());
        // In edit mode a row tap must not pick the invoice, so the picker stays open.
        first.performClick();
        assertFalse(pick.isFinishing());

        // Deleting the only invoice empties both the list and the server's records for user 1002.
        first.findViewById(R.id.ii_iv_del).performClick();
        idleUntil(() -> list(pick).getAdapter().getItemCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(held().isEmpty());
    }
}
