package com.zalralio.mall.inkotlin.ui

/**
 * Four string fields, each starting as an empty string rather than null.
 */
class Msg {
    var code: String = ""
    var message: String = ""
    var data: String = ""
    var time: String = ""
}
