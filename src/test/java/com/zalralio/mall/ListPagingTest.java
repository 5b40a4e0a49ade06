/*
 * Tests paging in three list helpers: Clown with its LoadMoreWrapper footer, Poseidon's merge, and
 * RecyclerViewModel's page counter. Each test drives the helper on a real RecyclerView by calling
 * layout(). A laid-out footer is what asks for the next page. Pages are answered afterwards by
 * calling the helper's data methods or the stored StringCallbacks, so a request is "running"
 * between the ask and that call.
 */
package com.zalralio.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalralio.mall.inkotlin.adapter.wrapper.LoadMoreWrapper;
import com.zalralio.mall.inkotlin.utils.Clown;
import com.zalralio.mall.inkotlin.utils.ClownKt;
import com.zalralio.mall.model.RecyclerViewModel;
import com.zalralio.mall.model.YViewHolder;
import com.zalralio.yingfei.superwrapper.Poseidon;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The paging rules of the app's three list helpers, each driving a real RecyclerView (400 px high,
 * rows of 48 px). Answers come later, as the server's would.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest extends TestServer {

    /**
     * A platform row layout whose single TextView has the id text1; each convert writes the item
     * there.
     */
    private static final int ROW = android.R.layout.simple_list_item_1;

    private Activity activity;
    private FrameLayout frame;
    private RecyclerView rv;

    @Before
    public void makeList() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new FrameLayout(activity);
        rv = new RecyclerView(activity);
        frame.addView(rv);
    }

    /**
     * Binding happens only on layout, so every step that should show rows, or let the footer ask
     * for more, ends with this 320 x 400 px pass.
     */
    private void layout() {
        frame.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 320, 400);
    }

    /**
     * The last child is the lowest row laid out, which is the footer while one shows.
     */
    private String lastRowText() {
        return ((TextView) rv.getChildAt(rv.getChildCount() - 1)).getText().toString();
    }

    private static List<String> rows(String... r) {
        return Arrays.asList(r);
    }

    @Test
    public void clownLoadsWhileTheFooterShowsStopsOnFailureUntilTappedAndAtTheLastPage() {
        // A one-slot array, so the lambda can count the loadMore calls.
        final int[] loads = {0};
        Clown<String> clown = ClownKt.joker(b -> {
            b.setItemResource(ROW);
            b.convert((h, t, p) -> {
                h.setText(android.R.id.text1, t);
                return Unit.INSTANCE;
            });
            b.loadMore(() -> {
                loads[0]++;
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        clown.build(activity, rv);
        layout();
        // The empty list's only row is the footer; laying it out calls loadMore once.
        assertEquals("the empty list's footer asks for the first page", 1, loads[0]);
        clown.getAdapter().notifyDataSetChanged();
        layout();
        // Rebinding the footer while the first request has no answer must not call loadMore again.
        assertEquals("no second request while one is running", 1, loads[0]);

        clown.handleData(rows("a", "b", "c"), false);
        layout();
        // Three 48 px rows fill 144 of the 400 px, so the footer stays on screen and asks for the
        // next page: the count is 2.
        assertEquals(2, loads[0]);
        TextView footer = (TextView) ((LoadMoreWrapper<?>) clown.getAdapter()).getLoadMoreView();

        // The failure turns the footer into a retry prompt, and the footer stops asking by itself.
        clown.fetchDatasFaild(false);
        assertEquals("加载失败，点击重试", footer.getText().toString());
        clown.getAdapter().notifyDataSetChanged();
        layout();
        assertEquals("a failed page is not asked for again by itself", 2, loads[0]);
        // Tapping the footer restores its load text; the next bind of the footer then asks again,
        // so the count is 3.
        footer.performClick();
        assertEquals("加载更多", footer.getText().toString());
        clown.getAdapter().notifyDataSetChanged();
        layout();
        assertEquals("after the tap the footer asks again", 3, loads[0]);

        // The last page appends d and shows the no-more text; the footer stays, so 4 rows plus the
        // footer give 5 children.
        clown.fetchDatasOver(rows("d"), false);
        layout();
        assertEquals("没有更多了", footer.getText().toString());
        assertEquals(3, loads[0]);
        assertEquals(Arrays.asList("a", "b", "c", "d"), clown.getData());
        assertEquals(5, rv.getChildCount());
    }

    @Test
    public void poseidonMergeKeepsPagingOnFullPagesEndsOnAShortOneAndShowsTheEmptyView() {
        List<Boolean> fetches = new ArrayList<>();
        Poseidon<String> god = new Poseidon<>(activity, Poseidon.Companion.getREFERESH_AND_LOADMORE());
        // With a page size of 3, a page of three rows counts as full, so more are expected; any
        // shorter page is the last.
        god.setPAGESIZE(3);
        god.drown(rv, new LinearLayoutManager(activity)).defalutItemRes(ROW, (h, t, p) -> {
            h.setText(android.R.id.text1, t);
            return Unit.INSTANCE;
        }).askMore(refresh -> {
            fetches.add(refresh);
            return Unit.INSTANCE;
        });

        // The second argument marks a refresh. askMore gets false when the footer asks for the
        // next page.
        god.merge(rows("a", "b", "c"), true);
        layout();
        assertEquals("a full page shows the footer, which asks for more", Arrays.asList(false), fetches);
        assertEquals("加载中…", lastRowText());

        // One row is fewer than 3, so d is appended, the footer goes and nothing more is asked: a,
        // b, c, d make 4 children.
        god.merge(rows("d"), false);
        layout();
        assertEquals("a short page appends and drops the footer", 4, rv.getChildCount());
        assertEquals("d", lastRowText());
        assertEquals(1, fetches.size());

        // The refresh replaces the rows with a full page, e, f, g, so the footer returns (3 + 1 =
        // 4 children) and asks once more.
        god.merge(rows("e", "f", "g"), true);
        layout();
        assertEquals("a refresh replaces the rows and pages again", 4, rv.getChildCount());
        assertEquals(2, fetches.size());

        // A null refresh leaves no rows, so the only child is the empty view.
        god.merge(null, true);
        layout();
        assertEquals(1, rv.getChildCount());
        assertEquals("暂无数据", lastRowText());
    }

    @Test
    public void recyclerViewModelCountsPagesFromOneRetriesAFailedPageAndRefreshesFromPageOne() {
        List<Integer> pages = new ArrayList<>();
        List<Integer> errors = new ArrayList<>();
        List<StringCallback> answers = new ArrayList<>();
        SwipeRefreshLayout sl = new SwipeRefreshLayout(activity);
        frame.removeView(rv);
        sl.addView(rv);
        frame.addView(sl);
        // The listener records each asked page and its callback. The test answers a page later by
        // calling that stored callback.
        RecyclerViewModel<String> model = new RecyclerViewModel<>(activity, new RecyclerViewModel.RModelListener<String>() {
            public void getData(StringCallback cb, int page) {
                pages.add(page);
                answers.add(cb);
            }

            public void onErr(int state) {
                errors.add(state);
            }

            public List<String> getList(String response) {
                // A comma-separated answer gives the rows; an empty answer gives no rows.
                return response.isEmpty() ? new ArrayList<>() : Arrays.asList(response.split(","));
            }

            public void covert(YViewHolder holder, String item) {
                holder.setText(android.R.id.text1, item);
            }
        }, rv, sl, ROW);

        // init asks for page 1; the first answer carries ten rows.
        model.init();
        answers.get(0).onResponse("1,2,3,4,5,6,7,8,9,10", 0);
        layout();
        // Ten 48 px rows need 480 px, more than the 400 px shown, so the last row is not laid out
        // and page 2 is not yet asked for.
        assertEquals("the last row is off screen: no second page yet", Arrays.asList(1), pages);
        rv.scrollBy(0, 1000);
        // Scrolling to the end binds the last row, and page 2 is asked for.
        assertEquals(Arrays.asList(1, 2), pages);

        answers.get(1).onError(null, new Exception("offline"), 0);
        // The failed answer reaches onErr with the state 2.
        assertEquals(Arrays.asList(2), errors);
        rv.scrollBy(0, -10);
        // Any scroll at the end asks again for the page that failed, page 2, not page 3.
        assertEquals("the failed page is asked for again", Arrays.asList(1, 2, 2), pages);
        answers.get(2).onResponse("11,12", 0);
        layout();
        rv.scrollBy(0, 1000);
        // Two rows are fewer than ten, so page 2 was the last and scrolling to the end asks for
        // nothing more.
        assertEquals("a short page is the last", Arrays.asList(1, 2, 2), pages);

        model.onRefresh();
        answers.get(3).onResponse("a,b,c,d,e,f,g,h,i,j", 0);
        // A refresh starts again at page 1.
        assertEquals(Arrays.asList(1, 2, 2, 1), pages);
        // The refreshed ten rows replace the twelve shown before, instead of being added to them.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertFalse(model.isEmpty() || sl.isRefreshing());
    }
}
