/*
 * Holds a list of consignee address records; unlike the text fields, the list itself is null until
 * set.
 */
package com.zalralio.mall.bean

import com.zalralio.mall.inkotlin.bean.Bean

class ConSigneeBean:Bean() {
    var data: List<Data>? = null
    class Data{
        var id=""
        var realname=""
        var mobile=""
        var prov=""
        var city=""
        var dist=""
        var address=""
        var zipcode=""
        var status=""
    }
}
