/*
 * Holds a parsed response listing time-limited items: a Data wrapper whose finds list carries one
 * TimeLimitedData per item, with every item field kept as a string.
 */
package com.zalralio.mall.inkotlin.ui

import com.zalralio.mall.inkotlin.bean.Bean

class TimeLimitedBean : Bean() {

    var data: Data = Data()

    class Data {
        var finds: List<TimeLimitedData> = emptyList()
    }

    /**
     * Each field defaults to an empty string, so a freshly built item has no nulls.
     */
    class TimeLimitedData {
        var id: String = ""
        var class_id: String = ""
        var chufa_taocan: String = ""
        var price_new: String = ""
        var price_old: String = ""
        var title: String = ""
        var pic_url: String = ""
        var chufa_address: String = ""
        var shop_price: String = ""
        var xianshi_start: String = ""
        var xianshi_over: String = ""
        var kucun: String = ""
    }
}
