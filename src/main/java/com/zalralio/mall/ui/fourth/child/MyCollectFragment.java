/*
 * A MeListFragment on the collect_list action whose rows show a goods picture, title and price;
 * MyFootFragment reuses its layout and row filling.
 */
package com.zalralio.mall.ui.fourth.child;

import com.zalralio.mall.R;
import com.zalralio.mall.bean.MyGoodsBean;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.YViewHolder;

import java.util.List;

/**
 * The goods and tours the user has collected.
 */
public class MyCollectFragment extends MeListFragment<MyGoodsBean.Row> {

    public static MyCollectFragment newInstance() {
        return new MyCollectFragment();
    }

    @Override
    String title() {
        return "我的收藏";
    }

    @Override
    String action() {
        return "collect_list";
    }

    @Override
    int itemLayout() {
        return R.layout.item_my_goods;
    }

    @Override
    public List<MyGoodsBean.Row> getList(String response) {
        MyGoodsBean bean = Http.model(MyGoodsBean.class, response);
        // Only the code is checked; a null data field is returned as a null list.
        return bean == null || !"200".equals(bean.getCode()) ? null : bean.getData();
    }

    @Override
    public void covert(YViewHolder holder, MyGoodsBean.Row item) {
        // pic_url is a file name appended to the server's goods upload folder.
        holder.loadImg(getActivity(), R.id.img_iv, "http://www.shop.example/Public/Uploads/goods/" + item.getPic_url());
        holder.setText(R.id.img_tv_title, item.getTitle());
        holder.setText(R.id.img_tv_price, "¥" + item.getPrice_new());
    }
}
