package com.zalralio.mall.inkotlin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalralio.mall.MainActivity;
import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;
import com.zalralio.mall.inkotlin.ui.find.FindActivity;
import com.zalralio.mall.inkotlin.utils.CountLayout;
import com.zalralio.mall.ui.LoginActivity_;
import com.zalralio.mall.utils.KV;
import com.zalralio.mall.utils.UserCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab, MainActivity's first tab, over the server stand-in's home answer. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends TestServer {

    private MainActivity main;

    private void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The travel banner is at item 0 only once the home answer has filled it, so this marks
        // the home as loaded.
        idleUntil(() -> banner(R.id.fh_banner_travel).getCurrentItem() == 0);
    }

    private ConvenientBanner<?> banner(int id) {
        return (ConvenientBanner<?>) main.findViewById(id);
    }

    private void tap(View v) {
        v.performClick();
        // Idling after the click runs the work the click posted, such as a page change or a start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** A travel tile: the frame of that id placed straight in the home's own row (the category pages have the ids too). */
    private FrameLayout travelTile(int id) {
        // The bottom banner's parent is the home content, whose children hold the travel row.
        ViewGroup content = (ViewGroup) main.findViewById(R.id.fh_banner_bottom).getParent();
        for (int i = 0; i < content.getChildCount(); i++) {
            View tile = content.getChildAt(i).findViewById(id);
            // The category pages use the same ids, so a tile counts only when it sits directly in
            // a child of the home content.
            if (tile != null && tile.getParent() == content.getChildAt(i)) {
                return (FrameLayout) tile;
            }
        }
        throw new AssertionError("no travel tile");
    }

    /** The pages a banner holds now (its pager keeps the one shown and its neighbours). */
    private static List<View> pages(ConvenientBanner<?> banner) {
        // A ConvenientBanner's first child is its ViewPager.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i));
        }
        return pages;
    }

    @Test
    public void showsTheServersCategoryPagesAndBannersArrowsPageAndFlashSaleCountsDown() {
        openHome();
        ConvenientBanner<?> cate = banner(R.id.fn_banner_mall_cate);
        // The TreeSet sorts the names and drops duplicates; an empty slot on a page gives the ""
        // that leads the expected set.
        TreeSet<String> names = new TreeSet<>();
        for (View page : pages(cate)) {
            for (int fm : new int[] {R.id.fm_1, R.id.fm_2, R.id.fm_3, R.id.fm_4}) {
                names.add(((TextView) ((FrameLayout) page.findViewById(fm)).getChildAt(1)).getText().toString());
            }
        }
        assertEquals("[, 休闲零食, 家居日用, 手机配件, 数码家电, 服饰鞋包, 母婴用品, 粮油副食, 美妆个护, 茶具茶器, 食品生鲜]",
                names.toString());

        // From item 0, right goes to 1, then 2, then wraps to 0; left from 0 wraps back to 2.
        int[] rightThenLeft = {1, 2, 0};
        for (int expected : rightThenLeft) {
            tap(main.findViewById(R.id.fh_right));
            assertEquals(expected, cate.getCurrentItem());
        }
        tap(main.findViewById(R.id.fh_left));
        assertEquals(2, cate.getCurrentItem());

        // A category opens its page.
        for (View page : pages(cate)) {
            FrameLayout fm = (FrameLayout) page.findViewById(R.id.fm_1);
            if (((TextView) fm.getChildAt(1)).getText().toString().equals("食品生鲜")) {
                tap(fm);
            }
        }
        Intent category = started();
        assertEquals(CateActivity.class.getName(), category.getComponent().getClassName());
        // The category's id is "1", and out must be false.
        assertEquals("1", category.getStringExtra("id"));
        assertFalse(category.getBooleanExtra("out", true));
        CateActivity goodsClass = Robolectric.buildActivity(CateActivity.class, category).setup().get();
        RecyclerView classGoods = (RecyclerView) goodsClass.findViewById(R.id.ac_rv_bottom_cate);
        idleUntil(() -> classGoods.getAdapter().getItemCount() > 0);
        row(classGoods, 0).performClick();
        // A category's goods open as type 1.
        assertEquals(1, shadowOf(goodsClass).getNextStartedActivity().getIntExtra("type", 0));

        // The recommended goods are the server's, the flash-sale one with its window.
        ConvenientBanner<?> mall = banner(R.id.fh_banner_mall);
        TreeSet<String> opened = new TreeSet<>();
        Map<String, Intent> byId = new HashMap<>();
        for (View page : pages(mall)) {
            tap(page);
            Intent goods = started();
            assertEquals(1, goods.getIntExtra("type", 0));
            opened.add(goods.getStringExtra("id") + ":" + goods.getStringExtra(KV.START_TIME) + "-"
                    + goods.getStringExtra(KV.END_TIME) + ":" + goods.getStringExtra(KV.REST));
            byId.put(goods.getStringExtra("id"), goods);
        }
        // Each goods is read as id:start-end:rest; only 101 has real times, the others carry 0000.
        assertEquals("[101:1714000000000-1893456000000:100, 102:0000-0000:50, 103:0000-0000:20]", opened.toString());
        // Only the goods on sale shows the flash-sale strip, with the years of its times.
        GoodsActivity notOnSale = Robolectric.buildActivity(GoodsActivity.class, byId.get("102")).setup().get();
        assertEquals(View.GONE, notOnSale.findViewById(R.id.limitLL).getVisibility());
        GoodsActivity onSale = Robolectric.buildActivity(GoodsActivity.class, byId.get("101")).setup().get();
        assertEquals(View.VISIBLE, onSale.findViewById(R.id.limitLL).getVisibility());
        String times = ((TextView) onSale.findViewById(R.id.lTime)).getText().toString();
        // 1714000000000 ms falls on 24 or 25 April 2024, and 1893456000000 ms is midnight UTC on 1
        // January 2030, so the pattern allows the days and years that other zones show.
        assertTrue(times, times.matches("限时抢购 2024-04-2\\d \\d\\d:\\d\\d 至 20(29-12-31|30-01-01) \\d\\d:\\d\\d"));
        // The first travel page opens tour 201 as type 2.
        tap(pages(banner(R.id.fh_banner_travel)).get(0));
        Intent tour = started();
        assertEquals(2, tour.getIntExtra("type", 0));
        assertEquals("201", tour.getStringExtra("id"));

        // The flash-sale goods shows first, with the hours left; the tour has no countdown.
        ViewGroup top = (ViewGroup) main.findViewById(R.id.fh_count_top);
        idleUntil(() -> ((TextView) top.getChildAt(0)).getText().length() > 0);
        // The hours left are computed as the screen computes them; the one-hour margin covers time
        // passing between the two readings.
        long hoursLeft = (1893456000000L - System.currentTimeMillis()) / 3_600_000L;
        long shown = Long.parseLong(((TextView) top.getChildAt(0)).getText().toString());
        assertTrue(shown + " hours shown, " + hoursLeft + " left", Math.abs(shown - hoursLeft) <= 1);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fh_count_bottom).getVisibility());
        // Moving the banner to item 1 hides the top countdown.
        mall.setcurrentitem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, top.getVisibility());
    }

    @Test
    public void theCountdownShowsHoursMinutesAndSecondsLeftInAHalfHourZone() {
        TimeZone zone = TimeZone.getDefault();
        // Asia/Kolkata is 5 h 30 min from UTC, so any reading of the duration as a local clock
        // time would show wrong hours or minutes.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            CountLayout count = new CountLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
            // 3,723,000 ms is 1 h 2 min 3 s, shown as 1, 02 and 03.
            count.setTime(3_723_000L);
            String shown = "";
            for (int i = 0; i < 3; i++) {
                shown += ((TextView) count.getChildAt(i)).getText() + " ";
            }
            assertEquals("1 02 03 ", shown);
        } finally {
            // The default zone is restored even on failure, since it is process-wide.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void entriesTilesAndTheBottomAdOpenTheirScreensFlightsOnlyWhenLoggedIn() {
        openHome();
        tap(main.findViewById(R.id.fh_tv_to_search));
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
        tap(main.findViewById(R.id.fh_fl_to_mall));
        assertEquals(MallHomeActivity.class.getName(), started().getComponent().getClassName());
        tap(main.findViewById(R.id.fh_fl_to_travel));
        assertEquals(HomeTravelActivity.class.getName(), started().getComponent().getClassName());

        // The travel tiles of fr_home: group tours, free travel (the server's class), flights.
        FrameLayout free = travelTile(R.id.fm_2);
        assertEquals("自由行", ((TextView) free.getChildAt(1)).getText().toString());
        tap(free);
        Intent sort = started();
        assertEquals(SortActivity.class.getName(), sort.getComponent().getClassName());
        // The free-travel tile opens the server's class 4, with ziyou set.
        assertEquals("4", sort.getStringExtra("id"));
        assertTrue(sort.getBooleanExtra("ziyou", false));

        tap(travelTile(R.id.fm_3));
        // With no user, the flights tile opens the login screen; once an id is set, it opens the
        // web page.
        assertEquals(LoginActivity_.class.getName(), started().getComponent().getClassName());
        UserCenter.getInstance().setCurrentUserId("1002");
        tap(travelTile(R.id.fm_3));
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());

        tap(main.findViewById(R.id.fh_banner_bottom));
        assertEquals(FindActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void messageBadgeShowsTheUnreadSumAndHidesWhenTheMessagesOpen() {
        // The user is set before the home opens, so the home asks for the unread count.
        UserCenter.getInstance().setCurrentUserId("1002");
        openHome();
        TextView badge = (TextView) main.findViewById(R.id.fh_cue_msg_num);
        idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        // The badge shows the server's unread sum, 3.
        assertEquals("3", badge.getText().toString());
        tap(main.findViewById(R.id.fh_iv_msg));
        // Opening the messages hides the badge.
        assertEquals(View.GONE, badge.getVisibility());
    }
}
