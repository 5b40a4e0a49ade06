/*
 * Renders one page of a category banner as four cells. createView inflates the layout once and
 * keeps it in mView, so UpdateUI must run after it. UpdateUI fills the cells in order from the
 * page's Cate list, and a tap on a filled cell opens CateActivity for that category.
 */
package com.zalralio.mall.inkotlin.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bigkoo.convenientbanner.holder.Holder
import com.bumptech.glide.Glide
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.bean.Cate
import com.zalralio.mall.inkotlin.utils.HOST

class CateHolder(isGoods: Boolean = true) : Holder<List<Cate>> {

    /**
     * Set only by createView, so calling UpdateUI first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mView: View
    var mIsGoods = isGoods
    override fun createView(context: Context): View {
        mView = View.inflate(context, R.layout.four_matic, null)
        return mView
    }

    override fun UpdateUI(context: Context, position: Int, data: List<Cate>) {
        // Each cell FrameLayout must hold its ImageView at child 0 and its TextView at child 1, or
        // these casts throw.
        val f1 = mView.findViewById<FrameLayout>(R.id.fm_1)
        val tv1 = f1.getChildAt(1) as TextView
        val iv1 = f1.getChildAt(0) as ImageView

        val f2 = mView.findViewById<FrameLayout>(R.id.fm_2)
        val tv2 = f2.getChildAt(1) as TextView
        val iv2 = f2.getChildAt(0) as ImageView

        val f3 = mView.findViewById<FrameLayout>(R.id.fm_3)
        val tv3 = f3.getChildAt(1) as TextView
        val iv3 = f3.getChildAt(0) as ImageView

        val f4 = mView.findViewById<FrameLayout>(R.id.fm_4)
        val tv4 = f4.getChildAt(1) as TextView
        val iv4 = f4.getChildAt(0) as ImageView

        val tvLists = listOf(tv1, tv2, tv3, tv4)
        val imgLists = listOf(iv1, iv2, iv3, iv4)
        val fms = listOf(f1, f2, f3, f4)
        // The counter pairs the nth Cate with the nth cell. With two items, cells 1 and 2 are
        // filled and cells 3 and 4 keep whatever they showed before.
        var i = 0
        data.forEach { tvLists[i].text = it.className
            // The image URL is HOST.CLASS_IMG_URL followed directly by picUrl, with nothing
            // inserted between them.
            Glide.with(context).load(HOST.CLASS_IMG_URL + it.picUrl).into(imgLists[i])
            i++ }
        // A listener finds its cell's position with indexOf(v) and compares it to data.size, so
        // with two items a tap on cell 3 does nothing.
        fms.forEach { it.setOnClickListener {v->
            if (fms.indexOf(v) < data.size) {
                val id = data[fms.indexOf(v)].id
                val intent = Intent(context, CateActivity::class.java)
                intent.putExtra("id", id)
                intent.putExtra("name", data[fms.indexOf(v)].className)
                // "out" is set for tour classes only, so goods classes open their goods as goods.
                intent.putExtra("out", !mIsGoods)
                context.startActivity(intent)
            }
        } }
    }


}
