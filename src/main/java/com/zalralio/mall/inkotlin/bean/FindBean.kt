/*
 * Response for the discover screen that inherits code, message and isSuc from Bean and adds one
 * Data payload. Data groups a Time of three strings, three Goods lists and one Banner, all of them
 * non-null by default.
 */
package com.zalralio.mall.inkotlin.bean

//发现
class FindBean :Bean(){
    /**
     * Starts as an empty Data, so data is never null when no payload is set.
     */
    var data = Data()

    class Data {
        var time:Time = Time()
        var goods:List<Goods> = listOf()
        // tourism and carousel reuse the Goods shape rather than their own types.
        var tourism:List<Goods> = listOf()
        var carousel:List<Goods> = listOf()
        var banner:Banner = Banner()
    }
    class Time {
        var yy:String = ""
        var mm:String = ""
        var dd:String = ""
    }
    class Goods {
        var id:String=""
        var title:String = ""
        var describe:String = ""
        var click_num:String = ""
        var coll_num:String = ""
        var rep_pic:String = ""
        var tid:String = ""
    }
    class Banner {
        var id:String = ""
        var title:String = ""
        var ad_link:String = ""
        var pic_url:String = ""
        var create_time:String=""
        var sort_num:String=""
        var ad_space_id:String=""
        var update_time:String=""
        var isshow:String=""
        var color_val:String=""
        var type:String = ""
    }
}
