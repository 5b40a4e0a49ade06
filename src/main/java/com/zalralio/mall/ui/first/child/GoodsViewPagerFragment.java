/*
 * Hosts one goods or tour page as two tabs. The arguments carry the type, the id and the optional
 * flash sale values, and all of them go to GoodsPagerAdapter; the TabLayout takes its tabs from
 * the pager.
 */
package com.zalralio.mall.ui.first.child;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalralio.mall.R;
import com.zalralio.mall.adapter.GoodsPagerAdapter;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zalralio.mall.utils.KV;

/**
 * The page of one goods (type 1) or tour (type 2): the tabs 商品 and 详情 over GoodsPagerAdapter.
 * A flash sale passes its KV.START_TIME, KV.END_TIME and KV.REST in the extras.
 */
public class GoodsViewPagerFragment extends BaseFragment {

    public static GoodsViewPagerFragment newInstance(int type, String id) {
        return newInstance(type, id, null);
    }

    public static GoodsViewPagerFragment newInstance(int type, String id, Bundle extras) {
        // Copies the extras so the caller's bundle is left unchanged; type and id are written
        // afterwards and replace any values under the same keys.
        Bundle args = extras == null ? new Bundle() : new Bundle(extras);
        args.putInt(KV.TYPE, type);
        args.putString(KV.ID, id);
        GoodsViewPagerFragment fragment = new GoodsViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_view_pager, container, false);
        Bundle args = getArguments();
        ViewPager pager = (ViewPager) view.findViewById(R.id.fgvp_pager);
        // Without flash sale extras, the three time and stock values reach the adapter as null.
        pager.setAdapter(new GoodsPagerAdapter(getChildFragmentManager(), args.getInt(KV.TYPE), args.getString(KV.ID),
                args.getString(KV.START_TIME), args.getString(KV.END_TIME), args.getString(KV.REST)));
        ((TabLayout) view.findViewById(R.id.fgvp_tab)).setupWithViewPager(pager);
        view.findViewById(R.id.onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole hosting activity rather than popping this fragment, so any
                // other fragment in that activity goes with it.
                getActivity().finish();
            }
        });
        return view;
    }
}
