package com.zalralio.mall.inkotlin.bean

/**
 * The tour order the server created: its number and the amount to pay.
 */
class TourOrderBean : Bean() {
    var data: Data? = null

    class Data {
        var orders_num: String? = null
        var price_sum: String? = null
    }
}
