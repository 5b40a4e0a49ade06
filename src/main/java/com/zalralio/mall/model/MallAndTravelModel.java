package com.zalralio.mall.model;

import com.zalralio.mall.utils.UserCenter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

/**
 * Requests of the goods and tour pages, the cart and checkout. Each sends the logged-in user as
 * user_id; the answer goes to the callback.
 */
public class MallAndTravelModel {
    static String GOODS = "http://www.shop.example/api2/goods.php?action=";
    static String TOUR = "http://www.shop.example/api2/tour.php?action=";
    static String API = "http://www.shop.example/api2/api.php?action=";

    private static HashMap<String, String> user() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserCenter.getInstance().getCurrentUserId());
        return params;
    }

    /** type 1: a goods, 2: a tour. */
    public static void goodsDetail(StringCallback callback, int type, String id) {
        HashMap<String, String> params = user();
        params.put("id", id);
        HttpModel.newInstance(type == 1 ? GOODS + "goods_details" : TOUR + "tour_synopsis").post(params, callback);
    }

    /** Collects the goods or tour, or uncollects it when it is collected already. */
    public static void collect(StringCallback callback, int type, String id) {
        HashMap<String, String> params = user();
        params.put("id", id);
        params.put("type", "" + type);
        HttpModel.newInstance(GOODS + "collect").post(params, callback);
    }

    public static void addShopCar(StringCallback callback, String goodsId, String shoperId, String taocanName,
                                  String price, String fanliJifen, String num, String picUrl, String title) {
        HashMap<String, String> params = user();
        params.put("goods_id", goodsId);
        params.put("shoper_id", shoperId);
        params.put("taocan_name", taocanName);
        params.put("price_new", price);
        params.put("fanli_jifen", fanliJifen);
        params.put("goods_num", num);
        params.put("pic_url", picUrl);
        params.put("goods_title", title);
        HttpModel.newInstance(GOODS + "add_cart").post(params, callback);
    }

    public static void shopCarList(StringCallback callback) {
        HttpModel.newInstance(GOODS + "cart_list").post(user(), callback);
    }

    public static void editShopCar(StringCallback callback, String cartId, String num) {
        HashMap<String, String> params = user();
        params.put("cart_id", cartId);
        params.put("goods_num", num);
        HttpModel.newInstance(GOODS + "edit_cart").post(params, callback);
    }

    /** cartIds: one or more cart ids, comma separated. */
    public static void deleteShopCar(StringCallback callback, String cartIds) {
        HashMap<String, String> params = user();
        params.put("cart_id", cartIds);
        HttpModel.newInstance(GOODS + "del_cart").post(params, callback);
    }

    /** The points balance. */
    public static void selectJifen(StringCallback callback) {
        HttpModel.newInstance(API + "select_jifen").post(user(), callback);
    }

    /** The default shipping address. */
    public static void settelAccounts(StringCallback callback) {
        HttpModel.newInstance(GOODS + "settle_accounts").post(user(), callback);
    }

    /** goods: a JSON list of LogistcalGoodsBean; area may be null. */
    public static void getFreight(StringCallback callback, String area, String addId, String goods) {
        HashMap<String, String> params = user();
        params.put("area", area);
        params.put("add_id", addId);
        params.put("goods", goods);
        HttpModel.newInstance(GOODS + "get_freight").post(params, callback);
    }

    /**
     * newArr: the goods per shop with the points used (OrderShopBean.OrderShoper list as JSON);
     * invoice: "0" for none, else the invoice as JSON.
     */
    public static void createOrder(StringCallback callback, String priceSum, String priceShiji, String address,
                                   String realName, String mobile, String fanliJifen, String yunfei, String newArr,
                                   String addId, String invoice) {
        HashMap<String, String> params = user();
        params.put("price_sum", priceSum);
        params.put("price_shij", priceShiji);
        params.put("user_address", address);
        params.put("realname", realName);
        params.put("mobile", mobile);
        params.put("fanli_jifen", fanliJifen);
        params.put("yunfei", yunfei);
        params.put("new_arr", newArr);
        params.put("add_id", addId);
        params.put("invoice", invoice);
        HttpModel.newInstance(GOODS + "create_order").post(params, callback);
    }

    /** The first-level goods classes (the categories tab's menu). */
    public static void sortLeft(StringCallback callback) {
        HttpModel.newInstance(GOODS + "one_level_class").post(callback);
    }

    /** The first-level tour classes. */
    public static void sortLeftTravel(StringCallback callback) {
        HttpModel.newInstance(TOUR + "one_level_class").post(callback);
    }

    /** The second-level classes of a first-level goods class, grouped by tag. */
    public static void sortMenu(StringCallback callback, String id) {
        HttpModel.newInstance(GOODS + "two_level_class").post(classId(id), callback);
    }

    /** The second-level classes of a first-level tour class. */
    public static void sortRightTravel(StringCallback callback, String id) {
        HttpModel.newInstance(TOUR + "two_level_class").post(classId(id), callback);
    }

    private static HashMap<String, String> classId(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        return params;
    }
}
