/*
 * Lists payment types, each pay_type falling back to "0" when omitted.
 */
package com.zalralio.mall.inkotlin.bean

class PayTypeBean :Bean(){
    var data:List<Data>?=null

    class Data{
        var pay_type:String="0"
    }

}
