/*
 * Supplies a fixed two-page fragment pager: position 0 gets a new HomeMallFragment and any other
 * position a new HomeTravelFragment, each made by its newInstance factory when the pager asks.
 */
package com.zalralio.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalralio.mall.ui.first.child.childpager.HomeMallFragment;
import com.zalralio.mall.ui.first.child.childpager.HomeTravelFragment;

public class FirstPagerFragmentAdapter extends FragmentPagerAdapter {

    public FirstPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position==0?HomeMallFragment.newInstance():HomeTravelFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
