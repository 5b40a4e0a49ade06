/*
 * Builds the view, starts the detail request and wires the tab bar in onCreateView; once the view
 * exists, onViewCreated loads the comment list into its container. The WebView and the container
 * both stay in the layout, and the tabs only change which of the two is visible.
 */
package com.zalralio.mall.ui.first.child.childpager;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalralio.mall.R;
import com.zalralio.mall.bean.GoodsDetailBean;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.MallAndTravelModel;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zalralio.mall.utils.KV;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The 详情 tab of a goods or tour page: its description (HTML) and, on the second tab, its
 * comments (CommentFragment).
 */
public class DetailFragment extends BaseFragment {

    public static DetailFragment newInstance(int type, String id) {
        Bundle bundle = new Bundle();
        bundle.putInt(KV.TYPE, type);
        bundle.putString(KV.ID, id);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        final WebView web = (WebView) view.findViewById(R.id.fd_web);
        final View comments = view.findViewById(R.id.fd_comments);
        ((TabLayout) view.findViewById(R.id.fd_tab)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the HTML and any other tab shows the comments; before the first
                // selection, visibility comes from the layout.
                web.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                comments.setVisibility(tab.getPosition() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Runs each time the view is created, so returning to this page fetches the description
        // again.
        MallAndTravelModel.goodsDetail(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                TOT("网络连接失败");
            }

            @Override
            public void onResponse(String response, int id) {
                GoodsDetailBean bean = Http.model(GoodsDetailBean.class, response);
                // A failed parse or empty data leaves the page blank without a message; only the
                // first item is shown.
                if (bean != null && !bean.getData().isEmpty()) {
                    // The base URL lets relative links and images in the HTML resolve against the
                    // shop's host.
                    web.loadDataWithBaseURL("http://www.shop.example/", bean.getData().get(0).getContent(), "text/html", "utf-8", null);
                }
            }
        }, getArguments().getInt(KV.TYPE), getArguments().getString(KV.ID));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On restore the fragment manager brings the child back itself, so loading it again would
        // add a second comment list.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fd_comments, CommentFragment.newInstance(getArguments().getInt(KV.TYPE), getArguments().getString(KV.ID)));
        }
    }
}
