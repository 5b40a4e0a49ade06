/*
 * Robolectric tests for the advanced search screen: picking a hot word, reading the default
 * departure city, dragging a price range and opening the result list. A second test checks that an
 * empty keyword or city is refused with a toast and starts no activity. The price range is set
 * through real touch events whose x positions are computed from thumb values.
 */
package com.zalralio.mall.inkotlin.ui;

import static com.zalralio.mall.inkotlin.ui.TravelHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fyales.tagcloud.library.TagCloudLayout;
import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;
import com.zalralio.mall.inkotlin.adapter.utils.RangeSeekBar;
import com.zalralio.mall.inkotlin.utils.HomeTravelLocUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TravelSearchTest extends TestServer {

    @Before
    public void noCityPickedOnTheHome() {
        // The selected city is held in a static companion field, so it is cleared before each test
        // and the default city is what the screen starts from.
        HomeTravelLocUtil.Companion.setSELECTED_CITY("");
    }

    /** Drags the thumb at value {@code from} to value {@code to}. */
    private static void drag(RangeSeekBar bar, float from, float to) {
        // Thumbs sit 10 dp in from each edge, so values from 0 to MAX map onto the track between x
        // = r and x = width − r; value 0 lands at x = r and value MAX at x = r + track.
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        float track = bar.getWidth() - 2 * r;
        long t = SystemClock.uptimeMillis();
        // DOWN at the old value grabs that thumb, MOVE carries it to the new value and UP releases
        // it there; all three use one timestamp and y = 5.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r + track * from / RangeSeekBar.MAX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, r + track * to / RangeSeekBar.MAX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, r + track * to / RangeSeekBar.MAX, 5, 0));
    }

    @Test
    public void aHotWordTheDefaultCityAndAPriceRangeListTheMatchingTours() {
        HighSearchActivity search = Robolectric.buildActivity(HighSearchActivity.class).setup().get();
        View screen = search.getWindow().getDecorView();
        TagCloudLayout words = (TagCloudLayout) search.findViewById(R.id.ahs_tag_cloud);
        // The four hot words come from the server, so they are awaited before the first one is
        // clicked.
        idleUntil(() -> words.getChildCount() == 4);
        assertEquals("桂林", text(screen, R.id.ahs_tv_city));
        words.getChildAt(0).performClick();
        assertEquals("两日游", ((EditText) search.findViewById(R.id.ahs_et_key_word)).getText().toString());
        RangeSeekBar price = (RangeSeekBar) search.findViewById(R.id.ahs_range);
        // The lower thumb moves from 0 to 600, then the upper thumb moves from MAX down to 1000.
        drag(price, 0, 600);
        drag(price, RangeSeekBar.MAX, 1000);
        assertEquals("600元 - 1000元", text(screen, R.id.ahs_tv_price));

        search.findViewById(R.id.ahs_submit).performClick();
        HighSearchResultActivity result = Robolectric.buildActivity(HighSearchResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView tours = (RecyclerView) result.findViewById(R.id.ahsr_rv);
        idleUntil(() -> tours.getAdapter() != null);
        assertEquals(2, tours.getAdapter().getItemCount());
        assertEquals("阳朔西街两日游", text(row(tours, 0), R.id.is_tv_name));
        assertEquals("￥680", text(row(tours, 0), R.id.is_tv_price));
        // The last row is the footer, a plain TextView, so its text is read from the row itself.
        assertEquals("没有更多了", text(row(tours, 1)));
    }

    @Test
    public void aMissingWordOrCityIsRefusedAndNothingIsSearched() {
        // The server property is pointed at port 1 on the local host, where no connection can be
        // made, so no default city arrives and the missing-city toast can show.
        System.setProperty("mall.server", "http://127.0.0.1:1");
        HighSearchActivity search = Robolectric.buildActivity(HighSearchActivity.class).setup().get();
        search.findViewById(R.id.ahs_submit).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.ahs_et_key_word)).setText("两日游");
        search.findViewById(R.id.ahs_submit).performClick();
        assertEquals("请选择出发城市", ShadowToast.getTextOfLatestToast());
        // Neither refused submit may have queued an activity, so the queue is still empty.
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
