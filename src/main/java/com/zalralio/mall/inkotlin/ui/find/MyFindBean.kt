/*
 * Holds a list of article records, each extending nothing itself, with every field stored as a
 * string so numeric counts and flags arrive unparsed.
 */
package com.zalralio.mall.inkotlin.ui.find

import com.zalralio.mall.inkotlin.bean.Bean

class MyFindBean : Bean(){

    /**
     * Starts as an empty list, so reading it before assignment yields no items rather than null.
     */
    var data:List<MyFindData> = listOf()

    class MyFindData{
        //文章id
        var id:String = ""
        //文章标题
        var title:String = ""
        //描述
        var describe:String = ""
        //文章点击数
        var click_num:String = ""
        var coll_num:String = ""
        //文章图片
        var rep_pic:String = ""
        //文章类型
        var tid:String = ""
        //是否推荐
        var commend:String = ""
        //是否精选
        var choice:String = ""
        var carousel:String = ""
    }

}
