/*
 * Shows the left-hand list of first-level menu entries, which are passed in as a serialized
 * SortLeftBean, and tracks which entry is checked. A tap asks the parent FragmentSortNew to swap
 * in a new FragmentSortContent for that entry's id and the parent's current type. It then posts a
 * SortContentEvent with the position and id. A SortMenuEvent checks the given position and posts
 * the same kind of event for it. onActivityCreated reads mMenus, so it relies on init having
 * already filled mMenus from the arguments.
 */
package com.zalralio.mall.ui.second.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalralio.mall.R;
import com.zalralio.mall.adapter.OnItemClickListener;
import com.zalralio.mall.adapter.SortMenuAdapter;
import com.zalralio.mall.bean.SortLeftBean;
import com.zalralio.mall.event.SortContentEvent;
import com.zalralio.mall.event.SortMenuEvent;
import com.zalralio.mall.ui.base.BaseFragment;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *
 * 用于加载一级菜单
 */
@EFragment(R.layout.fragment_sort_menu)
public class FragmentSortMenu extends BaseFragment {
    private static final String ARG_MENUS = "arg_menus";
    private SortLeftBean mMenus;
    private SortMenuAdapter sortMenuAdapter;
    private static final String SAVE_STATE_POSITION = "save_state_position";
    /**
     * Holds -1 until onActivityCreated sets it to 0 or to the saved position.
     */
    private int mCurrentPosition = -1;
    @ViewById(R.id.rlv_sort_menu)
    RecyclerView rlvSortMenu;

    public static FragmentSortMenu newInstance(SortLeftBean menus) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MENUS, menus);
        FragmentSortMenu fragment = new FragmentSortMenu_();
        fragment.setArguments(args);
        return fragment;
    }

    @AfterViews
    void init(){
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            mMenus = (SortLeftBean) args.getSerializable(ARG_MENUS);
        }
    }

    @Override
    protected FragmentAnimator onCreateFragmentAnimator() {
        // 设置无动画
        return new DefaultNoAnimator();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        rlvSortMenu.setLayoutManager(manager);
        sortMenuAdapter = new SortMenuAdapter(_mActivity);
        rlvSortMenu.setAdapter(sortMenuAdapter);
        sortMenuAdapter.setDatas(mMenus.getData());
        sortMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View itemView, RecyclerView.ViewHolder vh) {
                showContent(position,mMenus.getData().get(position).getId());

                // This event is posted on every tap, even when showContent skipped a tap on the
                // entry that is already checked.
                EventBus.getDefault().post(new SortContentEvent(position,mMenus.getData().get(position).getId()));
            }
        });

        // After recreation the saved position is checked again. Otherwise the first entry is
        // checked, which matches the content pane the parent opens on entry 0.
        if (savedInstanceState != null) {//恢复选择状态
            mCurrentPosition = savedInstanceState.getInt(SAVE_STATE_POSITION);
            sortMenuAdapter.setItemChecked(mCurrentPosition);
        } else {
            mCurrentPosition = 0;
            sortMenuAdapter.setItemChecked(0);
        }
    }

    //一级菜单点击切换内容fragment
    private void showContent(int position,String tag) {
        // A tap on the checked position does nothing here. For example, with 0 checked, tapping 2
        // checks 2 and swaps in content for entry 2's id; tapping 2 again is skipped.
        if (position != mCurrentPosition) {
            mCurrentPosition = position;
            sortMenuAdapter.setItemChecked(position);
            // The type comes from the parent's type field, so the parent must be a
            // FragmentSortNew.
            FragmentSortContent fragment = FragmentSortContent.newInstance(tag,((FragmentSortNew) getParentFragment()).type);
            ((FragmentSortNew) getParentFragment()).switchContentFragment(fragment);

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVE_STATE_POSITION, mCurrentPosition);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rlvSortMenu.setAdapter(null);
    }

    @Subscribe
    public void onEvent(SortMenuEvent sortMenuEvent){
        sortMenuAdapter.notifyDataSetChanged();
        // The position is set without calling showContent, so the content fragment is not
        // replaced. Instead, the posted SortContentEvent makes the existing content reload for
        // that entry's id.
        mCurrentPosition = sortMenuEvent.getSortPositon();
        sortMenuAdapter.setItemChecked(sortMenuEvent.getSortPositon());
        //这里需要发送默认position
        EventBus.getDefault().post(new SortContentEvent(mCurrentPosition,mMenus.getData().get(mCurrentPosition).getId()));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
