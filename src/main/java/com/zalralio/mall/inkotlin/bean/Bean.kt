/*
 * Base response with a code and message; success means code "200".
 */
package com.zalralio.mall.inkotlin.bean

open class Bean{
    var code:String = "400"
    var message:String = "empty msg!"

    fun isSuc() = code == "200"
}
