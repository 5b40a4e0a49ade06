/*
 * Hosts the category screen. A radio group picks "mall" or "travel", and each choice sets type and
 * then requests the matching first-level list into sortCallback. On a response, the callback puts
 * a FragmentSortMenu built from the result into the menu frame. It also puts a FragmentSortContent
 * for the first entry and the current type into the content frame. Later menu taps come back
 * through switchContentFragment, and FragmentSortMenu reads type directly. A SortEvent checks the
 * matching radio button and reloads in the same way.
 */
package com.zalralio.mall.ui.second.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.bean.SortLeftBean;
import com.zalralio.mall.event.SortEvent;
import com.zalralio.mall.inkotlin.ui.SearchActivity;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.MallAndTravelModel;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zhy.http.okhttp.callback.StringCallback;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 分类页面
 */
@EFragment(R.layout.fragment_sort_new)
public class FragmentSortNew extends BaseFragment {

    /**
     * The sort type values that onEvent matches; any other value is ignored.
     */
    public static final int SORT_MALL = 0x00000011;
    public static final int SORT_TRAVEL = 0X00000012;

    @ViewById(R.id.rb_sort_mall)
    RadioButton rbMall;
    @ViewById(R.id.rb_sort_travel)
    RadioButton rbTravel;
    @ViewById(R.id.rg_sort)
    RadioGroup rgSort;
    @ViewById
    TextView mLoading;
    /**
     * Starts as "mall" to match the sortLeft request made in init; FragmentSortMenu reads this
     * field directly when it builds new content.
     */
    String type = "mall";
    private SortLeftBean bean;

    public static FragmentSortNew newInstance() {
        
        Bundle args = new Bundle();
        
        FragmentSortNew fragment = new FragmentSortNew_();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * AndroidAnnotations binds this to the view whose id matches the method name; the search
     * screen opens with the extra "hide" set to false.
     */
    @Click
    void fsn_to_search(){
        Intent intent = new Intent(getActivity(),SearchActivity.class);
        intent.putExtra("hide",false);
        startActivity(intent);

    }

    @AfterViews
    void init(){
        EventBus.getDefault().register(this);
        MallAndTravelModel.sortLeft(sortCallback);
        rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The loading view is hidden when sortCallback answers.
                setLoading(View.VISIBLE);
                if (checkedId ==  R.id.rb_sort_mall){
                    type = "mall";
                    MallAndTravelModel.sortLeft(sortCallback);
                }
                else if (checkedId == R.id.rb_sort_travel){
                    type = "travel";
                    MallAndTravelModel.sortLeftTravel(sortCallback);
                }
            }
        });
    }

    StringCallback sortCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            setLoading(View.GONE);
            TOT("加载失败");
        }

        @Override
        public void onResponse(String response, int id) {
            setLoading(View.GONE);
            bean = Http.model(SortLeftBean.class,response);
            final FragmentSortMenu menuListFragment = FragmentSortMenu.newInstance(bean);
            loadRootFragment(R.id.fl_sort_menu, menuListFragment);
            // The content pane starts on the first entry's id, so the response must hold at least
            // one entry. The current type decides whether that content is the travel grid or the
            // second-level list.
            replaceLoadRootFragment(R.id.fl_sort_content,FragmentSortContent.newInstance(bean.getData().get(0).getId(),type),false);

        }
    };

    public void switchContentFragment(FragmentSortContent to) {
        // Replaces the current child FragmentSortContent without adding to the back stack; when no
        // such child is found, nothing happens.
        SupportFragment contentFragment = (SupportFragment) findChildFragment(FragmentSortContent.class);
        if (contentFragment != null) {
            contentFragment.replaceFragment(to, false);
        }
    }

    /**
     * Does nothing when mLoading is not bound.
     */
    private void setLoading(int v){
        if (mLoading != null){
            mLoading.setVisibility(v);
        }

    }


    @Subscribe
    public void onEvent(SortEvent sortEvent){
        switch (sortEvent.getSort_type()){
            case SORT_MALL:
                rgSort.check(R.id.rb_sort_mall);
                type = "mall";
                MallAndTravelModel.sortLeft(sortCallback);
                break;
            case SORT_TRAVEL:
                rgSort.check(R.id.rb_sort_travel);
                type = "travel";
                MallAndTravelModel.sortLeftTravel(sortCallback);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
