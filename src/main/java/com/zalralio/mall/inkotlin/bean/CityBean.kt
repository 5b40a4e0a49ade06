/*
 * City list response; each City nests its child cities through children, recursively.
 */
package com.zalralio.mall.inkotlin.bean

//城市
class CityBean{
    var code = ""
    var message = ""
    var data = listOf<City>()

    class City {
        var id:String = ""
        var name:String = ""
        var pid:String = ""
        var children:List<City> = listOf()
    }
}
