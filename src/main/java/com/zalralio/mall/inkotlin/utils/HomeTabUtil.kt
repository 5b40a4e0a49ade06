/*
 * Builds custom tabs in a TabLayout from title and image pairs, and keeps the selected tab's title
 * in the accent colour. The constructor does all the work. It inflates one view per pair and adds
 * each tab, then attaches a listener that recolours the titles. That listener also announces each
 * newly selected position on the default EventBus.
 */
package com.zalralio.mall.inkotlin.utils

import android.content.Context
import android.support.design.widget.TabLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zalralio.mall.R
import org.greenrobot.eventbus.EventBus

class HomeTabUtil constructor(mContext: Context, tabLayout: TabLayout, titles: List<Pair<String, String>>) {

    init {
        var isFirst = true
        for(pair in titles){
            val tabView = View.inflate(mContext,R.layout.item_head_item,null)// 子 view
            val tv = tabView.findViewById<TextView>(R.id.ihi_tv)
            val iv = tabView.findViewById<ImageView>(R.id.ihi_iv)
            tv.text = pair.first
            // The pair's second value is a path appended to the image host, and the first value
            // becomes the title.
            Glide.with(mContext).load(HOST.CLASS_IMG_URL + pair.second).into(iv)
            val tab = tabLayout.newTab()
            tab.customView = tabView
            tabLayout.addTab(tab)
            // The listener is attached only after all tabs are added, so it never sees the initial
            // selection. That is why the first tab is highlighted here by hand.
            if(isFirst){
                tv.setTextColor(mContext.resources.getColor(R.color.colorAccent))
                isFirst = false
            }
        }
        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val b = tab?.customView
                b?.let {
                    val t = it.findViewById<View>(R.id.ihi_tv) as? TextView
                    t?.setTextColor(mContext.resources.getColor(R.color.textPrimary))

                }

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { selectedTab ->
                    val b = selectedTab.customView
                    b?.let {
                        val t = it.findViewById<View>(R.id.ihi_tv) as? TextView
                        if (t != null) {
                            t.setTextColor(mContext.resources.getColor(R.color.colorAccent))
                            // This event is posted only when the title view is found, and
                            // reselecting a tab posts nothing.
                            EventBus.getDefault().post(TabEvent(selectedTab.position))
                        }
                    }

                }
            }
        })
    }


}
