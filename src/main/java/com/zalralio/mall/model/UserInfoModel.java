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
        HashMap<String, String> params = userParams();
        params.put("orders_num", num);
        params.put("price", price);
        return params;
    }

    private static HashMap<String, String> userParams() {
        HashMap<String, String> params = new HashMap<>();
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

    static String ORDER_LIST = "http://www.shop.example/api2/goods.php?action=order_list";
    static String CANCEL_ORDER = "http://www.shop.example/api2/goods.php?action=cancel_order";
    static String CONFIRM_RECEIPT = "http://www.shop.example/api2/goods.php?action=confirm_receipt";
    static String ORDER_LOGISTICS = "http://www.shop.example/api2/api.php?action=wuliu";
    static String WAIT_COMMENT = "http://www.shop.example/api2/goods.php?action=wait_comment";
    static String ADD_COMMENT = "http://www.shop.example/api2/goods.php?action=add_comment";
    static String SALES_RETURN = "http://www.shop.example/index.php/Api/ReturnGoods/apply";
    static String SALES_RETURN_RECORD = "http://www.shop.example/index.php/Api/ReturnGoods/record";

    /** type: 14 all, 11 awaiting payment, 13 awaiting shipment, 12 awaiting receipt, 15 returns. */
    public static void orderList(StringCallback callback, int type, int page) {
        HashMap<String, String> params = userParams();
        params.put("type", "" + type);
        params.put("page", "" + page);
        HttpModel.newInstance(ORDER_LIST).post(params, callback);
    }

    /** num: the orders_num of an unpaid order. */
    public static void cancelOrder(StringCallback callback, String num) {
        HashMap<String, String> params = userParams();
        params.put("orders_num", num);
        HttpModel.newInstance(CANCEL_ORDER).post(params, callback);
    }

    /** Confirms receipt of the order num; password is the account's. */
    public static void getShop(StringCallback callback, String num, String password) {
        HashMap<String, String> params = userParams();
        params.put("orders_num", num);
        params.put("password", password);
        HttpModel.newInstance(CONFIRM_RECEIPT).post(params, callback);
    }

    /** The shipment of the order num; answers a LogisticsBean. */
    public static void orderLogistics(StringCallback callback, String num) {
        HashMap<String, String> params = userParams();
        params.put("orders_num", num);
        HttpModel.newInstance(ORDER_LOGISTICS).post(params, callback);
    }

    /** The goods waiting for the user's review; answers a CommentBean. */
    public static void getComment(StringCallback callback, int page) {
        HashMap<String, String> params = userParams();
        params.put("page", "" + page);
        HttpModel.newInstance(WAIT_COMMENT).post(params, callback);
    }

    /** star: "1" good, "2" medium, "3" bad; id: the waiting item from getComment. */
    public static void addComment(StringCallback callback, String star, String detail, String id) {
        HashMap<String, String> params = userParams();
        params.put("id", id);
        params.put("pingjia_status", star);
        params.put("pingjia_content", detail);
        HttpModel.newInstance(ADD_COMMENT).post(params, callback);
    }

    /** rId: the order item (OrderDetailBean.Stuff.id); num: how many of it go back. */
    public static void salesReturn(StringCallback callback, String rId, String num, String type, String why,
                                   String explain, String pic) {
        HashMap<String, String> params = userParams();
        params.put("rid", rId);
        params.put("t_num", num);
        params.put("t_type", type);
        params.put("t_why", why);
        params.put("t_ext", explain);
        params.put("t_pic", pic);
        HttpModel.newInstance(SALES_RETURN).post(params, callback);
    }

    /** The return records of one order (rId: its orders_id); answers a SalesReturnRecordBean. */
    public static void shopSalesReturnRecord(StringCallback callback, int page, String rId) {
        HashMap<String, String> params = userParams();
        params.put("orders_id", rId);
        params.put("page", "" + page);
        HttpModel.newInstance(SALES_RETURN_RECORD).post(params, callback);
    }
}
