/*
 * Shows the member's grade, points, years bought and membership end under a title bar.
 * onCreateView returns the view at once. The four text fields are filled later, when
 * UserInfoModel.userCenter answers through the callback, which holds on to the final view. A null
 * answer leaves the fields as inflated and shows an error toast instead.
 */
package com.zalralio.mall.ui.fourth.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.bean.UserCenterBean;
import com.zalralio.mall.model.UserInfoModel;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zalralio.mall.utils.Tools;


/**
 * A member's VIP information: grade, points, years bought and the day the membership ends.
 */
public class VipGradeFragment extends BaseFragment {

    public static VipGradeFragment newInstance() {
        return new VipGradeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = MeListFragment.titleBar(this, inflater.inflate(R.layout.fragment_vip_grade, container, false), "会员信息");
        UserInfoModel.userCenter(new UserInfoModel.UserAnswer() {
            @Override
            public void onUser(UserCenterBean.UserCenterData data) {
                if (data == null) {
                    TOT("数据出错");
                    return;
                }
                ((TextView) view.findViewById(R.id.vg_tv_grade)).setText("会员等级：" + data.getGrade_name());
                ((TextView) view.findViewById(R.id.vg_tv_integral)).setText("积分：" + data.getIntegral());
                ((TextView) view.findViewById(R.id.vg_tv_years)).setText("已购年数：" + data.getBuy_years());
                ((TextView) view.findViewById(R.id.vg_tv_end)).setText("到期时间：" + Tools.time(data.getVip_end()));
            }
        });
        return view;
    }
}
