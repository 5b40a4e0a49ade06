/*
 * Parsed answer of the theme listing: data.finds holds the items, whose fields are all strings
 * that start empty.
 */
package com.zalralio.mall.inkotlin.ui

import com.zalralio.mall.inkotlin.bean.Bean

class ThemeBean : Bean() {
    var data = Data()

    class Data {
        var finds: List<ThemeData> = emptyList()
    }

    class ThemeData {
        var id = ""
        var class_id = ""
        var price_new = ""
        var price_old = ""
        var title = ""
        var pic_url = ""
        var chufa_address = ""
        var shop_price = ""
    }
}
