/*
 * Shows GoodsViewPagerFragment for the intent's "id" extra, turning the "type" extra into the
 * fragment's first newInstance argument and adding it to R.id.container.
 */
package com.zalralio.mall.ui

import android.os.Bundle
import com.zalralio.mall.R
import com.zalralio.mall.ui.first.child.GoodsViewPagerFragment
import me.yokeyword.fragmentation.SupportActivity

class GoodsDetailActivity : SupportActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        init()
    }

    fun init() {
        val id = intent.getStringExtra("id")
        // A "type" of 0 passes 1, and so does a missing extra, which defaults to 0; any other type
        // passes 2.
        val fragment = when (intent.getIntExtra("type", 0)) {
            0 -> GoodsViewPagerFragment.newInstance(1, id)
            else -> GoodsViewPagerFragment.newInstance(2, id)
        }

        supportFragmentManager.beginTransaction().add(R.id.container, fragment)
            .commit()
    }
}
