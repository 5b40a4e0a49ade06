/*
 * Lists the goods of one class, page by page, with pull-to-refresh. The class id sits in the
 * arguments under "id"; type() and action() choose the row kind and the endpoint, and
 * TravelListFragment overrides both. onCreateView hands this fragment to RecyclerViewModel as its
 * listener, so getData, getList, covert and onErr below are the callbacks that fetch a page, parse
 * it, fill a row and report a failure.
 */
package com.zalralio.mall.ui.first.child;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.bean.GoodsListBean;
import com.zalralio.mall.inkotlin.ui.GoodsActivity;
import com.zalralio.mall.inkotlin.utils.HOST;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.HttpModel;
import com.zalralio.mall.model.RecyclerViewModel;
import com.zalralio.mall.model.YViewHolder;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

/**
 * The goods of a second-level class, ten a page, opened from the categories tab over it; a row
 * opens the goods. TravelListFragment lists a class's tours the same way.
 */
public class GoodsListFragment extends BaseFragment implements RecyclerViewModel.RModelListener<GoodsListBean.GoodsListData> {

    /** flag: the callers pass 0; nothing reads it. */
    public static GoodsListFragment newInstance(String classId, int flag) {
        return withClass(new GoodsListFragment(), classId);
    }

    /**
     * Generic so each subclass factory gets back its own type with the same "id" argument.
     */
    static <F extends GoodsListFragment> F withClass(F fragment, String classId) {
        Bundle args = new Bundle();
        args.putString("id", classId);
        fragment.setArguments(args);
        return fragment;
    }

    /** What a row opens in GoodsActivity: 1 a goods, 2 a tour. */
    int type() {
        return 1;
    }

    String action() {
        return "goods.php?action=goods_list";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_list, container, false);
        ((TextView) view.findViewById(R.id.tiTitle)).setText(type() == 1 ? "商品列表" : "旅游线路");
        view.findViewById(R.id.onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this fragment off the Fragmentation stack instead of closing the activity.
                pop();
            }
        });
        // The row layout follows type(): the goods layout for 1, the tour layout otherwise.
        new RecyclerViewModel<>(getActivity(), this, (RecyclerView) view.findViewById(R.id.fgl_rv),
                (SwipeRefreshLayout) view.findViewById(R.id.fgl_sl),
                type() == 1 ? R.layout.item_searh : R.layout.item_searh_tour).init();
        return view;
    }

    @Override
    public void getData(StringCallback callback, int page) {
        // The class id and page go in the query string; for class "15" and page 2 of goods, the
        // request goes to the host URL followed by goods.php?action=goods_list&id=15&page=2.
        HttpModel.newInstance(HOST.Companion.getURL() + action() + "&id=" + getArguments().getString("id") + "&page=" + page)
                .post(callback);
    }

    @Override
    public void onErr(int page) {
        TOT("加载失败");
    }

    @Override
    public List<GoodsListBean.GoodsListData> getList(String response) {
        GoodsListBean bean = Http.model(GoodsListBean.class, response);
        // Null when the text does not parse or the server reports no success.
        return bean != null && bean.isSuc() ? bean.getData() : null;
    }

    @Override
    public void covert(YViewHolder holder, final GoodsListBean.GoodsListData item) {
        holder.setText(R.id.is_tv_name, item.getTitle());
        holder.setText(R.id.is_tv_price, "￥" + item.getPrice_new());
        holder.setText(R.id.is_tv_send_point, "送" + item.getFanli_jifen() + "积分");
        holder.loadImg(_mActivity, R.id.is_iv, HOST.Companion.getGOODS_IMG_URL() + item.getPic_url());
        holder.getCovertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens with type(), so a row in the tour list opens the tour page.
                GoodsActivity.Companion.start(_mActivity, type(), item.getId(), "", "", "");
            }
        });
    }
}
