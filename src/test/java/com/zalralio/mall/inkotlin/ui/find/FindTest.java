/*
 * Robolectric tests for the find section: the carousel and tabbed article list, the full article
 * list, liking an article, and asking again for a page after a failed answer. Tests log in as user
 * 1002 and read results through views, the drawable's resource id and toasts. myFindTitles builds
 * a fresh My Find screen on each call, so each call sees the server state as it stands after the
 * likes before it.
 */
package com.zalralio.mall.inkotlin.ui.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;
import com.zalralio.mall.utils.UserCenter;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindTest extends TestServer {

    @Before
    public void logIn() {
        UserCenter.getInstance().setCurrentUserId("1002");
        server.state().lastLoginId = "1002";
    }

    /**
     * Returns the drawable resource the heart image was created from, which tells the liked icon
     * from the unliked one.
     */
    private static int heart(ArticleDetailActivity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.afd_iv_like)).getDrawable()).getCreatedFromResId();
    }

    /** Titles of the rows my find shows, once its first page has come (the last row is the footer). */
    private static String myFindTitles() {
        // A fresh activity each call, so its first page reflects the likes made so far.
        MyFindActivity my = Robolectric.buildActivity(MyFindActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) my.findViewById(R.id.amf_rv);
        // The footer text only shows after the first page has come, so the list is not read before
        // then.
        idleUntil(() -> rv.getChildCount() > 0 && "没有更多了".equals(
                ((TextView) rv.getChildAt(rv.getChildCount() - 1)).getText().toString()));
        // Titles of every row but the footer; each title is followed by ";", so an empty list
        // gives "".
        return titles(rv, rv.getChildCount() - 1);
    }

    private static String titles(RecyclerView rv, int rows) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < rows; i++) {
            titles.append(((TextView) rv.getChildAt(i).findViewById(R.id.if_tv_title)).getText()).append(';');
        }
        return titles.toString();
    }

    @Test
    public void findShowsTodayTheCarouselWithCaptionsAndTheArticlesByTab() {
        FindActivity find = Robolectric.buildActivity(FindActivity.class).setup().get();
        TextView caption = (TextView) find.findViewById(R.id.af_tv_title);
        idleUntil(() -> caption.getText().length() > 0);
        // Compared with today's day of month from the JVM clock.
        assertEquals(String.valueOf(LocalDate.now().getDayOfMonth()), ((TextView) find.findViewById(R.id.af_tv_month)).getText().toString());
        assertEquals("漓江晨雾", caption.getText().toString());
        ConvenientBanner<?> carousel = (ConvenientBanner<?>) find.findViewById(R.id.af_banner);
        // Turning the carousel does not update the caption until the main looper runs its queued
        // work.
        carousel.setcurrentitem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("阳朔骑行路线", caption.getText().toString());
        assertEquals("十里画廊一日骑行。", ((TextView) find.findViewById(R.id.af_tv_content)).getText().toString());

        RecyclerView rv = (RecyclerView) find.findViewById(R.id.af_rv);
        idleUntil(() -> rv.getChildCount() == 2);
        // Only the two articles of the first tab are shown.
        assertEquals("漓江晨雾;阳朔骑行路线;", titles(rv, 2));
        TabLayout tabs = (TabLayout) find.findViewById(R.id.af_tab);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新米怎么选;青瓷的养护;", titles(rv, 2));

        find.findViewById(R.id.af_tv_more).performClick();
        assertEquals(MoreArticleActivity.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
        rv.getChildAt(0).performClick();
        Intent article = shadowOf(find).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // The first article of the second tab has id "3", which is passed on as a string extra.
        assertEquals("3", article.getStringExtra("id"));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void moreArticlesListsEveryArticleOnceAndEnds() {
        MoreArticleActivity more = Robolectric.buildActivity(MoreArticleActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) more.findViewById(R.id.ama_rv);
        idleUntil(() -> rv.getChildCount() == 5 && "没有更多了".equals(((TextView) rv.getChildAt(4)).getText().toString()));
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            titles.append(((TextView) rv.getChildAt(i).findViewById(R.id.ima_tv_title)).getText()).append(';');
        }
        assertEquals("漓江晨雾;阳朔骑行路线;新米怎么选;青瓷的养护;", titles.toString());
    }

    @Test
    public void likingAnArticleFlipsItsHeartAndListsItInMyFind() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", "1");
        ArticleDetailActivity a = Robolectric.buildActivity(ArticleDetailActivity.class, open).setup().get();
        idleUntil(() -> !a.getDialog().isShowing());
        // Article 1 starts unliked and My Find starts empty.
        assertEquals(R.drawable.xiangqingaixin, heart(a));
        assertEquals("", myFindTitles());

        a.findViewById(R.id.afd_iv_like).performClick();
        idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.jingxuanaixin_perss, heart(a));
        // After the like, My Find lists the article liked here.
        assertEquals("漓江晨雾;", myFindTitles());

        a.findViewById(R.id.afd_iv_like).performClick();
        idleUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.xiangqingaixin, heart(a));
        assertEquals("", myFindTitles());
    }

    @Test
    public void aFailedPageIsAskedForAgain() {
        // For each list, the expected "1" is the value of the page parameter in the request sent
        // again after an empty answer.
        assertEquals("1", pageAfterAFailure(h -> server.php("api.php", "my_tweet", h), "", "page", () ->
                (RecyclerView) Robolectric.buildActivity(MyFindActivity.class).setup().get().findViewById(R.id.amf_rv)));
        assertEquals("1", pageAfterAFailure(h -> server.php("api.php", "tweet_list", h), "", "page", () ->
                (RecyclerView) Robolectric.buildActivity(MoreArticleActivity.class).setup().get().findViewById(R.id.ama_rv)));
    }
}
