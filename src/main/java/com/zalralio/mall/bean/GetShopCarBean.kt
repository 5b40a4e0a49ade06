package com.zalralio.mall.bean

/** The cart list answer: data is the cart as a JSON text, read again as a ShopCarBean. */
class GetShopCarBean : ParentBean() {
    var data: String? = null
}
