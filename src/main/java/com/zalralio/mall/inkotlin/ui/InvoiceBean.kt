/*
 * Models the invoice list response, where each Invoice is Serializable so it can travel in an
 * Intent extra.
 */
package com.zalralio.mall.inkotlin.ui

import com.zalralio.mall.inkotlin.bean.Bean
import java.io.Serializable

class InvoiceBean : Bean() {
    var data: List<Invoice> = listOf()

    class Invoice : Serializable {
        var id: String = ""
        var user_id: String = ""
        // The getter turns the stored code into a label, for example "2" into "企业", and returns
        // unknown codes unchanged.
        var invo_type: String = ""
            get() = when (field) {
                "1" -> "个人"
                "2" -> "企业"
                "3" -> "政府机关"
                else -> field
            }
        var ide_num: String = ""
        var invo_head: String = ""
    }
}
