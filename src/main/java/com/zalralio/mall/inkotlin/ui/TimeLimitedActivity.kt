/*
 * Lists limited-time goods page by page in a RecyclerView, reusing the theme screen's layouts, and
 * opens a goods screen on a tap. onCreate sets the back button and title, binds the lazily built
 * clown to the RecyclerView and loads the first page. getData posts the page to promote_tourism,
 * parses the answer into TimeLimitedBean and hands the items to clown. A tap passes 2, the item
 * id, xianshi_start, xianshi_over and kucun to GoodsActivity.start.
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

/**
 * 限时购
 */
class TimeLimitedActivity : SupportActivity() {
    /** SupportActivity's findViewById takes no type argument; this brings back `findViewById<T>(id)`. */
    fun <T : View> Activity.findViewById(id: Int): T = findViewById<View>(id) as T

    /**
     * Page number sent as p. It starts at 1, so the first getData asks for page 1, and each failed
     * answer lowers it again.
     */
    var page = 1
    val clown: Clown<TimeLimitedBean.TimeLimitedData> by lazy {
        joker<TimeLimitedBean.TimeLimitedData> {
            itemResource = R.layout.item_searh_tour
            convert { h: ViewHolder, t: TimeLimitedBean.TimeLimitedData, p: Int ->
                Glide.with(this@TimeLimitedActivity).load("http://www.mall.example/Public/Uploads/goods/" + t.pic_url).into(h.getView(R.id.is_iv) as ImageView)
                h.setText(R.id.is_tv_name, t.title)
                h.setText(R.id.is_tv_price, "￥" + t.price_new)
                h.convertView.setOnClickListener {
                    GoodsActivity.start(this@TimeLimitedActivity,2,t.id,t.xianshi_start,t.xianshi_over,t.kucun)
                }
            }
            // page advances before the request, so each load-more asks for the next page; a failed
            // page puts it back.
            loadMore { page++;getData() }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_theme)
        findViewById<View>(R.id.onBack)?.setOnClickListener({ finish() })
        val title = findViewById<View>(R.id.tiTitle) as TextView
        title.text = "限时购"
        val rv = findViewById<RecyclerView>(R.id.at_rv)
        clown.build(this, rv)
        getData()
    }

    fun getData() {
        val url = HOST.URL_TEST + "index.php/Mobile/Tourism/promote_tourism?app=1&p=$page"
        HttpModel.newInstance(url).post(object : StringCallback() {
            override fun onResponse(response: String?, id: Int) {
                // An empty or unreadable answer, or one without data, fails like an error.
                val bean = Http.model(TimeLimitedBean::class.java, response)
                if (bean?.data?.finds != null && bean.isSuc()) {//success
                    val datas = bean.data.finds
                    // With three or more items, handleData takes them; a page of, say, 2 items
                    // goes to fetchDatasOver.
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
            // Network errors undo the page step too: a failed first load leaves page at 0, and the
            // next loadMore asks for 1 again.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                page--
                clown.fetchDatasFaild()
            }
        })
    }
}
