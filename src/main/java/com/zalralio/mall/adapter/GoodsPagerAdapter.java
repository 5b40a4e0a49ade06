/*
 * Feeds a two-tab goods pager titled from mTab: tab 0 shows a GoodsFragment and tab 1 a
 * DetailFragment, both built from the type and id passed to the constructor.
 */
package com.zalralio.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalralio.mall.ui.first.child.childpager.DetailFragment;
import com.zalralio.mall.ui.first.child.childpager.GoodsFragment;

public class GoodsPagerAdapter extends FragmentPagerAdapter {

    int type;
    private String mId;
    private String startTime;
    private String endTime;
    private String kucun;
    private String[] mTab={"商品","详情"};
    public GoodsPagerAdapter(FragmentManager fm,int type,String id,String startTime,String endTime,String kucun) {
        super(fm);
        this.type=type;
        mId=id;
        this.startTime=startTime;
        this.endTime=endTime;
        this.kucun=kucun;
    }

    @Override
    public Fragment getItem(int position) {
        // A null startTime picks the two-argument GoodsFragment factory; otherwise start, end and
        // kucun are passed along as well, so callers without timing data must pass null for
        // startTime.
        return position==0?(startTime==null?GoodsFragment.newInstance(type,mId):GoodsFragment.newInstance(type,mId,startTime,endTime,kucun)):DetailFragment.newInstance(type,mId);
    }

    @Override
    public int getCount() {
        // The page count follows mTab, so any added title adds a page that getItem still fills
        // with DetailFragment.
        return mTab.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTab[position];
    }
}
