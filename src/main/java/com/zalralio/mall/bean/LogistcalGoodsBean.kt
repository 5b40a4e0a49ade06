package com.zalralio.mall.bean

/** One line of a freight request: goods, package and count, sent as JSON. */
class LogistcalGoodsBean {
    var taocan_name: String? = null
    var goods_id: String? = null
    var num: String? = null
}
