/*
 * Sets up the travel home screen. initList fills a four-column grid with eight title/drawable
 * pairs and creates the HomeTravelLocUtil that writes the departure city into fht_tv_loc. Activity
 * results are forwarded to that util, so initList must have run before any result comes back.
 * Several handlers only delegate: onSearch to mSearch, and onMessage to fht_iv_msg.
 */
package com.zalralio.mall.ui.first.child.childpager;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.inkotlin.ui.HighSearchActivity;
import com.zalralio.mall.inkotlin.ui.HomeTravelCateAdapter;
import com.zalralio.mall.inkotlin.ui.SearchActivity;
import com.zalralio.mall.inkotlin.utils.HomeTravelLocUtil;
import com.zalralio.mall.inkotlin.utils.LoginUtil;
import com.zalralio.mall.inkotlin.utils.MessageWindows;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zalralio.mall.widget.ClearEditText;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

/**
 * The travel home (bound by HomeTravelFragment_): the departure city with its picker, search,
 * messages, login, scan, and the eight travel tiles of HomeTravelCateAdapter.
 */
public class HomeTravelFragment extends BaseFragment {

    /**
     * These views are package-private and are never assigned in this class; they are filled from
     * outside before the handlers and initList use them.
     */
    RecyclerView list;
    ClearEditText mSearch;
    TextView fht_tv_loc;
    ImageView fht_iv_msg;
    View onMessage;
    private HomeTravelLocUtil locUtil;

    public static HomeTravelFragment newInstance() {
        // Returns the built HomeTravelFragment_ rather than a plain instance, so that the views
        // and handlers get bound.
        return HomeTravelFragment_.builder().build();
    }

    void mSearch() {
        startActivity(new Intent(getActivity(), HighSearchActivity.class));
    }

    void onSearch() {
        mSearch();
    }

    void fht_tv_to_search() {
        // The "travel" extra set to true is how SearchActivity is opened for travel here, unlike
        // the plain mSearch path.
        startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("travel", true));
    }

    void fht_iv_back() {
        back();
    }

    void fht_iv_msg() {
        // Anchors the popup at the message icon with no offset.
        new MessageWindows().showDialog(getActivity(), fht_iv_msg, 0, 0);
    }

    void onMessage() {
        fht_iv_msg();
    }

    void onLogin() {
        new LoginUtil().go(getActivity());
    }

    /** Opens a barcode scanner app when the device has one; this app has no scanner of its own. */
    void onScanner() {
        // The ZXing scanner action. resolveActivity returns null when no installed app handles it,
        // and startActivity would otherwise throw ActivityNotFoundException.
        Intent scan = new Intent("com.google.zxing.client.android.SCAN");
        if (scan.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(scan);
        } else {
            TOT("本机没有可用的扫码应用");
        }
    }

    /** The tiles, in the order HomeTravelCateAdapter's positions expect; then the departure city. */
    void initList() {
        List<Pair<String, Integer>> tiles = Arrays.asList(
                new Pair<>("跟团游", R.drawable.ht_gentuan),
                new Pair<>("自由行", R.drawable.ht_ziyou),
                new Pair<>("机票", R.drawable.ht_jipiao),
                new Pair<>("定制游", R.drawable.ht_dingzhi),
                new Pair<>("门票", R.drawable.ht_menpiao),
                new Pair<>("主题游", R.drawable.ht_zhuti),
                new Pair<>("限时购", R.drawable.ht_xianshi),
                new Pair<>("签证", R.drawable.ht_qianzheng));
        // Four columns turn the eight tiles into two rows of four.
        list.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        list.setAdapter(new HomeTravelCateAdapter(getActivity(), R.layout.item_home_travel_cate, tiles));
        locUtil = new HomeTravelLocUtil(this, fht_tv_loc);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode and data are passed on; resultCode is not. This relies on initList
        // having already created locUtil.
        locUtil.reuslt(requestCode, data);
    }
}
