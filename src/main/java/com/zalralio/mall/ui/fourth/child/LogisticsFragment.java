/*
 * Shows the shipment of the order whose number newInstance stores under the argument key "num".
 * bindId looks up the text fields and wires the back arrow. init sets the title and asks
 * UserInfoModel for the logistics, passing the shared callback. The callback writes into the
 * fields bindId set, so bindId must run first. It parses the answer into LogisticsBean and either
 * fills carrier, waybill, latest state, time, consignee and address, or shows that no logistics
 * are known.
 */
package com.zalralio.mall.ui.fourth.child;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrolin.kuk.ui.base.KBaseFragment;
import com.zalralio.mall.R;
import com.zalralio.mall.inkotlin.bean.LogisticsBean;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.UserInfoModel;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The shipment of one order (its orders_num): the carrier, the waybill number, the latest state of
 * the parcel and where it goes.
 */
public class LogisticsFragment extends KBaseFragment {

    TextView tiTitle, tvCompany, tvNum, tvContext, tvTime, tvConsignee, tvAddress;

    public static LogisticsFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("num", id);
        LogisticsFragment fragment = new LogisticsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_logistics;
    }

    @Override
    public void bindId() {
        tiTitle = (TextView) getView(R.id.tiTitle);
        tvCompany = (TextView) getView(R.id.lf_tv_company);
        tvNum = (TextView) getView(R.id.lf_tv_num);
        tvContext = (TextView) getView(R.id.lf_tv_context);
        tvTime = (TextView) getView(R.id.lf_tv_time);
        tvConsignee = (TextView) getView(R.id.lf_tv_consignee);
        tvAddress = (TextView) getView(R.id.lf_tv_address);
        getView(R.id.onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public void init() {
        tiTitle.setText("物流信息");
        UserInfoModel.orderLogistics(callback, getArguments().getString("num"));
    }

    /**
     * Created together with the fragment, so init can pass it straight away; its handlers write
     * into the fields bound in bindId.
     */
    StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            TOT("网络链接失败");
        }

        @Override
        public void onResponse(String response, int id) {
            LogisticsBean bean = Http.model(LogisticsBean.class, response);
            // A parse failure and an unsuccessful answer both leave the other fields empty. The
            // toast shows the server's message, or a generic data error when there is no bean.
            if (bean == null || !bean.isSuc()) {
                tvContext.setText("暂无物流信息");
                TOT(bean == null ? "数据出错" : bean.getMessage());
                return;
            }
            LogisticsBean.Data d = bean.getData();
            tvCompany.setText("快递公司：" + d.getKuaidi_name());
            tvNum.setText("运单号：" + d.getKuaidi_num());
            tvContext.setText(d.getWuliu_context());
            tvTime.setText(d.getWuliu_time());
            // Name and phone share one line, separated by two spaces.
            tvConsignee.setText("收货人：" + d.getRealname() + "  " + d.getMobile());
            tvAddress.setText(d.getAddr());
        }
    };
}
