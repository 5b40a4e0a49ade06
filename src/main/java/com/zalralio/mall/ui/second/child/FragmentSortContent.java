/*
 * Shows the right-hand pane of the category screen for one menu entry id and one type. In init the
 * arguments pick the layout. Type "travel" builds a two-column grid whose TravelListener fetches
 * travel classes for id. Any other type builds a vertical list whose SecondListener fetches
 * second-level entries, and each bound row then builds its own three-column grid from data already
 * in that row. A SortContentEvent replaces id and rebuilds the same kind of model, and the
 * listeners read the shared id field when they fetch, not when they are created.
 */
package com.zalralio.mall.ui.second.child;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalralio.mall.R;
import com.zalralio.mall.bean.SortRightBean;
import com.zalralio.mall.event.SortContentEvent;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.MallAndTravelModel;
import com.zalralio.mall.model.RecyclerViewModel;
import com.zalralio.mall.model.RecyclerViewNormalModel;
import com.zalralio.mall.model.YViewHolder;
import com.zalralio.mall.ui.SortMenuBean;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zalralio.mall.ui.first.child.GoodsListFragment;
import com.zalralio.mall.ui.first.child.TravelListFragment;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_sort_content)
public class FragmentSortContent extends BaseFragment {
    @ViewById(R.id.rlv_sort_content)
    RecyclerView rlvSortContent;
    @ViewById(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @ViewById(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Model of the second-level list; set only when type is not "travel".
     */
    RecyclerViewNormalModel<SortMenuBean.SortMenuData> mSecondModel;
    /**
     * Model of the travel grid; set only when type is "travel".
     */
    RecyclerViewNormalModel<SortRightBean.SortRightData> mTravelModel;
    RecyclerViewNormalModel<SortMenuBean.SortContentData> mGridModel;

    private static final String ARG_CONTENTS= "arg_contents";

    private String id;
    private String type;

    public static FragmentSortContent newInstance(String id,String type) {
        Bundle args = new Bundle();
        args.putString("id",id);
        args.putString("type",type);
        FragmentSortContent fragment = new FragmentSortContent_();
        fragment.setArguments(args);
        return fragment;
    }

    @AfterViews
    void init(){
        // Registration here is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        id = bundle.getString("id");
        type = bundle.getString("type");

        // Only the exact string "travel" gives the two-column travel grid; every other value, such
        // as "mall", gives the vertical second-level list.
        if (type.equals("travel")){
            GridLayoutManager managerForGrid = new GridLayoutManager(getActivity(),2);
            mTravelModel = new RecyclerViewNormalModel<>(getActivity(), new TravelListener(),  rlvSortContent, R.layout.item_sort_right);
            mTravelModel.init(managerForGrid);
        }
        else{
            LinearLayoutManager layouForSecond  = new LinearLayoutManager(getActivity());
            layouForSecond.setOrientation(LinearLayoutManager.VERTICAL);
            mSecondModel = new RecyclerViewNormalModel<>(getActivity(), new SecondListener(),  rlvSortContent, R.layout.item_rlv_sort_second);
            mSecondModel.init(layouForSecond);
        }
    }

    @Subscribe
    public void onEvent(SortContentEvent sortContentEvent){
        // Only id changes here, and type keeps its value from the arguments, so the pane reloads
        // with the same kind of layout. A new model and listener replace the previous ones on the
        // same RecyclerView. For example, an event carrying tag id "7" makes the new listener's
        // fetch use "7".
        this.id = sortContentEvent.getTagId();
        if (type.equals("travel")){
            GridLayoutManager managerForGrid = new GridLayoutManager(getActivity(),2);
            mTravelModel = new RecyclerViewNormalModel<>(getActivity(), new TravelListener(),  rlvSortContent, R.layout.item_sort_right);
            mTravelModel.init(managerForGrid);
        }
        else{
            LinearLayoutManager layouForSecond  = new LinearLayoutManager(getActivity());
            layouForSecond.setOrientation(LinearLayoutManager.VERTICAL);
            mSecondModel = new RecyclerViewNormalModel<>(getActivity(), new SecondListener(),  rlvSortContent, R.layout.item_rlv_sort_second);
            mSecondModel.init(layouForSecond);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A statues value of 1 shows the content layout and hides the empty view; any other value, 0
     * at every call site, does the opposite.
     */
    private void setEmpty(int statues){
        if (statues == 1){
            llContent.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
        }
        else {
            llContent.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Feeds the second-level list: it fetches by the fragment's current id, parses the response
     * into SortMenuData, sets the empty view from the list size, and binds each row to a nested
     * grid.
     */
    class SecondListener implements RecyclerViewModel.RModelListener<SortMenuBean.SortMenuData> {

        @Override
        public void getData(StringCallback stringCallback, int i) {
            MallAndTravelModel.sortMenu(stringCallback,id);
        }

        @Override
        public void onErr(int i) {

        }

        @Override
        public List<SortMenuBean.SortMenuData> getList(String s) {
            SortMenuBean bean = Http.model(SortMenuBean.class,s);
            // An empty data list shows the empty view and a non-empty one shows the content; the
            // list is returned in both cases.
            if (bean.getData().size() == 0){
                setEmpty(0);
            }
            else {
                setEmpty(1);
            }
            return bean.getData();
        }

        @Override
        public void covert(YViewHolder yViewHolder, final SortMenuBean.SortMenuData sortMenuData) {
            yViewHolder.setText(R.id.tv_sort_second_title,sortMenuData.getTag_name());
            RecyclerView rlvThird = (RecyclerView) yViewHolder.getView(R.id.rlvsort_third);
            // Every bound row builds its own grid over its own classes list. mGridModel only keeps
            // the model of the last row bound.
            GridLayoutManager managerForGrid = new GridLayoutManager(getActivity(),3);
            mGridModel = new RecyclerViewNormalModel<>(getActivity(), new RightListener(sortMenuData.getClasses()),  rlvThird, R.layout.item_rlv_sort_content);
            mGridModel.init(managerForGrid);

        }
    }
    /**
     * Feeds the travel grid by fetching travel classes for the current id; each row opens
     * TravelListFragment on the parent fragment.
     */
    class TravelListener implements RecyclerViewModel.RModelListener<SortRightBean.SortRightData> {

        @Override
        public void getData(StringCallback stringCallback, int i) {
            MallAndTravelModel.sortRightTravel(stringCallback,id);
        }

        @Override
        public void onErr(int i) {

        }

        @Override
        public List<SortRightBean.SortRightData> getList(String s) {
            SortRightBean bean = Http.model(SortRightBean.class,s);
            // Only a code of "200" updates the empty view and returns data; any other code returns
            // null and leaves both views as they were.
            if (bean.getCode().equals("200")){
                if (bean.getData().size()==0 ){
                    setEmpty(0);
                }
                else {
                    setEmpty(1);
                }
                return bean.getData();
            }
            return null;
        }

        @Override
        public void covert(YViewHolder yViewHolder, SortRightBean.SortRightData sortRightData) {
            // This local id is the row's own id and hides the fragment's id field; the click
            // listener captures it.
            final String id = sortRightData.getId();
            yViewHolder.setText(R.id.name,sortRightData.getClass_name());
            yViewHolder.getCovertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SupportFragment)getParentFragment())
                            .start(TravelListFragment.newInstance(id,0));
                }
            });
        }
    }

    /**
     * Feeds one third-level grid from the list handed in by the bound second-level row, so the
     * grid needs no network request.
     */
    class RightListener implements RecyclerViewModel.RModelListener<SortMenuBean.SortContentData>{
         private List<SortMenuBean.SortContentData> mDatas;

        public RightListener(List<SortMenuBean.SortContentData> SortMenuDatas){
            mDatas = SortMenuDatas;
        }

        @Override
        public void getData(StringCallback stringCallback, int i) {
            // Answers the callback at once with an empty response and id -1. getList ignores
            // whatever string it is given and returns mDatas, so the grid shows the row's own
            // classes.
            stringCallback.onResponse("",-1);
        }

        @Override
        public void onErr(int i) {
            TOT("加载失败");
        }

        @Override
        public List<SortMenuBean.SortContentData> getList(String s) {
            return mDatas;
        }

        @Override
        public void covert(YViewHolder yViewHolder, final SortMenuBean.SortContentData sortContentData) {
            yViewHolder.setText(R.id.tv_name,sortContentData.getClass_name());
            // The icon path is appended to a fixed host prefix to form the image address.
            yViewHolder.loadImg(_mActivity,R.id.iv_pic,"http://www.store.example"+sortContentData.getClass_icon());
            yViewHolder.getCovertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SupportFragment)getParentFragment())
                            .start(GoodsListFragment.newInstance(sortContentData.getClass_id(),0));
                }
            });
        }
    }
}
