/*
 * Holds the three ids that InvoiceDelegate.getStr turns into JSON.
 */
package com.zalralio.mall.inkotlin.ui

class InvoiceMake {
    var order_type: String = ""
    var invo_id: String = ""
    var addr_id: String = ""
}
