/*
 * Builds the invitation page around the current user id. init writes the id and the invite link
 * into text fields, loads the user's QR image by id with Glide, and asks MeModel for the invite
 * counts. onShare and onCopy read the link back from tvDns, so both pass on whatever init wrote
 * there.
 */
package com.zalralio.mall.ui.fourth.child;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalralio.mall.R;
import com.zalralio.mall.inkotlin.bean.MyInviteBean;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.MeModel;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zalralio.mall.utils.UserCenter;
import com.zhy.http.okhttp.callback.StringCallback;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

import okhttp3.Call;

/**
 * The invitation page (ShareFragment_ binds the views of fragment_share): the user's id, invite
 * link and QR code, how many VIPs and guests the user has invited; share or copy the link.
 */
public class ShareFragment extends BaseFragment {

    public static ShareFragment newInstance() {
        return ShareFragment_.builder().build();
    }

    @ViewById(R.id.tv_user_id)
    TextView tvUserId;
    @ViewById(R.id.tv_dns)
    TextView tvDns;
    @ViewById(R.id.iv_code)
    ImageView ivCode;
    @ViewById
    TextView tiTitle;
    @ViewById
    TextView vip;
    @ViewById
    TextView normal;

    @AfterViews
    void init() {
        String uid = UserCenter.getInstance().getCurrentUserId();
        tiTitle.setText("分享");
        tvUserId.setText("我的ID：" + uid);
        // The invite link ends with the user id after pid, so user 42's link ends in pid/42.
        tvDns.setText("http://www.shop.example/index.php/Mobile/Index/index/pid/" + uid);
        // The image file is named after the user id; if it cannot be loaded, the app logo is shown
        // instead.
        Glide.with(this).load("http://www.shop.example/Public/vipcard/" + uid + ".png").error(R.drawable.icon_logo).into(ivCode);
        MeModel.shareCount(new StringCallback() {
            // A failed request leaves the counts as the layout shows them.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                MyInviteBean bean = Http.model(MyInviteBean.class, response);
                // A null vip means the view is gone, so a late answer is dropped.
                if (bean != null && bean.isSuc() && bean.getData() != null && vip != null) {
                    vip.setText("邀请VIP：" + bean.getData().getVip_num());
                    normal.setText("邀请游客：" + bean.getData().getYouke_num());
                }
            }
        });
    }

    @Click
    void onBack() {
        back();
    }

    @Click
    void onShare() {
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, tvDns.getText().toString()), "分享"));
    }

    @Click
    void onCopy() {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled "link" and holds the same text that onShare sends.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", tvDns.getText()));
        TOT("链接已复制");
    }
}
