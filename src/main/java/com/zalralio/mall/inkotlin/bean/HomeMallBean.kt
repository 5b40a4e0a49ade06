/*
 * Groups data for the home mall screen: a head with tabs and banners, one category with its goods,
 * and a size. Unlike FindBean and GTABean, it does not extend Bean, so it has no code or message.
 */
package com.zalralio.mall.inkotlin.bean

class HomeMallBean {
    var head = Head()
    var cates = Cate()
    var size = Size()

    class Head {
        // Each tab is a pair of two strings.
        var tab: List<Pair<String, String>> = listOf()
        // Banners reuse the MallBean.MallBanner type.
        var banners: List<MallBean.MallBanner> = listOf()
    }

    class Cate {
        var imgUrl:String? = null
        var id:String = ""
        var title:String= ""
        var goods: List<Goods> = listOf()
    }

    class Goods {
        /**
         * shoper_id and taocan may be null, while the other Goods fields default to empty strings.
         */
        var shoper_id:String? = null
        var taocan: List<Taocan>? = null
        var title:String = ""
        var imgUrl:String=""
        var price:String = ""
        var id:String = ""
        var fanli_jifen:String = ""
    }

    class Taocan {
            var guige_title:String = ""
            var guige_price_new:String = ""
            var guige_kucun:String = ""
            var guige_fanli_jifen:String = ""
    }

    class Size {
        /**
         * Both dimensions default to 0.
         */
        var height:Int = 0
        var width:Int = 0
    }
}
