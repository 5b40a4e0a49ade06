package com.zalralio.mall.bean

/** The user's points: data[0] holds the limited points and the currency points (numbers as text). */
class JifenBean : ParentBean() {
    var data: List<JifenData> = ArrayList()

    class JifenData {
        var add_jf_limit: String? = null
        var add_jf_currency: String? = null
    }
}
