/*
 * Response for a guess-you-like list that extends Bean with found items and selectable labels.
 */
package com.zalralio.mall.inkotlin.bean

import java.util.ArrayList

//猜你喜欢
class GTABean : Bean(){
    var data = GTAData()

    class GTAData {
        // Unlike label, finds starts as null, so readers must handle that case.
        var finds:List<GTA>? = null
        var label:ArrayList<Lable> = arrayListOf()
    }
    class GTA {
        var id:String = ""
        var pic_url:String = ""
        var title:String = ""
        var price_new:String = ""
        var fanli_jifen:String = ""
    }
    class Lable {
        var id:String = ""
        var name:String = ""
        var isChecked:Boolean = false
    }
}
