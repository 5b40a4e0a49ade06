/*
 * Tests the cart tab for user 1003, logged in through ShopTest: how ticking items or shops and
 * changing a count move the total, and how edit mode deletes every line. cart() waits for the
 * second row before returning, so the items of both shops are on screen.
 */
package com.zalralio.mall.ui.third.child;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;
import com.zalralio.mall.MainActivity;
import com.zalralio.mall.R;
import com.zalralio.mall.ShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The seeded cart of user 1003: rice 5kg x1 at 59 (shop 1), a tea set x2 at 128 (shop 2). */
@RunWith(RobolectricTestRunner.class)
public class ShopCarFragmentTest extends ShopTest {

    private MainActivity cart() {
        login("1003", "合伙人");
        MainActivity m = open(MainActivity.class, null);
        m.findViewById(R.id.main_tab_car).performClick();
        until(m, () -> row(m, R.id.mList, 1) != null);
        return m;
    }

    /**
     * Counts the server's cart rows for user 1003, to check that the deletion reached the server.
     */
    private int linesOf1003() {
        int n = 0;
        for (JsonObject c : server.state().list("carts")) {
            if (c.get("user_id").getAsString().equals("1003")) n++;
        }
        return n;
    }

    @Test
    public void changingACountChangesTheTotal() {
        // Nothing is ticked at first, so the total is 0.0. Ticking the rice gives 59.0, and adding
        // one gives 2 x 59 = 118.0 once the server confirms. Ticking shop 2 then adds the tea
        // sets, 2 x 128 = 256, for 374.0.
        MainActivity m = cart();
        assertEquals("合计：￥0.0", text(m, R.id.mPrice));
        row(m, R.id.mList, 0).findViewById(R.id.isc_check).performClick();
        assertEquals("合计：￥59.0", text(m, R.id.mPrice));
        row(m, R.id.mList, 0).findViewById(R.id.isc_add).performClick();
        until(m, () -> "合计：￥118.0".equals(text(m, R.id.mPrice)));
        // The first cart row on the server is taken to be the rice line.
        assertEquals("2", server.state().list("carts").get(0).get("goods_num").getAsString());
        row(m, R.id.mList, 1).findViewById(R.id.isc_shop_check).performClick();
        assertEquals("合计：￥374.0", text(m, R.id.mPrice));
    }

    @Test
    public void deleteEmptiesIt() {
        MainActivity m = cart();
        // The title's text button switches the cart to edit mode, which turns the submit button
        // into delete; all then ticks every line.
        m.findViewById(R.id.tiText).performClick();
        assertEquals("删除", text(m, R.id.onSubmit));
        m.findViewById(R.id.all).performClick();
        m.findViewById(R.id.onSubmit).performClick();
        until(m, () -> m.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, linesOf1003());
    }
}
