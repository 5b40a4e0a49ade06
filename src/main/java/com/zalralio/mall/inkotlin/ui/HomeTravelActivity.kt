/*
 * Hosts HomeTravelFragment as the root fragment in the container of the ac_goods layout, using
 * Fragmentation's SupportActivity for fragment management.
 */
package com.zalralio.mall.inkotlin.ui

import android.os.Bundle
import com.zalralio.mall.R
import com.zalralio.mall.ui.first.child.childpager.HomeTravelFragment
import me.yokeyword.fragmentation.SupportActivity

/**
 * Describe: 开启旅游页面
 */
class HomeTravelActivity : SupportActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_goods)
        loadRootFragment(R.id.container, HomeTravelFragment.newInstance())
    }


}
