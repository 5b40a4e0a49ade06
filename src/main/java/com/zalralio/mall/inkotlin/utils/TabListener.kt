/*
 * An adapter for TabLayout's listener that requires only onTabSelected, with a non-null tab, and
 * ignores unselect and reselect.
 */
package com.zalralio.mall.inkotlin.utils

import android.support.design.widget.TabLayout

abstract class TabListener : TabLayout.OnTabSelectedListener {
    abstract override fun onTabSelected(tab: TabLayout.Tab)

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
