/*
 * onLogin checks both boxes, posts mobile and password to the login endpoint and, on code 200,
 * copies the user's id, grade name and integral into UserCenter, posts LoginEvent and MsgEvent,
 * then closes. A failed request or a refused or unparsable answer closes the progress dialog,
 * shows a toast and keeps the screen open.
 */
package com.zalralio.mall.ui;

import android.widget.EditText;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.bean.ParentBean;
import com.zalralio.mall.event.LoginEvent;
import com.zalralio.mall.event.MsgEvent;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.HttpModel;
import com.zalralio.mall.ui.base.BaseActivity;
import com.zalralio.mall.utils.UserCenter;
import com.zhy.http.okhttp.callback.StringCallback;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import okhttp3.Call;

/**
 * App login (LoginActivity_ binds the views of activity_login): on success the user is kept in
 * UserCenter and the screen closes; a refused login keeps nothing.
 */
public class LoginActivity extends BaseActivity {

    static final String LOGIN = "http://www.shop.example/api2/api.php?action=login";

    @ViewById
    TextView tiTitle;
    @ViewById
    EditText mAccount;
    @ViewById
    EditText mPwd;

    @AfterViews
    void init() {
        tiTitle.setText("登录");
    }

    @Click
    void onBack() {
        finish();
    }

    @Click
    void onLogin() {
        // The account is checked first and the || stops there, so with both boxes empty only the
        // account prompt shows.
        if (isEmp(mAccount, "请输入账号") || isEmp(mPwd, "请输入密码")) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", getT(mAccount));
        params.put("password", getT(mPwd));
        showDialog();
        HttpModel.newInstance(LOGIN).post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disDialog();
                TOT("网络连接失败");
            }

            @Override
            public void onResponse(String response, int id) {
                disDialog();
                LoginBean bean = Http.model(LoginBean.class, response);
                if (bean == null) {
                    TOT("数据出错");
                } else if (!"200".equals(bean.getCode())) {
                    TOT(bean.getMessage());
                } else {
                    // Reads bean.data without a null check, so a code 200 answer is expected to
                    // carry the user object.
                    UserCenter.getInstance().setCurrentUserId(bean.data.id);
                    UserCenter.getInstance().setUserGrade(bean.data.grade_name);
                    UserCenter.getInstance().setUserIntegral(bean.data.integral);
                    // The user is stored before the events go out, so listeners read the new login
                    // from UserCenter.
                    EventBus.getDefault().post(new LoginEvent());
                    EventBus.getDefault().post(new MsgEvent(0, 1));
                    TOT("登录成功");
                    finish();
                }
            }
        });
    }

    /**
     * Holds the login answer's data as plain fields; code and message come from ParentBean.
     */
    static class LoginBean extends ParentBean {
        User data;

        static class User {
            String id;
            String grade_name;
            String integral;
        }
    }
}
