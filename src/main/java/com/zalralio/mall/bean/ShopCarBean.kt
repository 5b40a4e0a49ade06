package com.zalralio.mall.bean

import java.io.Serializable

/**
 * The cart, grouped by shop: one ShopCarData per shop with its goods. The cart tab hands the
 * chosen part of it to checkout as the extra "SHOPLIST"; price_sum and the points are set there.
 */
class ShopCarBean : Serializable {
    var data: MutableList<ShopCarData> = ArrayList()

    class ShopCarData : Serializable {
        var shoper_id: String? = null
        var price_sum: String? = null
        var jifen_A: String? = null
        var jifen_B: String? = null
        var goods_arr: MutableList<ShopCarShop> = ArrayList()
    }

    /** One cart line; id is the cart id (null for goods bought at once, outside the cart). */
    class ShopCarShop : Serializable {
        var id: String? = null
        var goods_id: String? = null
        var goods_title: String? = null
        var goods_num: String? = null
        var price_new: String? = null
        var fanli_jifen: String? = null
        var pic_url: String? = null
        var shoper_id: String? = null
        var taocan_name: String? = null
    }
}
