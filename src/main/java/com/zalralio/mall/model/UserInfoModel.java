package com.zalralio.mall.model;

import com.zalralio.mall.utils.UserCenter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

public class UserInfoModel {

    /** url: one of the message lists (all, system, notice); answers a MessageBean. */
    public static void message(String url, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", UserCenter.getInstance().getCurrentUserId());
        HttpModel.newInstance(url).post(params, callback);
    }
}
