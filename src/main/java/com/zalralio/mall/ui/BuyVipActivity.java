/*
 * onBuy posts a create_buy_vip_order request through PsrRemote with the user id and a money value
 * of 365 under the tag buyvip; resultData takes the returned order and opens MoneyActivity with
 * its number, amount and buyvip=true. A RESULT_OK return then toasts, posts MsgEvent and closes
 * this screen.
 */
package com.zalralio.mall.ui;

import android.content.Intent;
import android.widget.TextView;

import com.cyrolin.kuk.presenter.DataResult;
import com.cyrolin.kuk.presenter.PsrRemote;
import com.zalralio.mall.event.MsgEvent;
import com.zalralio.mall.inkotlin.bean.RenewBean;
import com.zalralio.mall.ui.base.BaseActivity;
import com.zalralio.mall.utils.UserCenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

import kotlin.Pair;

/**
 * A guest buys a year of VIP (BuyVipActivity_ binds the views of activity_buy_vip): the server
 * creates the VIP order and MoneyActivity pays it; once paid the me tab reloads the profile.
 */
public class BuyVipActivity extends BaseActivity implements DataResult {

    static final String CREATE_ORDER = "http://api.shop.example/api2/api.php";

    @ViewById
    TextView tiTitle;

    @AfterViews
    void init() {
        tiTitle.setText("购买会员");
    }

    @Click
    void onBack() {
        finish();
    }

    @Click
    void onBuy() {
        showDialog();
        new PsrRemote(this).post(RenewBean.class, CREATE_ORDER, Arrays.asList(new Pair<>("action", "create_buy_vip_order"),
                new Pair<>("id", UserCenter.getInstance().getCurrentUserId()), new Pair<>("money", "365")), "buyvip");
    }

    @Override
    public void resultData(String tag, Object d) {
        disDialog();
        // The result is cast to RenewBean without checking tag, as buyvip is the only request this
        // screen sends.
        RenewBean.Data order = ((RenewBean) d).getData();
        // price comes from getHf_money of the created order, so the amount passed on is the
        // server's.
        startActivityForResult(new Intent(this, MoneyActivity.class).putExtra("num", order.getOrders_num())
                .putExtra("price", order.getHf_money()).putExtra("title", "购买会员").putExtra("buyvip", true), 1011);
    }

    @Override
    public void dataErr(String tag, String err) {
        disDialog();
        TOT(err);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any OK return counts as a purchase; cancelling leaves the
        // screen open.
        if (resultCode == RESULT_OK) {
            TOT("购买成功");
            EventBus.getDefault().post(new MsgEvent(0, 1));
            finish();
        }
    }
}
