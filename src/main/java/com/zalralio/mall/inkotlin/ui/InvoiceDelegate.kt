/*
 * Wires the invoice section of an order screen inside the given include view. A switch shows or
 * hides the name and address rows, tapping the name starts InvoicePickActivity for a result, and
 * tapping the address opens address selection. The host must pass the picked invoice Intent to
 * activityResult and the AddressEvent to address. getStr then turns the state into a status string
 * or a JSON payload.
 */
package com.zalralio.mall.inkotlin.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.zalralio.mall.R
import com.zalralio.mall.event.AddressEvent
import com.zalralio.mall.inkotlin.utils.IntentTo

class InvoiceDelegate(
    val context: Context,
    val include: View,
    val type: String = "2"
) {
    val sw = include.findViewById(R.id.ii_sc) as SwitchCompat
    val invoiceName = include.findViewById(R.id.ii_tv_invoice_name) as TextView
    val invoiceAdd = include.findViewById(R.id.ii_tv_pick_add) as TextView
    val line = include.findViewById(R.id.ii_line) as View
    val llName = include.findViewById(R.id.ii_ll_name) as LinearLayout
    val llAdd = include.findViewById(R.id.ii_ll_add) as LinearLayout

    companion object {
        /**
         * The host's onActivityResult should match on this code, and the private setter leaves it
         * read-only outside this class.
         */
        var INVOICE_REQUEST = 1012
            private set
    }

    init {
        sw.setOnCheckedChangeListener { _, b ->
            if (b) {
                llName.visibility = View.VISIBLE
                llAdd.visibility = View.VISIBLE
                line.visibility = View.VISIBLE
            } else {
                llName.visibility = View.GONE
                llAdd.visibility = View.GONE
                line.visibility = View.GONE
            }
        }

        invoiceName.setOnClickListener {
            val intent = Intent(context, InvoicePickActivity::class.java)
            (context as Activity).startActivityForResult(intent, INVOICE_REQUEST)
        }

        invoiceAdd.setOnClickListener {
            IntentTo().toAddress(context)
        }
    }

    fun activityResult(data: Intent) {
        val bean = data.getSerializableExtra("data") as InvoiceBean.Invoice
        // Shows the invoice title above its type label, which the Invoice getter has already
        // turned into text.
        invoiceName.text = bean.invo_head + "\n" + bean.invo_type
        iid = bean.id
    }

    fun address(e: AddressEvent) {
        invoiceAdd.text = e.address
        addId = e.add_id
    }

    var addId: String = ""
    var iid = ""

    /**
     * Returns "0" when the switch is off, "wtf" when no invoice has been picked, and "address"
     * when no address has been set. Otherwise it returns JSON such as
     * {"order_type":"2","invo_id":"5","addr_id":"9"}.
     */
    fun getStr(): String {
        return if (!sw.isChecked) "0"
        //none
        else if (iid == "") "wtf"
        //not pick
        else if (addId=="") "address"
        //pick
        else {
            val bean = InvoiceMake()
            bean.order_type = type
            bean.invo_id = iid
            bean.addr_id = addId
            val gson = Gson()
            gson.toJson(bean)
        }
    }
}
