/*
 * Models a mall listing: banners, plus head classes that hold classes that hold goods, with a
 * width and height pair. Every list defaults to empty except taocan.
 */
package com.zalralio.mall.inkotlin.bean

import com.google.gson.annotations.SerializedName

class MallBean : Bean() {
    var data = MallData()

    class MallData {
        var banner: List<MallBanner> = emptyList()
        var head_class: List<HeadClass> = emptyList()
        var size = Size()
    }
    class MallBanner {
        var id = ""
        var title = ""
        var pic_url = ""
        var sort_num = ""
        var ad_link = ""//banner连接
    }

    class HeadClass {
        var id = ""
        var class_name = ""
        var pic_url = ""
        var icon_url = ""
        /**
         * Gson reads the JSON key "class" into this field, because class is a Kotlin keyword.
         */
        @SerializedName("class")
        var mclass: List<Class> = emptyList() //分类
    }

    class Class {
        var goods: List<Goods> = emptyList()
    }

    class Goods {
        /**
         * Nullable, unlike the other lists, so check it before iterating.
         */
        var taocan: List<HomeMallBean.Taocan>? = null
        var id = ""
        var title = ""
        var pic_url = ""
        var price_new = ""
        var shoper_id = ""
        var fanli_jifen = ""//返赠
    }

    class Size {
        var width = 0
        var height = 0
    }
}
