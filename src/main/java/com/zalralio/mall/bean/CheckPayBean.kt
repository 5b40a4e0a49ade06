/*
 * Holds a payment-check response whose status string starts as "1".
 */
package com.zalralio.mall.bean

import com.zalralio.mall.inkotlin.bean.Bean

class CheckPayBean:Bean() {
    var data=Data()
    class Data{
        var pay_status="1"
    }
}
