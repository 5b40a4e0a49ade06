/*
 * Its data field is nullable and stays null until assigned.
 */
package com.zalralio.mall.inkotlin.bean

//返回值为字符串对象
class StrBean : Bean() {
    var data: String? = null
}
