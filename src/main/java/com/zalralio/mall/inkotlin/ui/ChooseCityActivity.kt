/*
 * Supplies activity_choose_city as the layout, sets the screen title in bindId and leaves init
 * empty.
 */
package com.zalralio.mall.inkotlin.ui

import android.widget.TextView

import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.base.KBaseActivity

class ChooseCityActivity : KBaseActivity() {
    override fun bindLayout(): Int = R.layout.activity_choose_city

    override fun bindId() {
        val title = findViewById<TextView>(R.id.tiTitle)
        title.text = "选择城市"
    }

    override fun init() {
    }
}
