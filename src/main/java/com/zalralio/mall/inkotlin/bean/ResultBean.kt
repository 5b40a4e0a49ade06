/*
 * Models a response whose data wraps a list of items with id, title, picture URL and price.
 */
package com.zalralio.mall.inkotlin.bean

class ResultBean : Bean() {
    var data: ResultData = ResultData()

    class ResultData {
        var list: List<ReusltList> = listOf()
    }

    class ReusltList {
        var id = ""
        var title = ""
        var pic_url = ""
        var price_new = ""
    }
}
