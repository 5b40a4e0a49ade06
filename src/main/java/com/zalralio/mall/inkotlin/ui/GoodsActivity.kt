/*
 * Hosts GoodsViewPagerFragment in the container layout, fed from intent extras that start builds.
 * type defaults to 1 when absent. When a START_TIME extra is present, the whole extras bundle is
 * passed to the fragment as well.
 */
package com.zalralio.mall.inkotlin.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.zalralio.mall.R
import com.zalralio.mall.ui.first.child.GoodsViewPagerFragment
import com.zalralio.mall.utils.KV
import me.yokeyword.fragmentation.SupportActivity

class GoodsActivity :SupportActivity (){
     override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
         setContentView(R.layout.ac_goods)
         // Only a non-empty START_TIME selects the bundle-passing overload; END_TIME alone does
         // not.
         if (!TextUtils.isEmpty(intent.getStringExtra(KV.START_TIME))){
             val bd = intent.extras
             loadRootFragment(R.id.container, GoodsViewPagerFragment.newInstance(
                     intent.getIntExtra("type",1),intent.getStringExtra("id"),bd))
         }else{
             loadRootFragment(R.id.container, GoodsViewPagerFragment.newInstance(
                     intent.getIntExtra("type",1),intent.getStringExtra("id")))
         }

    }

    companion object {
        /**
         * Times are stored with three zeros appended, e.g. "12" becomes "12000", and are skipped
         * when blank or whitespace only.
         */
        fun start(context : Context, type : Int,id :String,startTime : String ="",endTime : String ="",rest : String ="") {
            val intent = Intent(context, GoodsActivity::class.java)
            intent.putExtra("type",type)
            intent.putExtra("id",id)
            if (startTime.trim().isNotEmpty()){
                intent.putExtra(KV.START_TIME,startTime+"000")
            }
            if (endTime.trim().isNotEmpty()){
                intent.putExtra(KV.END_TIME,endTime+"000")
            }
            // Unlike the times, rest is not trimmed, so whitespace-only text is still stored.
            if (rest.isNotEmpty()){
                intent.putExtra(KV.REST,rest)
            }
            context.startActivity(intent)
        }
    }
}
