/*
 * Shows advanced search results in a two-column grid. getData copies the four search extras from
 * the launching Intent into a form and posts it to tourism_search_max. On success, clown is bound
 * to the RecyclerView and then filled with the returned list. An unsuccessful bean or a network
 * error shows the same "no matching data" toast. clown's item layout, grid and per-item binding
 * are configured once, when the activity is constructed.
 */
package com.zalralio.mall.inkotlin.ui

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.socks.library.KLog
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.adapter.base.ViewHolder
import com.zalralio.mall.inkotlin.bean.ResultBean
import com.zalralio.mall.inkotlin.utils.Clown
import com.zalralio.mall.inkotlin.utils.HOST
import com.zalralio.mall.inkotlin.utils.joker
import com.zalralio.mall.model.HttpModel
import com.zalralio.mall.ui.base.BaseActivity
import com.zhy.http.okhttp.callback.StringCallback
import kotlinx.android.synthetic.main.ac_high_search_result.*
import okhttp3.Call
import java.util.HashMap

/**
 * Describe: 高级搜索结果页面
 */
class HighSearchResultActivity : BaseActivity() {


    /**
     * Configures the list helper with the item_search layout, a 2-column grid, a binding for each
     * item and a load-more handler.
     */
    val clown: Clown<ResultBean.ReusltList> = joker {
        itemResource = R.layout.item_search
        layoutManager = GridLayoutManager(this@HighSearchResultActivity, 2)
        convert { holder: ViewHolder, t: ResultBean.ReusltList, _: Int ->
            with(holder) {
                holder.setText(R.id.is_tv_price, "￥${t.price_new}")
                holder.setText(R.id.is_tv_name, t.title)
                // The image URL is GOODS_IMG_URL with the item's pic_url appended.
                Glide.with(this@HighSearchResultActivity).load(HOST.GOODS_IMG_URL + t.pic_url).into(holder.getView(R.id.is_iv) as ImageView)
                holder.convertView.setOnClickListener({
                    // Tapping a cell opens GoodsActivity with 2 and the item's id.
                    GoodsActivity.start(this@HighSearchResultActivity, 2, t.id)
                })

            }
        }
        // The load-more handler is empty and does nothing.
        loadMore { }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_high_search_result)
        ahsr_iv_back.setOnClickListener({ finish() })
        getData()
    }


    /**
     * 获取搜索结果
     */
    fun getData() {
        // Values are nullable because getStringExtra returns null for a missing extra.
        val hp = HashMap<String, String?>()
        hp.put("title", intent.getStringExtra("title"))
        hp.put("start", intent.getStringExtra("start"))
        hp.put("startDate", intent.getStringExtra("startDate"))
        hp.put("price", intent.getStringExtra("price"))
        showDialog()
        HttpModel.newInstance(HOST.URL_TEST + "index.php/Mobile/index/tourism_search_max.html?app=1").post(hp, object : StringCallback() {
            override fun onResponse(response: String?, id: Int) {
                disDialog()
                KLog.json("okhttp", response)
                var gson = Gson()
                val bean = gson.fromJson<ResultBean>(response, ResultBean::class.java)
                if (bean.isSuc()) {

                    // build runs on each successful response, before the list is handed over.
                    clown.build(this@HighSearchResultActivity, ahsr_rv)
                    clown.fetchDatasOver(bean.data.list)


                } else {
                    TOT("没有符合的数据")
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                disDialog()
                TOT("没有符合的数据")
            }
        })
    }


}
