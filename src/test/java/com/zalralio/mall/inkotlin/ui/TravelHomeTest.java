/*
 * Robolectric tests that drive the travel home screen against the shared test server and follow
 * each tile, the city picker and the search screen into the activities they start. Each started
 * activity is built from the intent the previous screen queued, so the tests walk the same chain
 * of screens a user would. The helpers read text out of views and locate shown rows by name.
 * Server answers are awaited through idleUntil before anything is asserted, and one test swaps in
 * an empty answer to check the failure path.
 */
package com.zalralio.mall.inkotlin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;
import com.zalralio.mall.ui.LoginActivity_;
import com.zalralio.mall.utils.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TravelHomeTest extends TestServer {

    /**
     * Reads the text of the view with that id under root; the cast fails with ClassCastException
     * if the view is not a TextView.
     */
    static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    static String text(View textView) {
        return ((TextView) textView).getText().toString();
    }

    /**
     * Builds and shows the home, then returns only once the location label reads the server's
     * departure city, so callers never see the label before the answer arrives.
     */
    private static HomeTravelActivity openHome() {
        HomeTravelActivity home = Robolectric.buildActivity(HomeTravelActivity.class).setup().get();
        idleUntil(() -> "桂林".equals(text(home.getWindow().getDecorView(), R.id.fht_tv_loc)));
        return home;
    }

    /** The shown row of the city list with that name. */
    private static View withName(RecyclerView cities, String name) {
        // Walks only the children the RecyclerView has attached, not every adapter item, so a name
        // that is scrolled out of view is reported as not shown.
        for (int i = 0; i < cities.getChildCount(); i++) {
            View label = cities.getChildAt(i).findViewById(R.id.name);
            if (label != null && name.equals(text(label))) {
                return cities.getChildAt(i);
            }
        }
        throw new AssertionError(name + " is not shown");
    }

    private static RecyclerView tiles(Activity home) {
        return (RecyclerView) home.findViewById(R.id.rv_list);
    }

    @Test
    public void theHomeShowsTheTilesAndTheServersDepartureCity() {
        HomeTravelActivity home = openHome();
        // Eight tiles; the tests below use those at positions 0, 1, 2, 4 and 7.
        assertEquals(8, tiles(home).getAdapter().getItemCount());
        assertEquals("跟团游", text(row(tiles(home), 0), R.id.ic_tv));
        assertEquals("签证", text(row(tiles(home), 7), R.id.ic_tv));

        row(tiles(home), 0).performClick();
        assertEquals(GTActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        row(tiles(home), 1).performClick();
        // The second tile opens the same list screen as the tickets tile, but flags it with the
        // ziyou extra set to true.
        Intent free = shadowOf(home).getNextStartedActivity();
        assertEquals(SortActivity.class.getName(), free.getComponent().getClassName());
        assertTrue(free.getBooleanExtra("ziyou", false));
        row(tiles(home), 4).performClick();
        // The tickets tile's intent is used to build a real SortActivity, whose list then fills
        // with the two ticket tours from the server.
        SortActivity tickets = Robolectric.buildActivity(SortActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView tours = (RecyclerView) tickets.findViewById(R.id.as_rv);
        idleUntil(() -> tickets.getTClown().getData().size() == 2);
        assertEquals("门票", text(row(tiles(home), 4), R.id.ic_tv));
        assertEquals("漓江景区门票", text(row(tours, 0), R.id.is_tv_name));
        assertEquals("黄山风景区门票", text(row(tours, 1), R.id.is_tv_name));

        home.findViewById(R.id.fht_iv_msg).performClick();
        // The message icon opens a popup window rather than an activity, so it is found through
        // the application's shadow.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aCityPickedFromTheLetterListComesBackToTheHomeAndTheSearch() {
        HomeTravelActivity home = openHome();
        home.findViewById(R.id.fht_tv_loc).performClick();
        Intent toPick = shadowOf(home).getNextStartedActivityForResult().intent;
        PickCityActivity pick = Robolectric.buildActivity(PickCityActivity.class, toPick).setup().get();
        RecyclerView cities = (RecyclerView) pick.findViewById(R.id.apc_rv);
        idleUntil(() -> cities.getAdapter() != null);
        // Thirteen items: the header at position 0 followed by the city rows.
        assertEquals(13, cities.getAdapter().getItemCount());
        View header = row(cities, 0);
        assertEquals("当前城市：桂林", text(header, R.id.ich_tv_loc));
        RecyclerView hot = (RecyclerView) header.findViewById(R.id.ich_rv);
        assertEquals(10, hot.getAdapter().getItemCount());
        assertEquals("合肥", text(row(hot, 2), R.id.ihc_tv));
        // Row 2 shows its letter label "C" while row 3 has its label gone.
        assertEquals("C", text(row(cities, 2), R.id.sort));
        assertEquals(View.GONE, row(cities, 3).findViewById(R.id.sort).getVisibility());

        // "S" is letter 19 of the bar's 27 ("#", A to Z); a list 100 px high then shows the S cities.
        View bar = pick.findViewById(R.id.apc_bar);
        // The touch lands in the middle of the slot for index 19; with a bar 540 px high, sY = 540
        // × 19.5 / 27 = 390.
        float sY = bar.getHeight() * (19 + 0.5f) / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, sY, 0));
        assertEquals("S", text(pick.getWindow().getDecorView(), R.id.apc_tv_dialog));
        // Measuring and laying the list out at only 100 px high leaves just a few rows attached,
        // so finding 三亚 proves the touch scrolled the list to the S cities.
        cities.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        cities.layout(0, 0, 480, 100);
        withName(cities, "三亚");

        row(cities, 0); // full height again
        withName(cities, "深圳").performClick();
        assertTrue(pick.isFinishing());
        // Separately built activities do not pass results to each other, so the pick's result code
        // and intent are delivered to home by hand.
        shadowOf(home).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("深圳", text(home.getWindow().getDecorView(), R.id.fht_tv_loc));

        // The search screen opened from home must show the city that was just picked, not the
        // server's default.
        home.findViewById(R.id.onSearch).performClick();
        HighSearchActivity search = Robolectric.buildActivity(HighSearchActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idleUntil(() -> ((ViewGroup) search.findViewById(R.id.ahs_tag_cloud)).getChildCount() > 0);
        assertEquals("深圳", text(search.getWindow().getDecorView(), R.id.ahs_tv_city));
    }

    @Test
    public void anEmptyCityAnswerIsReportedAsAFailure() {
        // The city list endpoint answers with an empty body, which the pick screen must report
        // with its network error toast.
        server.path("index.php/home/flight/getaircity", r -> "");
        Robolectric.buildActivity(PickCityActivity.class).setup();
        idleUntil(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theFlightTileAsksForLoginFirstThenOpensTheServersFlightPage() {
        HomeTravelActivity home = openHome();
        row(tiles(home), 2).performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Once a user id is set, the same tile opens the web page instead of the login screen.
        UserCenter.getInstance().setCurrentUserId("1002");
        row(tiles(home), 2).performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        WebView page = (WebView) web.findViewById(R.id.aw_web);
        idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertEquals("机票", text(web.getWindow().getDecorView(), R.id.tiTitle));
        // The page is loaded as data with a base URL, and that data must contain the option list
        // built from the server's cities.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<option>西安</option>"));
    }
}
