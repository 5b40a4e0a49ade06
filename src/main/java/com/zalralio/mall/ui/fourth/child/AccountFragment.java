/*
 * Shows the user's account figures and links to the pages behind them. initViews sets the title
 * and calls load once the views are bound. onHiddenChanged calls load again each time the page
 * becomes visible, so the figures follow changes made on pages started from here. load asks
 * UserInfoModel for the user-center data and writes money, points, card count and ticket count
 * into the four text fields.
 */
package com.zalralio.mall.ui.fourth.child;

import android.widget.TextView;

import com.zalralio.mall.bean.UserCenterBean;
import com.zalralio.mall.inkotlin.ui.WebActivity;
import com.zalralio.mall.model.UserInfoModel;
import com.zalralio.mall.ui.base.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;


/**
 * My account (AccountFragment_ binds the views of fragment_my_account): balance, points, bank
 * cards and tickets; loaded again each time the page shows, e.g. after a bank card was added.
 */
public class AccountFragment extends BaseFragment {

    /**
     * Builds through AccountFragment_, the subclass that binds the annotated view fields and click
     * handlers.
     */
    public static AccountFragment newInstance() {
        return AccountFragment_.builder().build();
    }

    @ViewById
    TextView tiTitle;
    @ViewById
    TextView mMoney;
    @ViewById
    TextView mIntegral;
    @ViewById
    TextView mCardNum;
    @ViewById
    TextView mTicket;

    @AfterViews
    void initViews() {
        tiTitle.setText("我的账户");
        load();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            load();
        }
    }

    void load() {
        UserInfoModel.userCenter(new UserInfoModel.UserAnswer() {
            @Override
            public void onUser(UserCenterBean.UserCenterData data) {
                // The answer can arrive after the view is gone; a null mMoney marks that case and
                // the update is dropped.
                if (data == null || mMoney == null) {
                    return;
                }
                mMoney.setText(data.getMoney() + "元");
                mIntegral.setText(data.getIntegral());
                mCardNum.setText(data.getCard_num() + "张");
                mTicket.setText(data.getTicket() + "张");
            }
        });
    }

    @Click
    void onBack() {
        back();
    }

    @Click
    void onBalance() {
        // Shows the balance text that load already wrote, e.g. "100元", rather than fetching it
        // again.
        TOT("可用余额：" + mMoney.getText());
    }

    @Click
    void onBankCard() {
        start(NewBankCardFragment.newInstance());
    }

    @Click
    void onIntegral() {
        start(IntegralFragment.newInstance());
    }

    /** The tickets are the web page of the me tab's ticket entry. */
    @Click
    void onTicket() {
        WebActivity.Companion.go(getActivity(), 2);
    }
}
