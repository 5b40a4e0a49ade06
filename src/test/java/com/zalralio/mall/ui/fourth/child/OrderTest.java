/*
 * Tests user 1002's orders from checkout onward: the order lists, the detail screen's buttons for
 * each status, cancelling, receipt with a password, returns, logistics and reviews, all against
 * the stub server in TestServer. Each test places an order through MallAndTravelModel.createOrder,
 * then moves it along with PayArea and OrderArea or by editing the server's JSON. Screens are
 * opened with open() so that they are closed in lifecycle order after the test. A screen that
 * another screen would start is built by hand from the intent the first one sent, and results are
 * handed back with receiveResult. The main field holds the activity from the last show() call, and
 * tests read from it the next intent that a list row starts.
 */
package com.zalralio.mall.ui.fourth.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalralio.mall.MainActivity;
import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;
import com.zalralio.mall.inkotlin.ui.GoodsActivity;
import com.zalralio.mall.inkotlin.ui.OrderDetailActivity;
import com.zalralio.mall.model.MallAndTravelModel;
import com.zalralio.mall.model.UserInfoModel;
import com.zalralio.mall.ui.ContainerActivity;
import com.zalralio.mall.ui.MoneyActivity;
import com.zalralio.mall.ui.fourth.PingJiaActivity_;
import com.zalralio.mall.utils.UserCenter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;
import okhttp3.Call;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.OrderArea;
import stubserver.PayArea;

/** The orders after checkout: the lists, the detail's actions, returns, logistics and reviews. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends TestServer {

    /**
     * Holds every controller built by open(), kept so that closeScreens can take each one through
     * the end of its lifecycle.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /** The main screen that shows the last fragment of show(). */
    private MainActivity main;

    /**
     * Logs user 1002 in on the app side and marks it as the last login on the server side, so the
     * client's requests and the server's checks agree on the user.
     */
    @Before
    public void logIn() {
        UserCenter.getInstance().setCurrentUserId("1002");
        server.state().lastLoginId = "1002";
    }

    /** Closes the screens, so that their fragments leave the EventBus. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            // Pause, stop, destroy follows the order Android uses, so each fragment gets its
            // teardown callbacks.
            c.pause().stop().destroy();
        }
    }

    /**
     * Builds and resumes an activity from the intent and records its controller for teardown;
     * show() passes a null intent for the main screen.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window, so views inside fragments are found too.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Checks out two bags of goods 101 (5kg, 59 each) as user 1002 would; answers the order number. */
    private String placeOrder() {
        // A one-element array, because the anonymous callback can only write through a captured
        // final reference; "error" on failure also ends the wait below.
        String[] answer = new String[1];
        MallAndTravelModel.createOrder(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                answer[0] = "error";
            }

            @Override
            public void onResponse(String response, int id) {
                answer[0] = response;
            }
        }, "118", "118", "", "", "", "0", "", "[{\"shoper_id\":\"1\",\"jfa\":\"0\",\"jfb\":\"0\",\"shops\":"
                + "[{\"goods_id\":\"101\",\"taocan_name\":\"5kg\",\"goods_num\":\"2\",\"goods_title\":\"五常有机大米\"}]}]", "1", "0");
        idleUntil(() -> answer[0] != null);
        // The order number is read from the server's stored order, not from the response text.
        return order().get("orders_num").getAsString();
    }

    private JsonObject order() {
        // The first order of user 1002; each test places at most one order, so this is the one it
        // placed.
        return server.state().ofUser("orders", "1002").get(0);
    }

    /** Answers the order's receipt as the detail screen does, with the account password. */
    private void receive(String num) {
        // Receipt needs a paid and shipped order, so both steps are done on the server first.
        PayArea.paid(server.state(), num);
        OrderArea.ship(server.state(), num, "顺丰速运", "SF1001");
        // onError leaves done false, so a failed receipt keeps the wait below from ending.
        boolean[] done = new boolean[1];
        UserInfoModel.getShop(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                done[0] = true;
            }
        }, num, "123456");
        idleUntil(() -> done[0]);
    }

    /** A Fragmentation fragment shown in the main screen, as the me tab starts it; answers its list. */
    private RecyclerView show(SupportFragment fragment, int listId, int rows) {
        // Each call builds a new main screen and replaces main with it.
        main = open(MainActivity.class, null);
        main.loadRootFragment(R.id.main_container, fragment);
        // Waits until the fragment's view exists and its list holds the expected row count; the
        // list is then looked up again from the view.
        idleUntil(() -> fragment.getView() != null
                && ((RecyclerView) fragment.getView().findViewById(listId)).getAdapter().getItemCount() == rows);
        return (RecyclerView) fragment.getView().findViewById(listId);
    }

    private OrderDetailActivity detail(String status) {
        JsonObject o = order();
        // The detail screen takes the order's id and number from the server's record.
        Intent in = new Intent().putExtra("orders_id", o.get("orders_id").getAsString())
                .putExtra("num", o.get("orders_num").getAsString());
        OrderDetailActivity detail = open(OrderDetailActivity.class, in);
        // Waits until the status label shows the expected text, so later checks see the loaded
        // order.
        idleUntil(() -> status.equals(text(detail, R.id.ao_type_name)));
        return detail;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static EditText editIn(View v) {
        // Depth-first search for the first EditText in a view tree, returning null if there is
        // none; it is used to reach the dialog's password field.
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = editIn(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The dialog's buttons answer through the main looper. */
    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without the idle, the dialog's handler has not yet run, and dialog() would still return
        // the old dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The password dialog, then the "no returns after this" dialog, both confirmed. */
    private static void confirmReceipt(OrderDetailActivity detail, String password) {
        detail.findViewById(R.id.ao_btn_2).performClick();
        // The password goes into the first EditText of the latest dialog; the first confirm then
        // shows the second dialog, which the second dialog() call picks up.
        editIn(dialog().getWindow().getDecorView()).setText(password);
        confirm(dialog());
        confirm(dialog());
    }

    @Test
    public void anOrderFromCheckoutAwaitsPaymentInItsListAndDetailAndCancellingRemovesIt() {
        String num = placeOrder();
        RecyclerView list = show(OrderFragment.newInstance(11), R.id.of_rv, 1);
        View row = row(list, 0);
        assertEquals("订单号：" + num, text(row, R.id.io_tv_num));
        assertEquals("待付款", text(row, R.id.io_tv_status));
        // A row click starts the detail screen with the order number; the test then builds that
        // screen itself through detail().
        row.performClick();
        Intent toDetail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals(num, toDetail.getStringExtra("num"));

        OrderDetailActivity detail = detail("待付款");
        // The payable total comes from the server's order, and the pay button passes it as "126",
        // together with the order number, to MoneyActivity.
        assertEquals("￥126.0", text(detail, R.id.ao_price_atlast));
        detail.findViewById(R.id.ao_btn_2).performClick();
        Intent toPay = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MoneyActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals(num, toPay.getStringExtra("num"));
        assertEquals("126", toPay.getStringExtra("price"));

        assertEquals("取消订单", text(detail, R.id.ao_btn1));
        // Cancelling removes the order on the server and finishes the detail; the list, still
        // shown in main, then drops its row.
        detail.findViewById(R.id.ao_btn1).performClick();
        idleUntil(detail::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().ofUser("orders", "1002").isEmpty());
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void anOrderWhoseReturnIsAllowedOffersNoAction() {
        PayArea.paid(server.state(), placeOrder());
        // Status "8" is set directly on the server's JSON, and the detail then shows neither
        // button.
        order().addProperty("orders_status", "8");
        OrderDetailActivity detail = detail("已允许退货");
        assertEquals(View.GONE, detail.findViewById(R.id.ao_btn1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ao_btn_2).getVisibility());
    }

    @Test
    public void anEmptyAnswerToCancellingIsReportedAsAFailure() {
        placeOrder();
        // The cancel endpoint answers with an empty body, which the detail reports with the
        // network-failure toast.
        server.php("goods.php", "cancel_order", r -> "");
        detail("待付款").findViewById(R.id.ao_btn1).performClick();
        idleUntil(() -> "网络链接失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyingAgainFromTheDetailOpensTheGoodsPage() {
        placeOrder();
        show(OrderFragment.newInstance(14), R.id.of_rv, 1);
        OrderDetailActivity detail = detail("待付款");
        // Buy again finishes the detail and starts GoodsActivity for goods 101 with type 1; the
        // start is read from main.
        row((RecyclerView) detail.findViewById(R.id.ao_order_goods), 0).findViewById(R.id.buy_again).performClick();
        assertTrue(detail.isFinishing());
        Intent toGoods = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), toGoods.getComponent().getClassName());
        assertEquals("101", toGoods.getStringExtra("id"));
        assertEquals(1, toGoods.getIntExtra("type", 0));
    }

    @Test
    public void aShippedOrderShowsItsLogisticsAndIsReceivedOnlyWithTheAccountPassword() {
        String num = placeOrder();
        PayArea.paid(server.state(), num);
        OrderArea.ship(server.state(), num, "顺丰速运", "SF1001");
        OrderDetailActivity detail = detail("已发货");

        // For a shipped order, the first button opens the logistics page, whose company and
        // waybill come from OrderArea.ship.
        detail.findViewById(R.id.ao_btn1).performClick();
        ContainerActivity logistics = open(ContainerActivity.class, shadowOf(detail).getNextStartedActivity());
        idleUntil(() -> "运单号：SF1001".equals(text(logistics, R.id.lf_tv_num)));
        assertEquals("快递公司：顺丰速运", text(logistics, R.id.lf_tv_company));

        // A wrong password is refused: the order stays at status "2" and nothing waits for a
        // review.
        confirmReceipt(detail, "654321");
        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", order().get("orders_status").getAsString());
        assertTrue(server.state().ofUser("wait_comments", "1002").isEmpty());

        // With the account password, the order completes, both buttons hide and goods 101 enters
        // the list awaiting review.
        confirmReceipt(detail, "123456");
        idleUntil(() -> "已完成".equals(text(detail, R.id.ao_type_name)));
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.ao_btn1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ao_btn_2).getVisibility());
        assertEquals("101", server.state().ofUser("wait_comments", "1002").get(0).get("goods_id").getAsString());
    }

    @Test
    public void aReturnAppliedForShowsInTheRecordsAndTheItemShowsItInProgress() {
        String num = placeOrder();
        PayArea.paid(server.state(), num);
        OrderDetailActivity detail = detail("待发货");
        RecyclerView goods = (RecyclerView) detail.findViewById(R.id.ao_order_goods);
        assertEquals("申请退货", text(row(goods, 0), R.id.refund));
        // The return form is started for a result, so its intent is kept to hand the result back
        // later.
        row(goods, 0).findViewById(R.id.refund).performClick();
        ShadowActivity.IntentForResult toReturn = shadowOf(detail).getNextStartedActivityForResult();
        ContainerActivity apply = open(ContainerActivity.class, toReturn.intent);

        // Submitting before a return type is chosen is refused.
        apply.findViewById(R.id.onSubmit).performClick();
        assertEquals("请选择退货类型", ShadowToast.getTextOfLatestToast());
        ((Spinner) apply.findViewById(R.id.spinner_type)).setSelection(1);
        ((Spinner) apply.findViewById(R.id.spinner_why)).setSelection(5);
        ((EditText) apply.findViewById(R.id.et_shop_explain)).setText("少了一袋");
        ((EditText) apply.findViewById(R.id.et_shop_number)).setText("3");
        // Spinner selections reach their listeners through posted messages, so those messages run
        // here before submitting.
        idleUntil(() -> true);
        // A count of 3 exceeds the 2 bags ordered and is refused; 1 is then accepted.
        apply.findViewById(R.id.onSubmit).performClick();
        assertEquals("退货数量不能大于购买数量", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_shop_number)).setText("1");
        apply.findViewById(R.id.onSubmit).performClick();
        idleUntil(apply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());

        // The form's result is passed back by hand, and the detail reloads to show the return as
        // applied, with the item's return button disabled.
        shadowOf(detail).receiveResult(toReturn.intent, Activity.RESULT_OK, null);
        idleUntil(() -> "已申请退货".equals(text(detail, R.id.ao_type_name)));
        TextView refund = row(goods, 0).findViewById(R.id.refund);
        assertEquals("退货处理中", refund.getText().toString());
        assertFalse(refund.isEnabled());

        // The second button now opens the return records.
        detail.findViewById(R.id.ao_btn_2).performClick();
        ContainerActivity records = open(ContainerActivity.class, shadowOf(detail).getNextStartedActivity());
        RecyclerView list = (RecyclerView) records.findViewById(R.id.mRecyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        View record = row(list, 0);
        assertEquals("退货退款", text(record, R.id.tv_method));
        assertEquals("1", text(record, R.id.tv_number));
        // One bag returned at 59 gives a return money of 59.00.
        assertEquals("59.00元", text(record, R.id.tv_return_money));
        assertEquals("待处理", text(record, R.id.tv_status));
    }

    @Test
    public void anUnreadableReturnReplyIsReportedAndTheFormStays() {
        PayArea.paid(server.state(), placeOrder());
        OrderDetailActivity detail = detail("待发货");
        // The return endpoint answers with an empty body, so submitting shows a failure toast and
        // leaves the form open.
        server.path("index.php/api/returngoods/apply", r -> "");
        row((RecyclerView) detail.findViewById(R.id.ao_order_goods), 0).findViewById(R.id.refund).performClick();
        ContainerActivity apply = open(ContainerActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        ((Spinner) apply.findViewById(R.id.spinner_type)).setSelection(1);
        ((Spinner) apply.findViewById(R.id.spinner_why)).setSelection(5);
        ((EditText) apply.findViewById(R.id.et_shop_explain)).setText("少了一袋");
        idleUntil(() -> true);
        apply.findViewById(R.id.onSubmit).performClick();
        idleUntil(() -> "申请失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());
    }

    @Test
    public void aReviewWrittenLeavesTheWaitingList() {
        // placeOrder followed by receive puts goods 101 on the server's list awaiting review.
        receive(placeOrder());
        RecyclerView waiting = show(CommentListFragment.newInstance(0), R.id.rlv_comment, 1);
        assertEquals("五常有机大米", text(row(waiting, 0), R.id.name));
        row(waiting, 0).findViewById(R.id.btnComment).performClick();
        Intent toReview = shadowOf(main).getNextStartedActivity();
        assertEquals(PingJiaActivity_.class.getName(), toReview.getComponent().getClassName());

        PingJiaActivity_ review = open(PingJiaActivity_.class, toReview);
        review.findViewById(R.id.submit).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((RadioButton) review.findViewById(R.id.mid)).setChecked(true);
        ((EditText) review.findViewById(R.id.content)).setText("米不错，包装一般");
        // With the mid button checked and content written, the submit is accepted and the server
        // stores the review with pingjia_status "2".
        review.findViewById(R.id.submit).performClick();
        idleUntil(review::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The review screen's result code is handed to main, where the waiting list reloads and
        // drops the row.
        shadowOf(main).receiveResult(toReview, shadowOf(review).getResultCode(), null);
        idleUntil(() -> waiting.getAdapter().getItemCount() == 0);

        // The newest comment is the last one in the server's list.
        JsonObject written = server.state().list("comments").get(server.state().list("comments").size() - 1);
        assertEquals("2", written.get("pingjia_status").getAsString());
        assertEquals("米不错，包装一般", written.get("pingjia_content").getAsString());
        assertTrue(server.state().ofUser("wait_comments", "1002").isEmpty());
    }
}
