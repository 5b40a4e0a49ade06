/*
 * Shows a paged, pull-to-refresh list of return records for the id passed to newInstance. bindId
 * finds the views, and init then hands them to a RecyclerViewModel with this fragment as its
 * listener. Through the listener methods, getData fetches one page, getList parses the response
 * into items, covert fills each row and onErr reports a failure.
 */
package com.zalralio.mall.ui.fourth.child;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.bean.SalesReturnRecordBean;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.RecyclerViewModel;
import com.zalralio.mall.model.UserInfoModel;
import com.zalralio.mall.model.YViewHolder;
import com.zalralio.mall.utils.Tools;
import com.cyrolin.kuk.ui.base.KBaseFragment;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

/**
 * 用户中心 - 退货记录 - 列表
 */
public class FragmentSalesReturnRecord extends KBaseFragment implements RecyclerViewModel.RModelListener<SalesReturnRecordBean.SalesReturnRecordData> {

    TextView tiTitle;

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    RecyclerViewModel<SalesReturnRecordBean.SalesReturnRecordData> model;

    /**
     * The id is kept in the fragment arguments under "rId", which init reads back.
     */
    public static FragmentSalesReturnRecord newInstance(String rId) {
        Bundle bundle = new Bundle();
        bundle.putString("rId", rId);
        FragmentSalesReturnRecord fragment = new FragmentSalesReturnRecord();
        fragment.setArguments(bundle);
        return fragment;
    }

    String rId;

    @Override
    public int bindLayout() {
        return R.layout.fragment_sales_return_record;
    }

    @Override
    public void init() {
        // init uses the views assigned in bindId, so bindId must have run first or these fields
        // are still null.
        tiTitle.setText("退货记录");
        rId = getArguments().getString("rId");
        model = new RecyclerViewModel<SalesReturnRecordBean.SalesReturnRecordData>(getActivity(), this, mRecyclerView, mSwipeRefreshLayout, R.layout.item_rlv_sales_return_record);
        model.init();
    }

    @Override
    public void getData(StringCallback callback, int page) {
        // Requests one page for rId, and the given callback carries the response on to getList.
        UserInfoModel.shopSalesReturnRecord(callback, page, rId);
    }

    @Override
    public void onErr(int state) {
        TOT("加载失败");
    }

    @Override
    public List<SalesReturnRecordBean.SalesReturnRecordData> getList(String response) {
        Log.i("ychreturn", response);
        SalesReturnRecordBean bean = Http.model(SalesReturnRecordBean.class, response);
        // Only code "200" yields the data list, and any other code returns null.
        return bean.getCode().equals("200") ? bean.getData() : null;
    }

    @Override
    public void covert(YViewHolder yViewHolder, SalesReturnRecordBean.SalesReturnRecordData data) {
        Log.e("KTy ", data.getT_type());
        yViewHolder.setText(R.id.tv_date, Tools.time(data.getCreate_time()));
        yViewHolder.setText(R.id.tv_method, data.getT_type());
        yViewHolder.setText(R.id.tv_order_number, data.getOrders_num());
        yViewHolder.setText(R.id.tv_shop_title, data.getGoods_title() + "");
        yViewHolder.setText(R.id.tv_number, data.getT_num());
        yViewHolder.setText(R.id.tv_return_money, data.getTui_price() + "元");
        // Both point values must parse as numbers, so a null or non-numeric string throws here.
        double tuiJfaDouble = Double.parseDouble(data.getTui_jfa());
        double tuiJfbDouble = Double.parseDouble(data.getTui_jfb());
        // The addition runs before the string concatenation, so "10" and "5" show as "15.0"
        // because the sum is a double.
        String point = tuiJfaDouble + tuiJfbDouble + "";
        yViewHolder.setText(R.id.tv_return_point, point);
        // Values other than "0" or "1" leave tv_type as it was.
        if (data.getIs_cancel().equals("0")) {
            yViewHolder.setText(R.id.tv_type, "用户未撤销");
        } else if (data.getIs_cancel().equals("1")) {
            yViewHolder.setText(R.id.tv_type, "用户已撤销");
        }
        // Admin status 0 is pending, 1 is processed and 2 is rejected; any other value leaves
        // tv_status unchanged.
        if (data.getAdmin_status().equals("0")) {
            yViewHolder.setText(R.id.tv_status, "待处理");
        } else if (data.getAdmin_status().equals("1")) {
            yViewHolder.setText(R.id.tv_status, "已处理");
        } else if (data.getAdmin_status().equals("2")) {
            yViewHolder.setText(R.id.tv_status, "拒绝");
        }
    }

    @Override
    public void bindId() {
        // Back closes the whole host activity rather than only this fragment.
        getView(R.id.onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tiTitle = (TextView) getView(R.id.tiTitle);
        mRecyclerView = (RecyclerView) getView(R.id.mRecyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView(R.id.mSwipeRefreshLayout);
    }
}
