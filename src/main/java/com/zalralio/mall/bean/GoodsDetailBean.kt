package com.zalralio.mall.bean

/**
 * A goods (goods_details) or a tour (tour_synopsis), as data[0]. Numbers come as text; a tour has
 * an adult price (price_new) and a child price (price_et) with a stock for each.
 */
class GoodsDetailBean : ParentBean() {
    var data: List<GoodsDetail> = ArrayList()

    class GoodsDetail {
        var id = ""
        var title = ""
        var pic_url = ""
        var pics: List<String> = ArrayList()
        var price_new = "0"
        var price_old = ""
        var fanli_jifen = "0"
        var kucun = "0"
        var sales = "0"
        var yunfei = "0"
        var shoper_id = ""
        var is_collect = "0"
        var content = ""
        var taocan: List<Taocan> = ArrayList()
        var chufa_address = ""
        var chufa_date = ""
        var price_et = "0"
        var kucun_et = "0"
        var tuan_num = ""
        var xieyi = ""
    }

    class Taocan {
        var guige_title = ""
        var guige_price_new = "0"
        var guige_kucun = "0"
        var guige_fanli_jifen = "0"
    }
}
