/*
 * Holds a category response: a list of categories, read from the JSON key "class" because that
 * word is reserved in Kotlin, and a list of goods, with every text field starting empty.
 */
package com.zalralio.mall.bean

import com.google.gson.annotations.SerializedName
import com.zalralio.mall.inkotlin.bean.Bean

class CateBean:Bean() {
    var data=CateData()
    class CateData{
        @SerializedName("class")
        var cclass= listOf<CateClass>()
        var goods= listOf<CateGoods>()
    }
    class CateClass{
        var id=""
        var class_name=""
        var pic_url=""
        var icon_url=""
    }
    class CateGoods{
        var id=""
        var title=""
        var pic_url=""
        var price_new=""
        var fanli_jifen=""
    }
}
