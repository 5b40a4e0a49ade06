/*
 * Drives the me tab of MainActivity under Robolectric against the stub server from TestServer. It
 * checks what the tab shows logged out, logged in and for a lapsed member, and the pages its
 * entries open. Each test seeds server.state() or UserCenter first, builds a MainActivity and
 * clicks the me tab, then waits with idleUntil until the server's answers reach the views. Helpers
 * find the visible fragment of a type, read a list's titles or an icon's badge, and add orders for
 * user 1002 so the badges have something to count.
 */
package com.zalralio.mall.ui.fourth.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;
import com.zalralio.mall.MainActivity;
import com.zalralio.mall.MyApp;
import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;
import com.zalralio.mall.inkotlin.ui.GoodsActivity;
import com.zalralio.mall.inkotlin.ui.RenewActivity;
import com.zalralio.mall.ui.LoginActivity_;
import com.zalralio.mall.ui.fourth.MyinfoActivity_;
import com.zalralio.mall.utils.UserCenter;
import com.zalralio.mall.widget.BadgeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.PayArea;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends TestServer {

    /**
     * Registers the default notification sound with ShadowMediaPlayer, which rejects a data source
     * it has no media info for; the MediaInfo gives a 500 ms duration and no preparation delay, so
     * the unread-message ring can play without failing the test.
     */
    @Before
    public void ringtone() {
        // The tab rings when there are unread messages.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** The hub with the me tab chosen. */
    private static MyFragment meTab(MainActivity main) {
        // The click goes through the activity's own tab listener, so the fragment is reached the
        // way a user reaches it.
        main.findViewById(R.id.main_tab_me).performClick();
        return shown(main, MyFragment.class);
    }

    /**
     * Returns the first fragment of the given type that is currently visible; a fragment that is
     * added but hidden, such as a tab not chosen, is skipped, and finding none fails the test with
     * the type's name.
     */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // The always-true condition only gives queued work a chance to run before the fragment
        // list is read.
        idleUntil(() -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** The titles a page's list shows, once it shows count rows. */
    private static String titles(Fragment page, int count) {
        // Assumes the page's list has the id mList and that each row has an img_tv_title text.
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.mList);
        // Waits for the exact row count so the rows read are the loaded ones; for 3 rows the
        // result reads "a;b;c;", with each title followed by a semicolon.
        idleUntil(() -> list.getAdapter().getItemCount() == count);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < count; i++) {
            all.append(((TextView) row(list, i).findViewById(R.id.img_tv_title)).getText()).append(";");
        }
        return all.toString();
    }

    private static MyFragment meTab() {
        // setup() takes the activity through create, start and resume, so the tab bar exists
        // before meTab clicks it.
        return meTab(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** The count shown over an order icon; null while it has no badge or its badge is hidden. */
    private static String badge(View icon) {
        // Reads the second child of the icon's parent, where the badge sits; any other kind of
        // view, or a BadgeView that is not visible, counts as no badge.
        View b = ((ViewGroup) icon.getParent()).getChildAt(1);
        return b instanceof BadgeView && b.getVisibility() == View.VISIBLE ? ((TextView) b).getText().toString() : null;
    }

    /**
     * Adds an order row for user 1002 to the stub server's orders list with the given status
     * strings; the tab's badge counts are built from these rows.
     */
    private void order(String status, String payStatus) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", "1002");
        o.addProperty("orders_status", status);
        o.addProperty("pay_status", payStatus);
        server.state().list("orders").add(o);
    }

    @Test
    public void loggedOutTheTabOpensTheLoginAndAnEntryAsksToLogInFirstThenShowsTheUserLoggedIn() {
        // Logged out, the tab has already started the login screen by the time it is shown, as the
        // next-started check below reads.
        MyFragment me = meTab();
        assertEquals("请登录", me.tvUserId.getText().toString());
        assertEquals(View.GONE, me.tvMyVip.getVisibility());
        assertEquals(LoginActivity_.class.getName(), shadowOf(me.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // The footprint entry needs a login, so a dialog asks first; its positive button starts
        // the login screen while the tab stays shown.
        me.getView().findViewById(R.id.ll_my_foot).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        Intent toLogin = shadowOf(me.getActivity()).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(me.isVisible());

        // The login screen is built from the intent the tab sent, so logging in with the seeded
        // account updates the same tab's grade, id and points once the server answers.
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class, toLogin).setup().get();
        ((TextView) login.findViewById(R.id.mAccount)).setText("13800000002");
        ((TextView) login.findViewById(R.id.mPwd)).setText("123456");
        login.findViewById(R.id.onLogin).performClick();
        idleUntil(() -> me.tvMyVip.getText().toString().equals("VIP会员"));
        assertEquals("13800000002", me.tvUserId.getText().toString());
        assertEquals("120", me.tvMyIntegral.getText().toString());
    }

    @Test
    public void loggedInTheTabShowsTheServersGradePointsAndBadges() {
        // Three orders are seeded: two with status 0 and pay 0, and one with status 2 and pay 1.
        // The badges below expect 2 on the paying icon, none on packing and 1 on the on-road icon.
        UserCenter.getInstance().setCurrentUserId("1002");
        order("0", "0");
        order("0", "0");
        order("2", "1");
        MyFragment me = meTab();
        // Both the grade and a paying badge are waited for, since they arrive in separate answers.
        idleUntil(() -> me.tvMyVip.getText().toString().equals("VIP会员") && badge(me.fm_iv_paying) != null);
        assertEquals("13800000002", me.tvUserId.getText().toString());
        assertEquals("120", me.tvMyIntegral.getText().toString());
        assertEquals("积分", me.integralType.getText().toString());
        assertEquals(View.GONE, me.progressLayout.getVisibility());
        assertEquals(View.VISIBLE, me.fm_ll_vip_prize.getVisibility());
        assertEquals("会员", UserCenter.getInstance().getCurrentUserGrade());
        assertEquals("2", badge(me.fm_iv_paying));
        assertEquals(null, badge(me.fm_iv_packing));
        assertEquals("1", badge(me.fm_iv_on_road));
        assertEquals("你有3条未读消息", me.msgCount.getText().toString());
        // The footprint count arrives on its own, so the test waits for it rather than asserting
        // it at once.
        idleUntil(() -> me.footCount.getText().toString().equals("2"));

        // The wait-comment entry shows CommentListFragment in the same activity; shown fails the
        // test if that fragment is not visible.
        me.getView().findViewById(R.id.ll_my_wait_comment).performClick();
        shown((MainActivity) me.getActivity(), CommentListFragment.class);
    }

    @Test
    public void logOutFromTheProfileReturnsTheTabToLoggedOut() {
        UserCenter.getInstance().setCurrentUserId("1002");
        MyFragment me = meTab();
        // Waits for the server's user id before opening the profile, so the tab is in its
        // logged-in state.
        idleUntil(() -> me.tvUserId.getText().toString().equals("13800000002"));
        me.getView().findViewById(R.id.ll_my_personinfo).performClick();
        Intent profile = shadowOf(me.getActivity()).getNextStartedActivity();
        MyinfoActivity_ info = Robolectric.buildActivity(MyinfoActivity_.class, profile).setup().get();
        info.findViewById(R.id.onOut).performClick();
        // Logging out finishes the profile screen and clears UserCenter's login.
        idleUntil(info::isFinishing);
        assertFalse(UserCenter.getInstance().isLoggin());

        // The hub that the profile starts after logout is built from that intent, and its me tab
        // must be back to the logged-out text.
        Intent hub = shadowOf(info).getNextStartedActivity();
        MyFragment after = meTab(Robolectric.buildActivity(MainActivity.class, hub).setup().get());
        assertEquals("请登录", after.tvUserId.getText().toString());
    }

    @Test
    public void aGoodsPageSeenComesFirstInTheFootprintsAndOnceCollectedInTheCollections() {
        UserCenter.getInstance().setCurrentUserId("1002");
        // Opening goods 102 as a goods page records a footprint on the server; the title wait
        // makes sure the page's data is in before collecting.
        GoodsActivity goods = Robolectric.buildActivity(GoodsActivity.class,
                new Intent().putExtra("type", 1).putExtra("id", "102")).setup().get();
        TextView title = (TextView) goods.findViewById(R.id.mTitle);
        idleUntil(() -> title.getText().length() > 0);
        goods.findViewById(R.id.onCollect).performClick();
        idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        MyFragment me = meTab();
        // With the visit, the footprint count goes from the seeded 2 to 3, and the visited goods
        // heads the footprint list.
        idleUntil(() -> me.footCount.getText().toString().equals("3"));
        me.getView().findViewById(R.id.ll_my_foot).performClick();
        assertEquals("野生蜂蜜;青瓷茶具套装;五常有机大米;", titles(shown((MainActivity) me.getActivity(), MyFootFragment.class), 3));
        // Back returns from the footprint page to the tab so that its collect entry can be
        // clicked.
        me.getActivity().onBackPressed();
        me.getView().findViewById(R.id.ll_my_collect).performClick();
        assertEquals("野生蜂蜜;", titles(shown((MainActivity) me.getActivity(), MyCollectFragment.class), 1));
    }

    @Test
    public void theQrCardIsTheServersPicture() {
        UserCenter.getInstance().setCurrentUserId("1002");
        MyFragment me = meTab();
        me.getView().findViewById(R.id.ll_my_qrcode).performClick();
        ImageView code = (ImageView) shown((MainActivity) me.getActivity(), ShareWebFragment.class).getView().findViewById(R.id.swf_iv_code);
        // Glide loads asynchronously, so the wait is for the drawable's current layer to be a
        // Glide bitmap, not just for any drawable.
        idleUntil(() -> code.getDrawable() != null && code.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
    }

    @Test
    public void emptyAdviceIsRefusedAndWrittenAdviceIsKeptAndClosesThePage() {
        UserCenter.getInstance().setCurrentUserId("1002");
        MyFragment me = meTab();
        me.getView().findViewById(R.id.ll_my_advise).performClick();
        AdviseFragment advise = shown((MainActivity) me.getActivity(), AdviseFragment.class);
        // Submitting with nothing written is refused with a toast.
        advise.getView().findViewById(R.id.fa_submit).performClick();
        assertEquals("请填写您的意见", ShadowToast.getTextOfLatestToast());
        ((TextView) advise.getView().findViewById(R.id.fa_et_content)).setText("希望增加夜间模式");
        advise.getView().findViewById(R.id.fa_submit).performClick();
        // Written advice closes the page and shows the tab again; the server then holds it as the
        // first advice of user 1002.
        idleUntil(me::isVisible);
        assertEquals("希望增加夜间模式", server.state().ofUser("advices", "1002").get(0).get("content").getAsString());
    }

    @Test
    public void aLapsedGuestSeesTheActivityBarAndIsAskedOnceToRenew() {
        // deadLineCount is static in MyApp, so it is reset here so that the check of 1 below
        // counts only this test's renewal prompt.
        MyApp.deadLineCount = 0;
        // User 1001 gets an integral, one bought year and a vip_end that the test treats as
        // lapsed; the tab then shows the ordinary grade, the activity bar and a percentage built
        // from these values.
        server.state().user("1001").integral = "73";
        server.state().user("1001").buy_years = "1";
        server.state().user("1001").vip_end = "1500000000";
        UserCenter.getInstance().setCurrentUserId("1001");
        MyFragment me = meTab();
        idleUntil(() -> me.tvMyVip.getText().toString().equals("普通会员"));
        assertEquals(View.VISIBLE, me.progressLayout.getVisibility());
        assertEquals("活跃度", me.integralType.getText().toString());
        assertEquals("20.0%", me.percent.getText().toString());
        AlertDialog renew = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(renew.isShowing());
        assertEquals(1, MyApp.deadLineCount);
        // The prompt's positive button starts RenewActivity.
        renew.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        assertEquals(RenewActivity.class.getName(), shadowOf(me.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // The VIP info entry also leads to RenewActivity; its intent is used below to build the
        // renewal screen.
        me.getView().findViewById(R.id.ll_my_vipinfo).performClick();
        Intent toRenew = shadowOf(me.getActivity()).getNextStartedActivity();
        assertEquals(RenewActivity.class.getName(), toRenew.getComponent().getClassName());

        // renewed: the payment service confirms the order and the payment screen answers RESULT_OK
        RenewActivity renewal = Robolectric.buildActivity(RenewActivity.class, toRenew).setup().get();
        renewal.findViewById(R.id.ar_btn_renew).performClick();
        // the latest start is the tab's own until the payment screen starts with the server's order
        idleUntil(() -> shadowOf(renewal).peekNextStartedActivityForResult().intent.hasExtra("num"));
        Intent pay = shadowOf(renewal).getNextStartedActivityForResult().intent;
        // PayArea.paid marks the server's order with that number as paid before the payment result
        // reaches the renewal screen, after which the tab shows the VIP grade and hides the
        // activity bar.
        PayArea.paid(server.state(), pay.getStringExtra("num"));
        shadowOf(renewal).receiveResult(pay, Activity.RESULT_OK, null);
        idleUntil(() -> me.tvMyVip.getText().toString().equals("VIP会员"));
        assertEquals(View.GONE, me.progressLayout.getVisibility());
    }
}
