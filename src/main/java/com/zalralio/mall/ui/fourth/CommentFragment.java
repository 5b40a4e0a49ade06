/*
 * Shows a pull-to-refresh list of comments in a RecyclerView. The fragment gives a
 * RecyclerViewModel its views and item layout, then serves as that model's listener: the model
 * asks it to fetch a page through UserInfoModel, hands back the JSON to be parsed into CommentData
 * items, and reports failures through onErr. Both the parse path and the error path hide the
 * loading label. Each resume asks the model to refresh, so the list reloads whenever the screen
 * comes back to the foreground.
 */
package com.zalralio.mall.ui.fourth;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.bean.CommentBean;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.RecyclerViewModel;
import com.zalralio.mall.model.UserInfoModel;
import com.zalralio.mall.model.YViewHolder;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_c)
public class CommentFragment extends BaseFragment
        implements RecyclerViewModel.RModelListener<CommentBean.CommentData> {
    @ViewById
    TextView mLoading;
    @ViewById
    RecyclerView rv;
    @ViewById
    SwipeRefreshLayout sl;
    @ViewById
    TextView tiTitle;
    RecyclerViewModel<CommentBean.CommentData> model;

    @Click
    void onBack() {
        back();
    }


    public static CommentFragment newInstance() {
        Bundle args = new Bundle();
        // Instantiates the CommentFragment_ subclass rather than this class, so the annotated
        // views and the click handler get bound; the argument bundle is empty.
        CommentFragment fragment = new CommentFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @AfterViews
    void init() {
        tiTitle.setText("\u8bc4\u4ef7");
        // The model needs the RecyclerView and SwipeRefreshLayout, so it is built here, after the
        // annotated views are injected.
        model = new RecyclerViewModel<>(getActivity(), this, rv, sl, R.layout.item_comment);
        model.init();
    }

    @Override
    public void getData(StringCallback cb, int p) {
        UserInfoModel.getComment(cb, p);
    }

    @Override
    public void onErr(int what) {
        TOT("\u7f51\u7edc\u83b7\u53d6\u5931\u8d25");
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public List<CommentBean.CommentData> getList(String json) {
        Log.e("KTY", json);
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
        CommentBean cb = Http.model(CommentBean.class, json);
        // Any code other than the string "200" yields null instead of a list; the loading label
        // has already been hidden either way.
        if (cb.getCode().equals("200")) {
            return cb.getData();
        } else {
            return null;
        }
    }

    @Override
    public void covert(YViewHolder holder, CommentBean.CommentData item) {
    }


    @Override
    public void onResume() {
        model.onRefresh();
        super.onResume();
    }
}
