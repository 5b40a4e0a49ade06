/*
 * Lists theme-tour goods page by page in a RecyclerView and opens a goods screen when a row is
 * tapped. onCreate wires the back button and title, binds the lazily built clown to the
 * RecyclerView and fetches the first page. getData posts the current page number, parses the
 * answer into ThemeBean and hands the items to clown. clown's load-more callback raises page and
 * calls getData again, and a failure lowers it so that page is requested again.
 */
package com.zalralio.mall.inkotlin.ui

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.adapter.base.ViewHolder
import com.zalralio.mall.inkotlin.utils.Clown
import com.zalralio.mall.inkotlin.utils.HOST
import com.zalralio.mall.inkotlin.utils.joker
import com.zalralio.mall.model.Http
import com.zalralio.mall.model.HttpModel
import com.zhy.http.okhttp.callback.StringCallback
import me.yokeyword.fragmentation.SupportActivity
import okhttp3.Call

class ThemeActivity : SupportActivity() {
    /** SupportActivity's findViewById takes no type argument; this brings back `findViewById<T>(id)`. */
    fun <T : View> Activity.findViewById(id: Int): T = findViewById<View>(id) as T

    /**
     * Page number sent as p. loadMore advances it before each follow-up request, so the first load
     * asks for page 1; a failed page puts it back, so that page is asked for again.
     */
    var page = 1
    /**
     * Built on first use, by build in onCreate. Each row loads the uploads path plus pic_url into
     * is_iv with Glide, shows title and price_new after the yuan sign, and on a tap passes 2 and
     * the item id to GoodsActivity.start.
     */
    val clown: Clown<ThemeBean.ThemeData> by lazy {
        joker<ThemeBean.ThemeData> {
            itemResource = R.layout.item_searh_tour
            convert { h: ViewHolder, t: ThemeBean.ThemeData, p: Int ->
                Glide.with(this@ThemeActivity).load("http://www.mall.example/Public/Uploads/goods/" + t.pic_url).into(h.getView(R.id.is_iv) as ImageView)
                h.setText(R.id.is_tv_name, t.title)
                h.setText(R.id.is_tv_price, "￥" + t.price_new)
                h.convertView.setOnClickListener {
                    GoodsActivity.start(this@ThemeActivity,2,t.id)
                }
            }
            loadMore { page++;getData() }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_theme)
        findViewById<View>(R.id.onBack)?.setOnClickListener({ finish() })
        val title = findViewById<View>(R.id.tiTitle) as TextView
        title.text = "主题游"
        val rv = findViewById<RecyclerView>(R.id.at_rv)
        clown.build(this, rv)
        getData()
    }

    fun getData() {
        val url = HOST.URL_TEST + "index.php/Mobile/Tourism/theme_tourism?app=1&p=$page"
        HttpModel.newInstance(url).post(object : StringCallback() {
            override fun onResponse(response: String?, id: Int) {
                // An empty or unreadable answer, or one without data, fails like an error.
                val bean = Http.model(ThemeBean::class.java, response)
                if (bean?.data?.finds != null && bean.isSuc()) {//success
                    val datas = bean.data.finds
                    // Three or more items go to handleData; a shorter page, say 2 items, goes to
                    // fetchDatasOver instead.
                    if (datas.size >= 3) {
                        clown.handleData(datas)
                    } else {
                        clown.fetchDatasOver(datas)
                    }
                } else {//error
                    page--
                    clown.fetchDatasFaild()
                }
            }
            override fun onError(call: Call?, e: Exception?, id: Int) {
                // If the very first load fails, page drops to 0, so the next loadMore raises it
                // back to 1.
                page--
                clown.fetchDatasFaild()
            }
        })
    }
}
