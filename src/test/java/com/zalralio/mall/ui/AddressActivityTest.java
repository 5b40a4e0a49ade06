/*
 * Drives the address list screen as user 1002 against the TestServer's state, checking what rows
 * show, what the server stores, and what is posted when a row is picked. Each test opens the
 * screen with the "address" extra, which sets whether a row tap picks, and waits for the expected
 * row count. It then works the add or edit dialog through save() and reads the stored addresses
 * through held(). A Picked subscriber is registered on the default EventBus before each test and
 * unregistered after it, so picked.event stays null unless the screen posts an event.
 */
package com.zalralio.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;
import com.zalralio.mall.event.AddressEvent;
import com.zalralio.mall.utils.UserCenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest extends TestServer {

    /** Keeps the AddressEvent the screen posts, as PayShopActivity and ReceivePrizeActivity hear it. */
    public static class Picked {
        /**
         * Only the latest posted event is kept, since onEvent overwrites it; it stays null until
         * something is posted.
         */
        AddressEvent event;

        @Subscribe
        public void onEvent(AddressEvent e) {
            event = e;
        }
    }

    /**
     * JUnit builds a new test object for each test, so each test gets its own Picked and an event
     * from one test is not seen by the next.
     */
    private final Picked picked = new Picked();

    @Before
    public void logIn() {
        // Set before any screen opens, so the screen's requests run as 1002, the same user that
        // held() reads.
        UserCenter.getInstance().setCurrentUserId("1002");
        EventBus.getDefault().register(picked);
    }

    @After
    public void stopListening() {
        // EventBus.getDefault() is shared by the whole process, so without this the Picked of a
        // finished test would stay subscribed.
        EventBus.getDefault().unregister(picked);
    }

    private static AddressActivity_ open(boolean pick, int rows) {
        // pick=true opens the screen to pick a row, which changes both the title and what a row
        // tap does.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AddressActivity_.class).putExtra("address", pick);
        AddressActivity_ a = Robolectric.buildActivity(AddressActivity_.class, in).setup().get();
        // Returns only once the adapter holds the expected number of rows; user 1002 starts with
        // one row.
        idleUntil(() -> a.mList.getAdapter().getItemCount() == rows);
        return a;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static AlertDialog form() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void save(AlertDialog form, String... values) {
        // Values fill the fields in this order: name, phone, province, city, district, street;
        // passing fewer values leaves the later fields as they are.
        int[] ids = {R.id.da_et_name, R.id.da_et_phone, R.id.da_et_prov, R.id.da_et_city, R.id.da_et_dist, R.id.da_et_address};
        for (int i = 0; i < values.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
        // The positive button is clicked even when a field is empty, so the screen's own check
        // decides whether the dialog stays open.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private List<JsonObject> held() {
        // Reads the server's stored address objects for user 1002, so assertions check what was
        // saved and not only what the list shows.
        return server.state().ofUser("addresses", "1002");
    }

    @Test
    public void addAnAddressMakeItTheDefaultAndPickIt() {
        AddressActivity_ a = open(true, 1);
        assertEquals("选择收货地址", a.tiTitle.getText().toString());
        a.findViewById(R.id.onAdd).performClick();
        save(form(), "李四", "13900000000", "北京市", "北京市", "海淀区", "中关村1号");
        idleUntil(() -> a.mList.getAdapter().getItemCount() == 2);
        View added = row(a.mList, 1);
        // The row joins name and phone with two spaces, and joins province, city, district and
        // street with no separator.
        assertEquals("李四  13900000000", text(added, R.id.ia_tv_name));
        assertEquals("北京市北京市海淀区中关村1号", text(added, R.id.ia_tv_address));
        assertEquals("设为默认", text(added, R.id.ia_tv_default));

        // Making row 1 the default moves the mark off row 0 on screen; on the server the default
        // has status "1" and the other row "0".
        added.findViewById(R.id.ia_tv_default).performClick();
        idleUntil(() -> "默认地址".equals(text(row(a.mList, 1), R.id.ia_tv_default)));
        assertEquals("设为默认", text(row(a.mList, 0), R.id.ia_tv_default));
        assertEquals("0", held().get(0).get("status").getAsString());
        assertEquals("1", held().get(1).get("status").getAsString());

        // The screen was opened to pick, so this tap posts an AddressEvent carrying the row's
        // fields and server id, then closes the screen.
        row(a.mList, 1).performClick();
        assertEquals("李四", picked.event.getName());
        assertEquals("北京市北京市海淀区中关村1号", picked.event.getAddress());
        assertEquals("13900000000", picked.event.getPhone());
        assertEquals(held().get(1).get("id").getAsString(), picked.event.add_id);
        assertFalse(picked.event.forDelegate);
        assertTrue(a.isFinishing());
    }

    @Test
    public void editWarnsOfAnEmptyFieldThenSavesAndDeleteRemoves() {
        AddressActivity_ a = open(false, 1);
        row(a.mList, 0).performClick();
        assertNull("a tap picks only when opened to pick", picked.event);
        assertFalse(a.isFinishing());

        // Edit opens the dialog already filled with the row's current values, as the name check
        // confirms.
        row(a.mList, 0).findViewById(R.id.ia_tv_edit).performClick();
        AlertDialog form = form();
        assertEquals("张会员", ((EditText) form.findViewById(R.id.da_et_name)).getText().toString());
        // An empty street is refused with a toast, and the dialog stays open for a second save
        // with all fields filled.
        save(form, "张会员", "13800000002", "四川省", "成都市", "武侯区", "");
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        save(form, "张会员", "13800000002", "四川省", "成都市", "锦江区", "春熙路2号");
        idleUntil(() -> text(row(a.mList, 0), R.id.ia_tv_address).equals("四川省成都市锦江区春熙路2号"));
        assertEquals("春熙路2号", held().get(0).get("address").getAsString());

        // Delete removes the row both from the list and from the server's store.
        row(a.mList, 0).findViewById(R.id.ia_tv_delete).performClick();
        idleUntil(() -> a.mList.getAdapter().getItemCount() == 0);
        assertTrue(held().isEmpty());
    }
}
