/*
 * List of goods still waiting for a review, with paging and pull-to-refresh handled by
 * RecyclerViewModel. The model calls getData to request a page through UserInfoModel.getComment,
 * then getList to turn the reply into rows, then covert to fill each row. A row's button opens
 * PingJiaActivity_ with that item's id and waits for a result. A RESULT_OK reply makes
 * onActivityResult refresh the model.
 */
package com.zalralio.mall.ui.fourth.child;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.bean.CommentBean;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.RecyclerViewModel;
import com.zalralio.mall.model.UserInfoModel;
import com.zalralio.mall.model.YViewHolder;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zalralio.mall.ui.fourth.PingJiaActivity_;
import com.zalralio.mall.utils.KV;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_comment_list)
public class CommentListFragment extends BaseFragment implements RecyclerViewModel.RModelListener<CommentBean.CommentData> {

    public static CommentListFragment newInstance(int type){
        Bundle bundle = new Bundle();
        bundle.putInt(KV.TYPE,type);
        // Creates the CommentListFragment_ subclass instead of this class, so the @ViewById fields
        // and the @Click handler are bound.
        CommentListFragment fragment = new CommentListFragment_();
        fragment.setArguments(bundle);
        return fragment;
    }

    @ViewById(R.id.tiTitle)
    TextView tiTitle;
    @ViewById(R.id.rlv_comment)
    RecyclerView rlvComment;
    @ViewById(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    RecyclerViewModel<CommentBean.CommentData> model;

    @Click
    void onBack(){
        back();
    }

    @AfterViews
    void init(){
        tiTitle.setText("待评论商品");
        // The model needs rlvComment and swipeRefreshLayout, which exist only once the views are
        // bound, so it is built here and not in a constructor.
        model = new RecyclerViewModel<>(getActivity(), this, rlvComment, swipeRefreshLayout, R.layout.item_rlv_comment);
        model.init();
    }

    /** PingJiaActivity answers RESULT_OK once its review is sent: the reviewed goods leaves the list. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. Request code and data are ignored, and a cancelled
        // review leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            model.onRefresh();
        }
    }

    @Override
    public void getData(StringCallback callback, int page) {
        UserInfoModel.getComment(callback,page);
    }

    @Override
    public void onErr(int state) {

    }

    @Override
    public List<CommentBean.CommentData> getList(String str) {
        log(str);
        // The reply has three outcomes: an unparsable reply shows a toast and gives null, code
        // "200" gives the data list, and any other code gives null with no message.
        CommentBean bean = Http.model(CommentBean.class,str);
        if (bean == null) {
            TOT("数据出错");
        } else if(bean.getCode().equals("200")) {
            return bean.getData();
        }else {
            return null;
        }
        return null;
    }

    @Override
    public void covert(YViewHolder holder, final CommentBean.CommentData commentData) {
        holder.setText(R.id.name,commentData.getGoods_title());
        holder.loadImg(getActivity(), R.id.pic,"http://www.mall.example/Public/Uploads/goods/" + commentData.getPic_url());
        // The new price is shown when it is not empty, otherwise the starting price. For example,
        // price_new "" with chufa_price "99" shows "99".
        if(TextUtils.isEmpty(commentData.getPrice_new())){
            holder.setText(R.id.price,commentData.getChufa_price());
        }else {
            holder.setText(R.id.price,commentData.getPrice_new());
        }
        // The listener is set again on every bind, so a recycled row always opens the review for
        // the item it currently shows.
        holder.getView(R.id.btnComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PingJiaActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putString(KV.ID,commentData.getId());
                intent.putExtras(bundle);
                // Request code 0 is not checked on return. Only RESULT_OK, set by PingJiaActivity
                // after a successful submit, triggers the refresh.
                startActivityForResult(intent, 0);
            }
        });
    }
}
