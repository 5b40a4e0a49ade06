/*
 * Holds the reply that Http.model parses for the article list. data defaults to an empty list, and
 * every row field, counts included, defaults to an empty string.
 */
package com.zalralio.mall.inkotlin.ui.find

import com.zalralio.mall.inkotlin.bean.Bean

class MoreFindBean : Bean() {
    var data: List<MoreFindData> = listOf()

    class MoreFindData {
        var id: String = ""
        var title: String = ""
        var describe: String = ""
        var click_num: String = ""
        var coll_num: String = ""
        var rep_pic: String = ""
        var tid: String = ""
        var commend: String = ""
        var choice: String = ""
        var carousel: String = ""
    }
}
