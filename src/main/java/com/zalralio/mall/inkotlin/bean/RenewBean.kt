package com.zalralio.mall.inkotlin.bean

/**
 * The VIP order the server created: its number and the amount to pay.
 */
class RenewBean : Bean() {
    var data: Data? = null

    class Data {
        var orders_num: String? = null
        var hf_money: String? = null
    }
}
