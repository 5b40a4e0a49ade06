/*
 * Holds a parsed response whose data object carries an explanation picture and text, a goods
 * ranking, two person lists with their sum strings, and a detail list; any part the response omits
 * stays null or empty.
 */
package com.zalralio.mall.inkotlin.bean

import com.google.gson.annotations.SerializedName

class NormalBean:Bean(){

    /**
     * Stays null when the response has no data object, so callers must null-check it first.
     */
    var data:Data?=null

    class Goods{
        var id: String=""
        var title: String=""
        var price_new: String=""
        var type: String =""
    }
    class Person{
        var realname: String=""
        var headimg: String=""
        var id: String=""
        var son: String=""
    }
    class MyList{
        var id: String = ""
        var user_id: String = ""
        var jfa: String = ""
        var jfb: String = ""
        var why: String = ""
        var create_time: String =""
        var is_add: String = ""
        var before_jfa: String =""
        var before_jfb: String =""
        var now_jfa: String =""
        var now_jfb: String =""
        var now_total: String =""
        /**
         * Gson fills this from the JSON key "class", because class is a Kotlin keyword and cannot
         * name a property.
         */
        @SerializedName("class")
        var clss: String = ""
        var from_id: String = ""
        var from: String = ""
    }
    class Data{
        //说明
        var pic_url: String=""
        var context: String=""
        //正能量排行
        var goods: List<Goods>?=null
        //荣辱榜
        var vip_sum: String=""
        var hy: List<Person>?=null
        var yk_sum: String=""
        var yk: List<Person>?=null
        //我的明细
        var myList: ArrayList<MyList>?=null
    }
}
