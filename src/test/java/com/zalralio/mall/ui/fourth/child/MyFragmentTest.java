package com.zalralio.mall.ui.fourth.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalralio.mall.MainActivity;
import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;
import com.zalralio.mall.ui.LoginActivity_;
import com.zalralio.mall.ui.fourth.MyinfoActivity_;
import com.zalralio.mall.utils.UserCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends TestServer {

    @Before
    public void ringtone() {
        // The tab rings when there are unread messages.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** The hub with the me tab chosen. */
    private static MyFragment meTab(MainActivity main) {
        main.findViewById(R.id.main_tab_me).performClick();
        idleUntil(() -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment && f.isVisible()) {
                return (MyFragment) f;
            }
        }
        throw new AssertionError("the me tab is not shown");
    }

    private static MyFragment meTab() {
        return meTab(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** The count shown over an order icon; null when its badge is hidden. */
    private static String badge(View icon) {
        View b = ((ViewGroup) icon.getParent()).getChildAt(1);
        return b.getVisibility() == View.VISIBLE ? ((TextView) b).getText().toString() : null;
    }

    private void order(String status, String payStatus) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", "1002");
        o.addProperty("orders_status", status);
        o.addProperty("pay_status", payStatus);
        server.state().list("orders").add(o);
    }

    @Test
    public void loggedOutTheTabOpensTheLoginAndAnEntryAsksToLogInFirst() {
        MyFragment me = meTab();
        assertEquals("请登录", me.tvUserId.getText().toString());
        assertEquals(View.GONE, me.tvMyVip.getVisibility());
        assertEquals(LoginActivity_.class.getName(), shadowOf(me.getActivity()).getNextStartedActivity().getComponent().getClassName());

        me.getView().findViewById(R.id.ll_my_foot).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        assertEquals(LoginActivity_.class.getName(), shadowOf(me.getActivity()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(me.isVisible());
    }

    @Test
    public void loggedInTheTabShowsTheServersGradePointsAndBadges() {
        UserCenter.getInstance().setCurrentUserId("1002");
        order("0", "0");
        order("0", "0");
        order("2", "1");
        MyFragment me = meTab();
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
        idleUntil(() -> me.footCount.getText().toString().equals("2"));
    }

    @Test
    public void logOutFromTheProfileReturnsTheTabToLoggedOut() {
        UserCenter.getInstance().setCurrentUserId("1002");
        MyFragment me = meTab();
        idleUntil(() -> me.tvUserId.getText().toString().equals("13800000002"));
        me.getView().findViewById(R.id.ll_my_personinfo).performClick();
        Intent profile = shadowOf(me.getActivity()).getNextStartedActivity();
        MyinfoActivity_ info = Robolectric.buildActivity(MyinfoActivity_.class, profile).setup().get();
        info.findViewById(R.id.onOut).performClick();
        idleUntil(info::isFinishing);
        assertFalse(UserCenter.getInstance().isLoggin());

        Intent hub = shadowOf(info).getNextStartedActivity();
        MyFragment after = meTab(Robolectric.buildActivity(MainActivity.class, hub).setup().get());
        assertEquals("请登录", after.tvUserId.getText().toString());
    }
}
