package com.zalralio.mall.ui.fourth.child;

import com.zalralio.mall.bean.MyGoodsBean;
import com.zalralio.mall.model.YViewHolder;
import com.zalralio.mall.R;
import com.zalralio.mall.utils.Tools;

/**
 * The goods the user has looked at, newest first: rows like the collections', with the time seen.
 */
public class MyFootFragment extends MyCollectFragment {

    public static MyFootFragment newInstance() {
        return new MyFootFragment();
    }

    @Override
    String title() {
        return "我的足迹";
    }

    @Override
    String action() {
        return "footprint_list";
    }

    @Override
    public void covert(YViewHolder holder, MyGoodsBean.Row item) {
        super.covert(holder, item);
        holder.setText(R.id.img_tv_time, Tools.time(item.getCreate_time()));
    }
}
