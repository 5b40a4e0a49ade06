/*
 * Checks the group, theme and time-limited tour lists: the names they show, label filtering, the
 * extras a tapped tour sends to its page, and that a failed page is requested again. Tour rows are
 * tall, so shown() gives each list a fixed 480 by 4000 layout before rows are read by index.
 * names() waits until the last row reads as the footer, then collects every row before it.
 */
package com.zalralio.mall.inkotlin.ui;

import static com.zalralio.mall.inkotlin.ui.TravelHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fyales.tagcloud.library.TagCloudLayout;
import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;
import com.zalralio.mall.utils.KV;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TourListsTest extends TestServer {

    /** Row i of a list laid out tall enough to show every row (the tour rows are large). */
    private static View shown(RecyclerView list, int i) {
        // Measuring and laying out at this fixed size makes every row a child, so getChildAt(i)
        // matches adapter position i while the list is not scrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(i);
    }

    /** The tour names a list shows, once its footer says there are no more. */
    private static List<String> names(RecyclerView list) {
        // The list counts as loaded only once an adapter exists, it has rows, and its last row,
        // the footer, reads "没有更多了".
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && "没有更多了".equals(text(shown(list, list.getAdapter().getItemCount() - 1))));
        List<String> names = new ArrayList<>();
        // The loop stops one short, to skip the footer row.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            names.add(text(shown(list, i), R.id.is_tv_name));
        }
        return names;
    }

    private static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    @Test
    public void aLabelFiltersTheGroupToursAndATourOpensItsPage() {
        GTActivity gt = Robolectric.buildActivity(GTActivity.class).setup().get();
        assertEquals(List.of("桂林山水三日游", "阳朔西街两日游", "龙脊梯田两日游", "九寨沟五日游"),
                names(list(gt, R.id.as_rv)));
        TagCloudLayout labels = (TagCloudLayout) gt.findViewById(R.id.as_tag);
        assertEquals("周末游", text(labels.getChildAt(1)));

        // Tapping the second label leaves three rows: two tours and the footer.
        labels.getChildAt(1).performClick();
        idleUntil(() -> list(gt, R.id.as_rv).getAdapter().getItemCount() == 3);
        assertEquals(List.of("阳朔西街两日游", "龙脊梯田两日游"), names(list(gt, R.id.as_rv)));
        // Row 1 is the second filtered tour, and its page opens as type 2 with id "204".
        shown(list(gt, R.id.as_rv), 1).performClick();
        Intent tour = shadowOf(gt).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), tour.getComponent().getClassName());
        assertEquals(2, tour.getIntExtra("type", 0));
        assertEquals("204", tour.getStringExtra("id"));
    }

    @Test
    public void themedToursAreListed() {
        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        assertEquals("主题游", text(theme.getWindow().getDecorView(), R.id.tiTitle));
        assertEquals(List.of("漓江竹筏一日游", "黄山风景区三日游", "庐山三日游"), names(list(theme, R.id.at_rv)));
    }

    @Test
    public void timeLimitedToursAreListedAndOpenWithTheirSaleTimes() {
        TimeLimitedActivity sale = Robolectric.buildActivity(TimeLimitedActivity.class).setup().get();
        assertEquals(List.of("张家界天门山三日游", "峨眉山乐山三日游"), names(list(sale, R.id.at_rv)));
        shown(list(sale, R.id.at_rv), 0).performClick();
        Intent tour = shadowOf(sale).getNextStartedActivity();
        assertEquals("206", tour.getStringExtra("id"));
        // The time-limited list also passes KV.START_TIME to the tour page as a string of digits.
        assertEquals("1735689600000", tour.getStringExtra(KV.START_TIME));
    }

    @Test
    public void anUnreadableAnswerFailsThePageWhichIsAskedForAgain() {
        // The theme route answers with an empty body; with "p" as the parameter name the helper
        // gives back "1", so the failed page is requested again.
        assertEquals("1", pageAfterAFailure(h -> server.path("index.php/mobile/tourism/theme_tourism", h), "", "p",
                () -> list(Robolectric.buildActivity(ThemeActivity.class).setup().get(), R.id.at_rv)));
        // The promote route answers with a success code but null data, which must count as a
        // failure too.
        assertEquals("1", pageAfterAFailure(h -> server.path("index.php/mobile/tourism/promote_tourism", h),
                "{\"code\":\"200\",\"data\":null}", "p",
                () -> list(Robolectric.buildActivity(TimeLimitedActivity.class).setup().get(), R.id.at_rv)));
    }
}
