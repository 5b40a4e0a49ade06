/*
 * Base of the record lists. A subclass supplies the title, the api.php action and the row layout,
 * and implements getList and covert. onCreateView builds the title bar and hands the RecyclerView
 * and SwipeRefreshLayout to a RecyclerViewModel. This class serves that model as its listener
 * through getData and onErr.
 */
package com.zalralio.mall.ui.fourth.child;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.model.HttpModel;
import com.zalralio.mall.model.RecyclerViewModel;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zalralio.mall.utils.UserCenter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

/**
 * A page of the me tab that lists the user's records of one kind (an api.php action), page by
 * page, with pull to refresh.
 */
abstract class MeListFragment<T> extends BaseFragment implements RecyclerViewModel.RModelListener<T> {

    /**
     * Shared endpoint: AdviseFragment and NewBankCardFragment also post to it, each with its own
     * action.
     */
    static final String API = "http://www.shop.example/api2/api.php";

    abstract String title();

    abstract String action();

    abstract int itemLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = titleBar(this, inflater.inflate(R.layout.fragment_me_list, container, false), title());
        new RecyclerViewModel<>(getActivity(), this, (RecyclerView) view.findViewById(R.id.mList),
                (SwipeRefreshLayout) view.findViewById(R.id.mLayout), itemLayout()).init();
        return view;
    }

    /** Sets the title of a page's title bar; its back arrow leaves the page. */
    static View titleBar(final BaseFragment page, View view, String title) {
        ((TextView) view.findViewById(R.id.tiTitle)).setText(title);
        // Static, so pages outside this hierarchy, such as AdviseFragment, can reuse it; back is
        // called on the page passed in.
        view.findViewById(R.id.onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.back();
            }
        });
        return view;
    }

    @Override
    public void getData(StringCallback callback, int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserCenter.getInstance().getCurrentUserId());
        // The page number comes from the list model. For example, page 2 of collect_list posts
        // user_id and page=2 to api.php?action=collect_list.
        params.put("page", String.valueOf(page));
        HttpModel.newInstance(API + "?action=" + action()).post(params, callback);
    }

    @Override
    public void onErr(int state) {
        // Any failure state shows the same network-error toast.
        TOT("网络错误");
    }
}
