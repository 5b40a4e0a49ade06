/*
 * Hosts one of three fragments in R.id.container, chosen by the intent's integer "type" extra,
 * with the intent's string extras passed to that fragment's newInstance factory.
 */
package com.zalralio.mall.ui

import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.base.KBaseActivity
import com.zalralio.mall.ui.fourth.child.FragmentSalesReturn
import com.zalralio.mall.ui.fourth.child.FragmentSalesReturnRecord
import com.zalralio.mall.ui.fourth.child.LogisticsFragment
import com.cyrolin.kuk.ui.base.KBaseFragment

class ContainerActivity : KBaseActivity() {
    override fun bindLayout(): Int {
        return R.layout.activity_container
    }

    override fun bindId() {
    }

    override fun init() {
        // A missing "type" extra reads as 0 and opens FragmentSalesReturn; 1 opens
        // LogisticsFragment, and any other value opens FragmentSalesReturnRecord.
        val fragment: KBaseFragment =
                when (intent.getIntExtra("type", 0)) {
                    0 -> FragmentSalesReturn.newInstance(intent.getStringExtra("url"), intent.getStringExtra("title"), intent.getStringExtra("id"), intent.getStringExtra("num"))
                    1 -> LogisticsFragment.newInstance(intent.getStringExtra("id"))
                    else -> FragmentSalesReturnRecord.newInstance(intent.getStringExtra("id"))
                }
        // Uses add, not replace, so any fragment already in the container stays.
        supportFragmentManager.beginTransaction().add(R.id.container, fragment).commit()
    }
}
