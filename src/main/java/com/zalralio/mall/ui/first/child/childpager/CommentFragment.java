/*
 * Shows a shop's comments in a paged RecyclerView with four filter tabs: all, good, middling and
 * bad. The fragment is the RecyclerViewModel's listener and supplies three things: getData
 * requests one page, getList turns a response string into items, and covert fills one row's views.
 * The selected tab is kept in currentType, which getData reads to choose the filter code it passes
 * to UserInfoModel.shopComment. Switching tabs therefore changes what the next load requests.
 */
package com.zalralio.mall.ui.first.child.childpager;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.zalralio.mall.R;
import com.zalralio.mall.bean.CommentShopBean;
import com.zalralio.mall.bean.CommentShopBean.CommentShopData;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.RecyclerViewModel;
import com.zalralio.mall.model.UserInfoModel;
import com.zalralio.mall.model.YViewHolder;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zalralio.mall.utils.KV;
import com.zalralio.mall.utils.Tools;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_comment)
public class CommentFragment extends BaseFragment implements RecyclerViewModel.RModelListener<CommentShopData> {
    /**
     * Local tab codes only; getData maps them to the different filter values sent to the server.
     */
    private static final int TYPE_ALL = 11;  //全部
    private static final int TYPE_GOOD = 12;  //好评
    private static final int TYPE_OK = 13;  //中评
    private static final int TYPE_BAD = 14;  //差评

    @ViewById(R.id.tablayout_comment)
    TabLayout tabLayoutComment;
    @ViewById(R.id.rlv_comment)
    RecyclerView rlvComment;
    @ViewById(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerViewModel<CommentShopData> model;
    /**
     * Shared between the tab listener, which writes it, and getData, which reads it on every page
     * request.
     */
    private int currentType = TYPE_ALL;  //默认全部

    String mId;
    int mType;

    public static CommentFragment newInstance(int type, String id) {
        Bundle bundle = new Bundle();
        bundle.putInt(KV.TYPE, type);
        bundle.putString(KV.ID, id);
        CommentFragment commentFragment = new CommentFragment_();
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    @AfterViews
    void init() {
        // The tabs are added in the order the switch below indexes them (0 to 3), and their texts
        // must match the strings compared in onTabSelected.
        tabLayoutComment.addTab(tabLayoutComment.newTab().setText("全部"));
        tabLayoutComment.addTab(tabLayoutComment.newTab().setText("好评"));
        tabLayoutComment.addTab(tabLayoutComment.newTab().setText("中评"));
        tabLayoutComment.addTab(tabLayoutComment.newTab().setText("差评"));

        mType = getArguments().getInt(KV.TYPE);
        mId = getArguments().getString(KV.ID);
        // The model is built only after the views are bound and mId is read, because getData uses
        // mId for every request.
        model = new RecyclerViewModel<>(getActivity(), this, rlvComment, swipeRefreshLayout, R.layout.item_rlv_goods_comment);
        model.init();

        // The tab matching currentType is selected before the listener is attached, so this
        // selection does not trigger onTabSelected.
        switch (currentType) {
            case TYPE_ALL:
                tabLayoutComment.getTabAt(0).select();
                break;
            case TYPE_GOOD:
                tabLayoutComment.getTabAt(1).select();
                break;
            case TYPE_OK:
                tabLayoutComment.getTabAt(2).select();
                break;
            case TYPE_BAD:
                tabLayoutComment.getTabAt(3).select();
                break;
        }

        tabLayoutComment.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is identified by its label, so renaming a tab in init without changing
                // it here leaves currentType unchanged.
                if (tab.getText().toString().equals("全部"))
                    currentType = TYPE_ALL;
                if (tab.getText().toString().equals("好评"))
                    currentType = TYPE_GOOD;
                if (tab.getText().toString().equals("中评"))
                    currentType = TYPE_OK;
                if (tab.getText().toString().equals("差评"))
                    currentType = TYPE_BAD;
                // A model that already holds items is refreshed so that it reloads under the new
                // filter; an empty one is initialised instead.
                if (!model.isEmpty()) {
                    model.onRefresh();
                } else {
                    model.init();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void getData(StringCallback callback, int page) {
        // Translates the tab code to the server filter: TYPE_ALL sends 9, while good, middling and
        // bad send 1, 2 and 3. These last three are the same values covert reads from
        // getPingjia_status. For example, choosing the 中评 tab sets TYPE_OK (13), so the request
        // carries 2.
        switch (currentType) {
            case TYPE_ALL:
                UserInfoModel.shopComment(callback, mId, page, 9);
                break;
            case TYPE_GOOD:
                UserInfoModel.shopComment(callback, mId, page, 1);
                break;
            case TYPE_OK:
                UserInfoModel.shopComment(callback, mId, page, 2);
                break;
            case TYPE_BAD:
                UserInfoModel.shopComment(callback, mId, page, 3);
                break;
        }
    }

    @Override
    public void onErr(int state) {

    }

    @Override
    public List<CommentShopData> getList(String str) {
        // Returns null in two cases: when parsing fails and when the response code is not "200".
        // In both cases a toast shows either the fixed error text or the server's message.
        List<CommentShopData> list = null;
        CommentShopBean commentBean = Http.model(CommentShopBean.class, str);
        Log.e("KTY str", str);
        if (commentBean == null) {
            TOT("数据出错");
        } else if (commentBean.getCode().equals("200")) {
            list = commentBean.getData();
        } else {
            TOT(commentBean.getMessage());
        }
        return list;
    }

    @Override
    public void covert(YViewHolder holder, final CommentShopData data) {

        // The empty-string concatenation turns each value into a String, so a null value is shown
        // as the text "null".
        holder.setText(R.id.tv_user_id, Tools.setTextStar(""+data.getUser_id()));

        holder.setText(R.id.tv_comment_date, Tools.time(""+data.getPingjia_time()));
        holder.setText(R.id.tv_comment_content, ""+data.getPingjia_content());
        // Status 1, 2 and 3 each set both the label and the icon. Any other status leaves both
        // views as they already were.
        if (data.getPingjia_status().equals("1")) {
            holder.setText(R.id.tv_comment_status, "好评");
            holder.setImgRes(R.id.iv_comment_status, R.drawable.comment_good);
        } else if (data.getPingjia_status().equals("2")) {
            holder.setText(R.id.tv_comment_status, "中评");
            holder.setImgRes(R.id.iv_comment_status, R.drawable.comment_ok);
        } else if (data.getPingjia_status().equals("3")) {
            holder.setText(R.id.tv_comment_status, "差评");
            holder.setImgRes(R.id.iv_comment_status, R.drawable.comment_bad);
        }

    }

}
