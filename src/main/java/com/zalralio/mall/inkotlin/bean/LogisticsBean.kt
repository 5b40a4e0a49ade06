/*
 * Carries one shipping record: every field is a string that defaults to empty, nested under a
 * nullable data that callers must check before reading it.
 */
package com.zalralio.mall.inkotlin.bean

class LogisticsBean : Bean() {

    var data: Data? = null

    class Data {
        var id = ""
        var user_id = ""
        var gift_id = ""
        var status = ""
        var create_time = ""
        var kuaidi_num = ""
        var kuaidi_name = ""
        var mobile = ""
        var realname = ""
        var addr = ""
        var fahuo_time = ""
        var title = ""
        var pic_url = ""
        var next_id = ""
        var wuliu_time = ""
        /**
         * 物流内容
         */
        var wuliu_context = ""
    }
}
