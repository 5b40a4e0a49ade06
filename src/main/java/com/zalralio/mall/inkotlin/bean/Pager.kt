package com.zalralio.mall.inkotlin.bean

import android.support.v4.view.ViewPager

/**
 * A page listener that only needs onPageSelected; the other two calls do nothing.
 */
open class Pager : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
