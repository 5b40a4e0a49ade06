/*
 * Robolectric tests for the VIP pages: the invitation ranking with its tabs and rewards ticker,
 * the invite code page, and the yearly gift claim through address choice to logistics. Each test
 * logs in as user 1002 and reads and edits the shared server state directly, to set up cases and
 * to check what a claim changed. Most screens show a dialog while a request runs, and answered
 * waits for that dialog to close before any assertion. Activities started by a click are taken
 * from the shadow's queue, checked for their class and built from that intent.
 */
package com.zalralio.mall.inkotlin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;
import com.zalralio.mall.inkotlin.base.KBaseActivity;
import com.zalralio.mall.ui.AddressActivity_;
import com.zalralio.mall.utils.UserCenter;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipRewardsTest extends TestServer {

    @Before
    public void logIn() {
        UserCenter.getInstance().setCurrentUserId("1002");
        server.state().lastLoginId = "1002";   // paihangbang and vip_gift send no user
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The activity that {@code from} started last, built and shown. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent in = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(type, in).setup().get();
    }

    private static void answered(KBaseActivity a) {
        // Treats the activity's dialog closing as the sign that its request has been answered.
        idleUntil(() -> !a.getDialog().isShowing());
    }

    /**
     * The gift order records of user 1002 in the server state, used to count orders before and
     * after a claim.
     */
    private List<JsonObject> giftOrders() {
        return server.state().ofUser("gift_orders", "1002");
    }

    @Test
    public void rankingShowsTheTopThreeOfEachTabAndTheRewardsTicker() {
        NormalActivity a = Robolectric.buildActivity(NormalActivity.class).setup().get();
        RecyclerView rv = a.getRv();
        // The ranking's first tab shows only the top three entries.
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("1.李合伙(1003)\n共邀请VIP会员2位", text(row(rv, 0), R.id.in_tv_content));
        assertEquals("2.王一(2001)\n共邀请VIP会员2位", text(row(rv, 1), R.id.in_tv_content));
        assertEquals("3.张会员(1002)\n共邀请VIP会员1位", text(row(rv, 2), R.id.in_tv_content));
        assertEquals("您已成功邀请VIP会员1位", text(a.getWindow().getDecorView(), R.id.an_tv_get_vip));
        assertEquals("您已成功普通会员2位", text(a.getWindow().getDecorView(), R.id.an_tv_get_normal));
        View ticker = row((RecyclerView) a.findViewById(R.id.an_rv_noti), 0);
        assertEquals("孙三", text(ticker, R.id.ivn_tv_name));
        assertEquals("升级VIP获得奖励积分50.0", text(ticker, R.id.ivn_tv_content));

        TabLayout tabs = a.getTlayout();
        tabs.getTabAt(1).select();
        // Selecting the second tab refills the list at once, without waiting on the server again.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("1.张会员(1002)\n共邀请普通会员2位", text(row(rv, 0), R.id.in_tv_content));
        assertEquals("2.李合伙(1003)\n共邀请普通会员1位", text(row(rv, 1), R.id.in_tv_content));
        assertEquals("3.赵二(2002)\n共邀请普通会员1位", text(row(rv, 2), R.id.in_tv_content));

        tabs.getTabAt(0).select();
        // Returning to the first tab brings back its original order.
        assertEquals("1.李合伙(1003)\n共邀请VIP会员2位", text(row(rv, 0), R.id.in_tv_content));
    }

    private static Set<Thread> timers() {
        // Selects threads by the Timer- prefix, the default name java.util.Timer gives its worker
        // threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    @Test
    public void leavingTheRankingStopsItsTicker() {
        // Timer threads alive before the page is built are recorded, so threads left by other
        // tests are not counted.
        Set<Thread> before = timers();
        ActivityController<NormalActivity> c = Robolectric.buildActivity(NormalActivity.class).setup();
        answered(c.get());
        c.pause().stop().destroy();
        // Passes once the timer threads are back to that snapshot, meaning the ticker's timer
        // thread has ended after destroy.
        idleUntil(() -> timers().equals(before));
    }

    @Test
    public void inviteShowsTheCodeAndCountsAndSharingSaysNothingWasShared() {
        NormalActivity a = Robolectric.buildActivity(NormalActivity.class).setup().get();
        answered(a);
        a.findViewById(R.id.an_btn_invite).performClick();
        MyCodeActivity code = next(a, MyCodeActivity.class);
        // The card image URL ends with the logged-in user's id.
        assertEquals("http://www.mall.example/Public/vipcard/1002.png", code.getUrl());
        answered(code);
        assertEquals("1", code.getTv_vip_num().getText().toString());
        assertEquals("2", code.getTv_normal_num().getText().toString());

        code.findViewById(R.id.am_tv_share).performClick();
        // Sharing under Robolectric ends in the share failure toast.
        idleUntil(() -> "分享失败啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void getBeforeTheGiftsCameOrWithNoGiftOpensNothing() {
        server.state().list("gifts").clear();
        VipPrizeActivity v = Robolectric.buildActivity(VipPrizeActivity.class).setup().get();
        // Pressed once before the gift answer has arrived and once after an empty gift list has
        // arrived.
        v.findViewById(R.id.av_btn_get).performClick();
        answered(v);
        v.findViewById(R.id.av_btn_get).performClick();
        // The queue is not read between the two clicks, so a start from either one would make this
        // non-null.
        assertNull(shadowOf(v).getNextStartedActivity());
    }

    @Test
    public void claimingWithAPickedAddressShowsTheGiftInLogistics() {
        VipPrizeActivity v = Robolectric.buildActivity(VipPrizeActivity.class).setup().get();
        answered(v);
        assertEquals("VIP会员每年可领取一份专享礼品", v.getTv_des().getText().toString());
        assertEquals("VIP专享五常大米礼盒", v.getPrizeList().get(0).getTitle());
        v.findViewById(R.id.av_btn_get).performClick();
        ReceivePrizeActivity r = next(v, ReceivePrizeActivity.class);
        answered(r);
        assertEquals("VIP专享五常大米礼盒", r.getTv_goods_name().getText().toString());
        assertEquals("收货人：张会员 13800000002", r.getTv_consignee().getText().toString());
        assertEquals("四川省成都市武侯区人民南路4段1号", r.getTv_address().getText().toString());

        // A deep copy keeps the user's existing address unchanged while a second one with id 9 is
        // added, so the address list shows two rows.
        JsonObject other = server.state().ofUser("addresses", "1002").get(0).deepCopy();
        other.addProperty("id", "9");
        other.addProperty("realname", "李四");
        other.addProperty("address", "科华北路9号");
        other.addProperty("status", "0");
        server.state().list("addresses").add(other);
        r.findViewById(R.id.ar_fl_to_address).performClick();
        AddressActivity_ pick = next(r, AddressActivity_.class);
        RecyclerView addresses = (RecyclerView) pick.findViewById(R.id.mList);
        idleUntil(() -> addresses.getAdapter().getItemCount() == 2);
        // Picking row 1 updates the claim screen that is still open behind the address list.
        row(addresses, 1).performClick();
        assertEquals("收货人：李四 13800000002", r.getTv_consignee().getText().toString());

        r.findViewById(R.id.ar_btn_get).performClick();
        idleUntil(r::isFinishing);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("9", server.state().list("gifts").get(0).get("kucun").getAsString());
        // Two orders: the one already on record plus the new claim, as the refused claim test
        // still finds one.
        assertEquals(2, giftOrders().size());

        v.findViewById(R.id.av_btn_logistics).performClick();
        LogisticsActivity l = next(v, LogisticsActivity.class);
        View screen = l.getWindow().getDecorView();
        answered(l);
        // The logistics page opens on the newest order, serial 2, with the address that was
        // picked.
        assertEquals("申请序号：2", text(screen, R.id.al_tv_num));
        assertEquals("VIP专享五常大米礼盒", text(screen, R.id.al_tv_goods_name));
        assertEquals("已登记，等待发货", text(screen, R.id.al_tv_logistics));
        assertEquals("申请人：李四 13800000002", text(screen, R.id.al_tv_consignee));
        assertEquals("四川省成都市武侯区科华北路9号", text(screen, R.id.al_tv_consignee_addres));

        screen.findViewById(R.id.al_tv_next).performClick();
        answered(l);
        assertEquals("VIP专享青瓷茶具", text(screen, R.id.al_tv_goods_name));
        assertEquals("已签收", text(screen, R.id.al_tv_logistics));
        // The next button is gone on the last order, so the list stops there.
        assertEquals(View.GONE, screen.findViewById(R.id.al_tv_next).getVisibility());
    }

    @Test
    public void claimingWithNoAddressIsRefusedAsTheServerSays() {
        // Removes every address of user 1002, so the claim screen has no consignee to show.
        server.state().list("addresses").removeAll(server.state().ofUser("addresses", "1002"));
        VipPrizeActivity v = Robolectric.buildActivity(VipPrizeActivity.class).setup().get();
        answered(v);
        v.findViewById(R.id.av_btn_get).performClick();
        ReceivePrizeActivity r = next(v, ReceivePrizeActivity.class);
        answered(r);
        assertEquals("", r.getTv_consignee().getText().toString());

        r.findViewById(R.id.ar_btn_get).performClick();
        idleUntil(() -> "请选择收货地址".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(r.isFinishing());
        assertEquals(1, giftOrders().size());
        // The refusal leaves the order count at one and the user's gift_status unchanged.
        assertEquals("1", server.state().user("1002").gift_status);
    }
}
