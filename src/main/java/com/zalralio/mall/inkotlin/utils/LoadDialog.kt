package com.zalralio.mall.inkotlin.utils

import android.app.Dialog
import android.content.Context
import android.os.Bundle

/**
 * The loading dialog: shows the given layout in the given dialog style.
 */
class LoadDialog(context: Context, private val layout: Int, style: Int) : Dialog(context, style) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
    }
}
