package com.zalralio.mall.bean

import java.io.Serializable

/** The first-level classes of the categories tab (goods or tours); put in a Bundle, so Serializable. */
class SortLeftBean : Serializable {
    var data = listOf<SortLeftData>()

    open class SortLeftData : Serializable {
        var id = ""
        var class_name = ""
    }
}
