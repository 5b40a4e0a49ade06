/*
 * Models a search response: a city string plus two lists of title-only entries, with both nested
 * types Serializable.
 */
package com.zalralio.mall.inkotlin.bean

import java.io.Serializable

class SearchBean : Bean() {
    var data: SearhData = SearhData()

    class SearhData : Serializable {
        var city: String = ""
        var data: List<TitleData> = listOf()
        var address: List<TitleData> = listOf()
    }

    class TitleData : Serializable {
        var title: String = ""
    }
}
