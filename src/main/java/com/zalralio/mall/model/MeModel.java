/*
 * Static helpers that POST user-scoped requests through HttpModel and hand the reply to the
 * caller's StringCallback. Three send the current user id as a uid form field; two put an id into
 * the URL query string instead and post an empty map.
 */
package com.zalralio.mall.model;

import com.zalralio.mall.utils.UserCenter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

public class MeModel {
    static String EXCHANGE_VIP = "http://www.shop.example/index.php/Api/ReturnGoods/VipApply/";
    static String SHARE_COUNT = "http://www.shop.example/index.php/Api/ReturnGoods/checkMemberNum/";
    static String MESSAGE ="http://www.shop.example/index.php/api/ReturnGoods/is_red";
    static String TESTMESSAGE = "http://www.shop.example/index.php/Api/ReturnGoods/is_red";
    public static void exchangeVip(StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", UserCenter.getInstance().getCurrentUserId());
        HttpModel.newInstance(EXCHANGE_VIP).post(params, callback);
    }

    public static void shareCount(StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", UserCenter.getInstance().getCurrentUserId());
        HttpModel.newInstance(SHARE_COUNT).post(params, callback);
    }

    public static void getMessageCount(StringCallback callback) {
        //is_red
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", UserCenter.getInstance().getCurrentUserId());
        HttpModel.newInstance(TESTMESSAGE).post(params, callback);
    }

    public static void getFootCount(StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The user id is joined onto the URL as-is; the params map stays empty but post still
        // needs one.
        HttpModel.newInstance("http://www.shop.example/api2/api.php?action=person_footprint_num&id=" + UserCenter.getInstance().getCurrentUserId()).post(params, callback);
    }

    public static void restNum(StringCallback callback, String id){
        HashMap < String, String > params = new HashMap < > ();
        // goods_id is appended straight from the argument, so a null id becomes the text null in
        // the URL.
        HttpModel.newInstance("http://www.shop.example/api2/api.php?action=check_kucun&goods_id="+id).post(params, callback);
    }
}
