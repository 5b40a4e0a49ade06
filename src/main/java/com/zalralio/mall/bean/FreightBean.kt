package com.zalralio.mall.bean

/** The freight of some goods to an address; freight is a number as text. */
class FreightBean : ParentBean() {
    var data: FreightData? = null

    class FreightData {
        var freight: String? = null
    }
}
