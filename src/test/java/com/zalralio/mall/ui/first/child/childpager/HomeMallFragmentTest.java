/*
 * Hosts the mall home fragment in a bare FragmentActivity on a tall screen and waits for five rows
 * from the server. It checks the flash-sale row's stock and countdown and the category row's
 * hidden limit view. Taps on the flash goods, a category, a top picture and the travel link are
 * then checked through the intents they start: target class, ids, sort level, and the sale's start
 * and end times.
 */
package com.zalralio.mall.ui.first.child.childpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;
import com.zalralio.mall.inkotlin.ui.GoodsActivity;
import com.zalralio.mall.inkotlin.ui.HomeTravelActivity;
import com.zalralio.mall.inkotlin.ui.SortActivity;
import com.zalralio.mall.utils.KV;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older mall home: the server's rows, and what its taps open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeMallFragmentTest extends TestServer {

    @Test
    public void showsTheServersRowsAndOpensGoodsCategoriesAndTravel() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its RecyclerView can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomeMallFragment.newInstance()).commitNow();
        RecyclerView rv = (RecyclerView) host.findViewById(R.id.fhm_rv);
        // RecyclerView creates children only for rows that fit on screen, so the h1600dp height in
        // @Config leaves room for all five.
        idleUntil(() -> rv.getChildCount() == 5);

        // Row 2 is the flash-sale goods with its stock and time; row 3 a category.
        View flash = rv.getChildAt(2);
        assertEquals("总共100份", ((TextView) flash.findViewById(R.id.rest)).getText().toString());
        assertEquals(true, ((TextView) flash.findViewById(R.id.time)).getText().toString().startsWith("距离活动结束："));
        assertEquals(View.GONE, rv.getChildAt(3).findViewById(R.id.limit).getVisibility());

        flash.findViewById(R.id.it_img).performClick();
        // Runs queued main-looper work, so any start the tap posted has happened before the intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent goods = shadowOf(host).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("101", goods.getStringExtra("id"));
        // Expected extras are the sale's start and end, parsed in the JVM's default time zone and
        // written as millisecond strings.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals(String.valueOf(f.parse("2024-05-01 00:00:00").getTime()), goods.getStringExtra(KV.START_TIME));
        assertEquals(String.valueOf(f.parse("2030-01-01 00:00:00").getTime()), goods.getStringExtra(KV.END_TIME));

        rv.getChildAt(3).findViewById(R.id.it_img).performClick();
        Intent second = shadowOf(host).getNextStartedActivity();
        assertEquals(SortActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("11", second.getStringExtra("id"));
        // The category row opens SortActivity at the second level with its category id; the top
        // picture below opens the first level.
        assertEquals(SortActivity.Companion.getCLASS_SECOND(), second.getIntExtra("sort", -1));

        rv.getChildAt(0).findViewById(R.id.iv_home_mall_pic_1).performClick();
        Intent first = shadowOf(host).getNextStartedActivity();
        assertEquals("1", first.getStringExtra("id"));
        assertEquals(SortActivity.Companion.getCLASS_FIRST(), first.getIntExtra("sort", -1));

        rv.getChildAt(0).findViewById(R.id.toTravel).performClick();
        assertEquals(HomeTravelActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
