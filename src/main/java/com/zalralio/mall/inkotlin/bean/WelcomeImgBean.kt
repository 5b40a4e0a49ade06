/*
 * Its data is a nullable list of strings, null by default.
 */
package com.zalralio.mall.inkotlin.bean

class WelcomeImgBean : Bean() {
    var data: List<String>? = null
}
