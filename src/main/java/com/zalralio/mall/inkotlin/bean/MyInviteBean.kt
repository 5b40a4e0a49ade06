/*
 * Holds two invite counts that default to zero, under a nullable data.
 */
package com.zalralio.mall.inkotlin.bean

class MyInviteBean : Bean() {
    var data: Data? = null

    class Data {
        var vip_num = 0  //贵宾，VIP
        var youke_num = 0
    }
}
