/*
 * Holds the parsed address answer. Every part is a nullable String that stays null unless the
 * answer sets it.
 */
package com.zalralio.mall.bean

/** The user's default shipping address, as data[0]. */
class PayBean : ParentBean() {
    var data: List<PayData> = ArrayList()

    class PayData {
        var addr_id: String? = null
        var realname: String? = null
        var mobile: String? = null
        var prov: String? = null
        var city: String? = null
        var dist: String? = null
        var address: String? = null
    }
}
