/*
 * Fills the MeListFragment list through the jifen_list action: getList reads one page of point
 * records, and covert writes one row per record.
 */
package com.zalralio.mall.ui.fourth.child;

import com.zalralio.mall.R;
import com.zalralio.mall.bean.IntegralRecordBean;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.YViewHolder;
import com.zalralio.mall.utils.Tools;

import java.util.List;

/**
 * The user's points record: each gain or spend with its reason, time and the balance after it.
 */
public class IntegralFragment extends MeListFragment<IntegralRecordBean.RecordData> {

    public static IntegralFragment newInstance() {
        return new IntegralFragment();
    }

    @Override
    String title() {
        return "积分记录";
    }

    @Override
    String action() {
        return "jifen_list";
    }

    @Override
    int itemLayout() {
        return R.layout.item_integral;
    }

    @Override
    public List<IntegralRecordBean.RecordData> getList(String response) {
        IntegralRecordBean bean = Http.model(IntegralRecordBean.class, response);
        // A missing bean, any code other than "200", or absent data yields null instead of a list.
        return bean == null || !"200".equals(bean.getCode()) || bean.getData() == null ? null : bean.getData().getLists();
    }

    @Override
    public void covert(YViewHolder holder, IntegralRecordBean.RecordData item) {
        holder.setText(R.id.ii_tv_why, item.getWhy());
        holder.setText(R.id.ii_tv_time, Tools.time(item.getCreate_time()));
        // is_add of 1 marks a gain and any other value a spend. For example, 5 points with is_add
        // 1 reads "+5", and with 0 reads "-5".
        holder.setText(R.id.ii_tv_jifen, (item.getIs_add() == 1 ? "+" : "-") + item.getJifen());
        // The balance shown is the points total after this change.
        holder.setText(R.id.ii_tv_now, "余额 " + item.getNow_jifen());
    }
}
