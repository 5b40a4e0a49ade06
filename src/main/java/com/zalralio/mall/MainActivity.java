package com.zalralio.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zalralio.mall.event.MainEvent;
import com.zalralio.mall.inkotlin.ui.HomeFragment;
import com.zalralio.mall.ui.fourth.child.MyFragment;
import com.zalralio.mall.ui.second.child.FragmentSortNew;
import com.zalralio.mall.ui.third.child.ShopCarFragment_;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The hub: a bottom bar of four tabs (home, categories, cart, me) that switches their fragments in
 * one container. A tab's fragment is made the first time the tab is chosen, then kept.
 */
public class MainActivity extends SupportActivity implements View.OnClickListener {

    private final int[] tabs = {R.id.main_tab_home, R.id.main_tab_sort, R.id.main_tab_car, R.id.main_tab_me};
    private final Fragment[] fragments = new Fragment[tabs.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int tab : tabs) {
            findViewById(tab).setOnClickListener(this);
        }
        showTab(0);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** MainEvent(-n) shows the n-th tab (-1 home ... -4 me). */
    @Subscribe
    public void onEvent(MainEvent e) {
        if (e.getType() <= -1 && e.getType() >= -tabs.length) {
            showTab(-e.getType() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /** The fragment of a tab; null while that tab's screen is not in the app. */
    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return FragmentSortNew.newInstance();
            case 2:
                return new ShopCarFragment_();
            case 3:
                return MyFragment.newInstance();
            default:
                return null;
        }
    }

    /** Pages started from a tab are closed when another tab is chosen. */
    public void showTab(int index) {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            if (fragments[index] != null) {
                ft.add(R.id.main_container, fragments[index]);
            }
        }
        for (int i = 0; i < tabs.length; i++) {
            findViewById(tabs[i]).setSelected(i == index);
            if (fragments[i] != null) {
                if (i == index) {
                    ft.show(fragments[i]);
                } else {
                    ft.hide(fragments[i]);
                }
            }
        }
        ft.commitAllowingStateLoss();
    }
}
