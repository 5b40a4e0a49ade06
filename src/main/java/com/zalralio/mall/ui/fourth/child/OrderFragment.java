/*
 * Lists one kind of order page by page through a RecyclerViewModel. The type is taken from the
 * arguments in onCreate and passed to UserInfoModel.orderList on each load. The fragment stays
 * registered with the default EventBus from onCreate to onDestroy, so RefundEvents reach it even
 * while its view is gone; it refreshes only when the model exists. covert draws each order from
 * its first item and opens OrderDetailActivity with the order id and number when a row is tapped.
 */
package com.zalralio.mall.ui.fourth.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.event.RefundEvent;
import com.zalralio.mall.inkotlin.bean.OrderDetailBean;
import com.zalralio.mall.inkotlin.ui.GoodsActivity;
import com.zalralio.mall.inkotlin.ui.OrderDetailActivity;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.RecyclerViewModel;
import com.zalralio.mall.model.UserInfoModel;
import com.zalralio.mall.model.YViewHolder;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zalralio.mall.utils.KV;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The user's orders of one kind (type 14 all, 11 awaiting payment, 13 awaiting shipment, 12
 * awaiting receipt, 15 returns); a row opens its detail. The list reloads when an order changes
 * (RefundEvent); "buy again" in the detail (RefundEvent with isTo) opens the goods or tour page.
 */
public class OrderFragment extends BaseFragment implements RecyclerViewModel.RModelListener<OrderDetailBean.Data> {

    /**
     * Set once in onCreate from the KV.TYPE argument; it selects both the title and the list
     * requested from the server.
     */
    int type;
    /**
     * Kept so that an event can trigger a refresh; null until onCreateView runs.
     */
    RecyclerViewModel<OrderDetailBean.Data> model;

    public static OrderFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KV.TYPE, type);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Instances built by newInstance always carry this argument.
        type = getArguments().getInt(KV.TYPE);
        // Registered here and unregistered in onDestroy, which matches the fragment's whole life
        // rather than its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ((TextView) view.findViewById(R.id.tiTitle)).setText(title(type));
        view.findViewById(R.id.onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        model = new RecyclerViewModel<>(getActivity(), this, (RecyclerView) view.findViewById(R.id.of_rv),
                (SwipeRefreshLayout) view.findViewById(R.id.of_sl), R.layout.item_order);
        model.init();
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(RefundEvent event) {
        if (event.isTo()) {
            // isTo takes precedence over refresh: the event opens GoodsActivity with 1 for mall
            // goods or 2 otherwise, and the list is not reloaded.
            GoodsActivity.Companion.start(getActivity(), event.isMall() ? 1 : 2, event.getId(), "", "", "");
        } else if (event.isRefresh() && model != null) {
            model.onRefresh();
        }
    }

    private static String title(int type) {
        // Types without a case, 14 included, get the all-orders title; 13 is awaiting shipment.
        switch (type) {
            case 11:
                return "待付款";
            case 12:
                return "待收货";
            case 13:
                return "待发货";
            case 15:
                return "退货/售后";
            default:
                return "全部订单";
        }
    }

    /** The order's state as OrderDetailActivity names it. */
    private static String status(OrderDetailBean.Data d) {
        // Status 0 splits on pay_status: "0" shows awaiting payment, and any other pay status
        // shows awaiting shipment. Statuses without a case show an empty label.
        switch (d.getOrders_status()) {
            case "0":
                return "0".equals(d.getPay_status()) ? "待付款" : "待发货";
            case "2":
                return "已发货";
            case "3":
                return "已签收";
            case "4":
                return "已申请退货";
            case "5":
                return "已完成";
            case "8":
                return "已允许退货";
            default:
                return "";
        }
    }

    @Override
    public void getData(StringCallback callback, int page) {
        UserInfoModel.orderList(callback, type, page);
    }

    @Override
    public void onErr(int state) {
        TOT("加载失败");
    }

    @Override
    public List<OrderDetailBean.Data> getList(String response) {
        OrderDetailBean bean = Http.model(OrderDetailBean.class, response);
        // A null bean or a failed answer yields null instead of a list.
        return bean != null && bean.isSuc() ? bean.getData() : null;
    }

    @Override
    public void covert(YViewHolder holder, final OrderDetailBean.Data d) {
        List<OrderDetailBean.Stuff> items = d.getOrder_detail();
        // The row shows the first item's picture and title, while the count and sum cover the
        // whole order; e.g. three items read "共3种商品".
        OrderDetailBean.Stuff first = items.get(0);
        holder.setText(R.id.io_tv_num, "订单号：" + d.getOrders_num());
        holder.setText(R.id.io_tv_status, status(d));
        holder.loadImg(getActivity(), R.id.io_img, first.getPic_url());
        holder.setText(R.id.name, first.getGoods_title());
        holder.setText(R.id.io_tv_sum, "共" + items.size() + "种商品  实付：￥" + d.getPrice_sum());
        holder.getCovertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id goes under OrderDetailActivity's own key and the order number under
                // "num".
                startActivity(new Intent(getActivity(), OrderDetailActivity.class)
                        .putExtra(OrderDetailActivity.Companion.getID(), d.getOrders_id())
                        .putExtra("num", d.getOrders_num()));
            }
        });
    }
}
