/*
 * Models an order-detail response as a list of orders, each with totals, times, delivery and
 * payment fields plus its list of ordered items, all kept as strings as received.
 */
package com.zalralio.mall.inkotlin.bean

class OrderDetailBean :Bean(){

    var data: List<Data>? = null

    class Data {
        var order_detail: List<Stuff>? = null
        var orders_num: String = ""
        var price_sum: String = ""
        var use_jf_limit: String = ""
        var use_jf_currency: String = ""
        var create_time: String = ""
        var pay_time: String = ""
        var kuaidi_num: String = ""
        var kuaidi_time: String = ""
        var kuaidi_new_status: String = ""
        var order_type: String = ""
        var realname: String = ""
        var mobile: String = ""
        var user_address: String = ""
        var pay_status: String = ""
        var orders_status: String = ""
        var yunfei: String = ""
        var orders_id: String = ""

    }
    class Stuff {
        var goods_title:String=""
        var pic_url:String=""
        var chufa_date:String=""
        var taocan_name:String=""
        var goods_num:String=""
        var goods_num_et:String=""
        var price_new:String=""
        var chufa_price:String=""
        var chufa_price_et:String=""
        var fanli_jifen:String=""
        /**
         * Defaults to "0" rather than empty, so a missing key still gives a numeric string; id and
         * goods_id follow the same rule.
         */
        var recycle_status:String="0"
        var id:String="0"
        var goods_id:String="0"
    }
}
