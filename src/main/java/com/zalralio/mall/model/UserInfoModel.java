package com.zalralio.mall.model;

import com.zalralio.mall.utils.UserCenter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

public class UserInfoModel {
    static String GOODS_COMMENT = "http://www.shop.example/api2/goods.php?action=goods_comment";

    /** type: 9 all, 1 good, 2 medium, 3 bad. */
    public static void shopComment(StringCallback callback, String goodsId, int page, int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        params.put("page", "" + page);
        params.put("type", "" + type);
        HttpModel.newInstance(GOODS_COMMENT).post(params, callback);
    }

    /** url: one of the message lists (all, system, notice); answers a MessageBean. */
    public static void message(String url, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", UserCenter.getInstance().getCurrentUserId());
        HttpModel.newInstance(url).post(params, callback);
    }
}
