/*
 * Builds a bank-card form of six required fields and posts it, with the user id, to the api.php
 * add_bankcard action. onSubmit walks the fields in step with their parameter keys, stops at the
 * first blank one, and hands the ProgressButton to ChangeCallback. onOk shows a toast and goes
 * back; AccountFragment reloads its card count when it shows again.
 */
package com.zalralio.mall.ui.fourth.child;

import android.text.TextUtils;
import android.widget.TextView;

import com.zalralio.mall.bean.ParentBean;
import com.zalralio.mall.model.ChangeCallback;
import com.zalralio.mall.model.HttpModel;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zalralio.mall.utils.UserCenter;
import com.zalralio.mall.widget.ClearEditText;
import com.zalralio.mall.widget.ProgressButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

import java.util.HashMap;

/**
 * Adding a bank card (NewBankCardFragment_ binds the views of fragment_new_bankcard): every field
 * is needed; once the server keeps the card the page closes.
 */
public class NewBankCardFragment extends BaseFragment {

    public static NewBankCardFragment newInstance() {
        return NewBankCardFragment_.builder().build();
    }

    @ViewById
    ClearEditText mName;
    @ViewById
    ClearEditText mID;
    @ViewById
    ClearEditText mType;
    @ViewById
    ClearEditText mBankName;
    @ViewById
    ClearEditText mCardNum;
    @ViewById
    ClearEditText mPhone;
    @ViewById
    TextView tiTitle;
    @ViewById
    ProgressButton onSubmit;

    @AfterViews
    void init() {
        tiTitle.setText("添加银行卡");
        onSubmit.setText("提交", "提交中...");
    }

    @Click
    void onBack() {
        back();
    }

    @Click
    void onSubmit() {
        // fields and keys are parallel: index i of one pairs with index i of the other, e.g.
        // mCardNum with card_num. Reordering one needs the same change in the other.
        ClearEditText[] fields = {mName, mID, mType, mBankName, mCardNum, mPhone};
        String[] keys = {"realname", "id_card", "card_type", "bank_name", "card_num", "mobile"};
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < fields.length; i++) {
            String value = fields[i].getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                // The prompt is the fill-in text followed by the field's hint, so each hint
                // doubles as the field's name in the message.
                TOT("请填写" + fields[i].getHint());
                return;
            }
            params.put(keys[i], value);
        }
        // Added after the loop, so a request goes out only when all six fields are filled.
        params.put("user_id", UserCenter.getInstance().getCurrentUserId());
        HttpModel.newInstance(MeListFragment.API + "?action=add_bankcard").post(params, new ChangeCallback(getActivity(), onSubmit) {
            @Override
            public void onOk(ParentBean bean) {
                TOT("添加成功");
                back();
            }
        });
    }
}
