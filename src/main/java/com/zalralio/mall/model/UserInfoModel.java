package com.zalralio.mall.model;

import com.zalralio.mall.utils.UserCenter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

public class UserInfoModel {
    static String PAY = "http://www.shop.example/api2/api.php?action=alipay";
    static String WEIXIN_PAY = "http://www.shop.example/api2/api.php?action=wxpay";
    static String UP_PAY = "http://www.shop.example/api2/api.php?action=unionpay";
    static String GOODS_COMMENT = "http://www.shop.example/api2/goods.php?action=goods_comment";

    /** Alipay: the answer's data is the order string for PayTask. */
    public static void pay(StringCallback callback, String num, String price, String title) {
        HashMap<String, String> params = payParams(num, price);
        params.put("title", title);
        HttpModel.newInstance(PAY).post(params, callback);
    }

    public static void weixinPay(StringCallback callback, String num, String price, String equipment) {
        HashMap<String, String> params = payParams(num, price);
        params.put("equipment", equipment);
        HttpModel.newInstance(WEIXIN_PAY).post(params, callback);
    }

    public static void upPay(StringCallback callback, String num, String price) {
        HttpModel.newInstance(UP_PAY).post(payParams(num, price), callback);
    }

    private static HashMap<String, String> payParams(String num, String price) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orders_num", num);
        params.put("price", price);
        params.put("user_id", UserCenter.getInstance().getCurrentUserId());
        return params;
    }

    /** url: one of the message lists (all, system, notice); answers a MessageBean. */
    public static void message(String url, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", UserCenter.getInstance().getCurrentUserId());
        HttpModel.newInstance(url).post(params, callback);
    }

    /** type: 9 all, 1 good, 2 medium, 3 bad. */
    public static void shopComment(StringCallback callback, String goodsId, int page, int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        params.put("page", "" + page);
        params.put("type", "" + type);
        HttpModel.newInstance(GOODS_COMMENT).post(params, callback);
    }
}
