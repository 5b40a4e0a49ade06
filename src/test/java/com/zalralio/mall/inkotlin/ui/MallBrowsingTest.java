/*
 * Browses the mall home, a category page and search against the test server's seeded catalogue,
 * checking the rows each screen shows and what it sends back. The home list is a header row
 * holding tabs and banners, followed by one row per category. That makes four items, and each
 * category row carries its own nested goods list. Search tests page through results with the
 * LoadMoreWrapper footer. Failure tests swap a route's answer for an empty body before the screen
 * is built, so the override is in place for the first request.
 */
package com.zalralio.mall.inkotlin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;
import com.zalralio.mall.inkotlin.adapter.wrapper.LoadMoreWrapper;
import com.zalralio.mall.utils.UserCenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The mall home, a category page and the search, against the server stand-in's seeded catalogue. */
@RunWith(RobolectricTestRunner.class)
public class MallBrowsingTest extends TestServer {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of view id in each shown row of a list. */
    private static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            // Rows without the id, such as a footer, are skipped, so the result holds only item
            // texts.
            if (v != null) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private MallHomeActivity mallHome() {
        MallHomeActivity a = Robolectric.buildActivity(MallHomeActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.amh_rv);
        // Four items are the header plus the three categories; the child-count check makes sure
        // the first category row is laid out, since tests read rv.getChildAt(1).
        idleUntil(() -> rv.getAdapter().getItemCount() == 4 && rv.getChildCount() > 1);
        return a;
    }

    @Test
    public void mallHomeTabsListTheCategoriesAndATapScrollsToItsRow() {
        MallHomeActivity a = mallHome();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.amh_rv);
        TabLayout tabs = rv.getChildAt(0).findViewById(R.id.ihmh_tab);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(text(tabs.getTabAt(i).getCustomView(), R.id.ihi_tv));
        assertEquals(List.of("食品生鲜", "家居日用", "数码家电"), names);
        assertEquals("-- 食品生鲜 --", text(rv.getChildAt(1), R.id.imh_tv_title));

        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        // Position 3 has no view before the tap, which shows that the later assertion comes from
        // the scroll and not from the first layout.
        assertNull("the last row is below the screen", lm.findViewByPosition(3));
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // The tab strip is the TabLayout's first child and its child 2 is the third tab; idling
        // the main looper runs whatever the tap queued before the layout manager is queried.
        shadowOf(Looper.getMainLooper()).idle();
        // After the scroll, the last category row, position 3, is fully on screen.
        assertEquals(3, lm.findLastCompletelyVisibleItemPosition());
        assertEquals("-- 数码家电 --", text(lm.findViewByPosition(3), R.id.imh_tv_title));
    }

    @Test
    public void addingFromACategoryRowPutsTheGoodsInTheCart() {
        UserCenter.getInstance().setCurrentUserId("1002");
        MallHomeActivity a = mallHome();
        // Row 1 of the home list is the first category, and its nested list holds that category's
        // goods.
        RecyclerView row = ((RecyclerView) a.findViewById(R.id.amh_rv)).getChildAt(1).findViewById(R.id.imh_rv);
        assertEquals("五常有机大米", text(row.getChildAt(0), R.id.imci_tv_name));
        row.getChildAt(0).findViewById(R.id.add_shopcar).performClick();
        idleUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject line = null;
        // Keeps the last line whose user_id is 1002, so other users' cart lines are ignored.
        for (JsonObject c : server.state().list("carts")) {
            if (c.get("user_id").getAsString().equals("1002")) line = c;
        }
        // The added line carries the first shown goods' id, package name and price, with a
        // quantity of one.
        assertEquals("101", line.get("goods_id").getAsString());
        assertEquals("5kg", line.get("taocan_name").getAsString());
        assertEquals("59", line.get("price_new").getAsString());
        assertEquals("1", line.get("goods_num").getAsString());
    }

    @Test
    public void categoryPageListsItsSubCategoriesAndFiltersTheGoodsByOne() {
        filtersByOne("食品生鲜");
    }

    @Test
    public void aCategoryNameWithAHashIsSentWhole() {
        // Expects exactly the same sub-categories and goods as the plain name, so the hash part
        // must not change what comes back.
        filtersByOne("食品生鲜 #1");
    }

    @Test
    public void anEmptyCategoryAnswerIsReportedAsAFailure() {
        // The categories route now answers with an empty body, which the page must report with the
        // network-error toast.
        server.path("index.php/mobile/goods/categories", r -> "");
        Robolectric.buildActivity(CateActivity.class, new Intent().putExtra("id", "1").putExtra("name", "食品生鲜")).setup();
        idleUntil(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void filtersByOne(String name) {
        Intent open = new Intent().putExtra("id", "1").putExtra("name", name);
        CateActivity a = Robolectric.buildActivity(CateActivity.class, open).setup().get();
        RecyclerView top = (RecyclerView) a.findViewById(R.id.ac_rv_top_cate);
        RecyclerView goods = (RecyclerView) a.findViewById(R.id.ac_rv_bottom_cate);
        // Fourteen goods for the whole category and two sub-category chips must both be in place
        // before a chip is tapped.
        idleUntil(() -> goods.getAdapter().getItemCount() == 14 && top.getChildCount() == 2);
        assertEquals(List.of("粮油副食", "休闲零食"), texts(top, R.id.itc_tv));

        // Tapping the second sub-category narrows the goods to its single item.
        top.getChildAt(1).performClick();
        idleUntil(() -> goods.getAdapter().getItemCount() == 1);
        // Idling once more lays out the new row, because texts reads laid-out children, not
        // adapter data.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("手工牛轧糖"), texts(goods, R.id.ibc_tv_name));
    }

    @Test
    public void aBannerWithoutALinkOpensNothingAndAHeaderMadeAgainHasTheBannersSize() {
        // A blank link and the link value "new" are both expected to open nothing when their
        // banner page is tapped.
        server.state().list("mall_banners").get(0).addProperty("ad_link", "");
        server.state().list("mall_banners").get(1).addProperty("ad_link", "new");
        MallHomeActivity a = mallHome();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.amh_rv);
        View banner = rv.getChildAt(0).findViewById(R.id.ihmh_cb);
        // The banner's first child holds one view per page, and each is clicked in turn.
        ViewGroup pages = (ViewGroup) ((ViewGroup) banner).getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
        assertNull(shadowOf(a).getNextStartedActivity());

        // A header holder is created and bound a second time, the way a recreated header would be,
        // and its banner must get the same height as the first.
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder again = adapter.createViewHolder(rv, adapter.getItemViewType(0));
        adapter.bindViewHolder(again, 0);
        assertEquals(banner.getLayoutParams().height, again.itemView.findViewById(R.id.ihmh_cb).getLayoutParams().height);
    }

    private SearchActivity search(String word) {
        // Types the word and taps search without waiting; callers wait on the data themselves.
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.as_et_search)).setText(word);
        a.findViewById(R.id.as_tv_search).performClick();
        return a;
    }

    @Test
    public void searchPagesTenAtATimeUntilAShortPage() {
        SearchActivity a = search("有机");
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.as_rv);
        // The first page fills ten items and the footer still offers more.
        idleUntil(() -> a.getClown().getData().size() == 10);
        TextView footer = (TextView) ((LoadMoreWrapper<?>) rv.getAdapter()).getLoadMoreView();
        assertEquals("加载更多", footer.getText().toString());

        // Scrolling to the footer loads page 2, which brings only two items; that short page
        // switches the footer to the no-more text.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idleUntil(() -> a.getClown().getData().size() == 12);
        assertEquals("没有更多了", footer.getText().toString());
        assertEquals(2, a.getPage());

        // Scrolling away and back to the footer must not request page 3, so the page stays 2 and
        // the size stays 12.
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the last page asks for no more", 2, a.getPage());
        assertEquals(12, a.getClown().getData().size());
    }

    @Test
    public void aFailedSearchPageIsAskedForAgain() {
        // The helper gets the search route, an empty body and the page parameter name; "1" back
        // means the failed first page is what is requested next.
        assertEquals("1", pageAfterAFailure(h -> server.php("home.php", "goods_search", h), "", "page",
                () -> (RecyclerView) search("有机").findViewById(R.id.as_rv)));
    }

    @Test
    public void anEmptyWordSendsNoSearch() {
        // An empty word is rejected before any request, so no adapter is ever attached and the
        // page counter stays at 1.
        SearchActivity a = search("");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) a.findViewById(R.id.as_rv)).getAdapter());
        assertEquals(1, a.getPage());
    }
}
