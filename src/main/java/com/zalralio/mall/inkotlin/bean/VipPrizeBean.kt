/*
 * Models a prize response whose nullable data holds optional gift and goods lists plus a picture
 * URL and text.
 */
package com.zalralio.mall.inkotlin.bean

import java.io.Serializable

class VipPrizeBean : Bean() {
//"data": {
//    "gifts": [],
//    "goods": [],
//    "pic_url": "...",
//    "context": "两款福利"
//}

    var data: Data? = null

    class Data {
        /**
         * Both lists default to null rather than empty, unlike the string fields.
         */
        var gifts: List<Gifts>? = null
        var goods: List<Goods>? = null
        var pic_url: String = ""
        var context: String = ""
    }

    class Goods {
        var id: String = ""
        var title: String = ""
        var price_new: String = ""
        var type: String = ""
    }

    /**
     * Of the nested types, only Gifts implements Serializable.
     */
    class Gifts : Serializable {
        var gift_id: String = ""
        var title: String = ""
        var pic_url: String = ""
        var kucun: String = ""
    }


}
