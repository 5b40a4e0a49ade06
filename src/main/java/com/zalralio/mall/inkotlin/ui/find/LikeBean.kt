/*
 * Response wrapper whose data carries a status string, defaulting to empty.
 */
package com.zalralio.mall.inkotlin.ui.find

import com.zalralio.mall.inkotlin.bean.Bean

class LikeBean :Bean(){
    var data =LikeData()
    class LikeData{
       var  status=""
    }
}
