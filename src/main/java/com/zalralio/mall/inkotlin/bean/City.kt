/*
 * Plain holder for one city entry, with its hot-city names.
 */
package com.zalralio.mall.inkotlin.bean

//查询城市
class City{
    var isHeader = false //是否是头部
    var name = ""
    var sort = ""
    var hotCitys = listOf<String>()
    var loc = ""
}
