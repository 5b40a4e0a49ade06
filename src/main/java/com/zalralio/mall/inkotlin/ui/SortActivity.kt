/*
 * Shows a paged list of goods or of travel items for one category, chosen by the extras that
 * start() puts into the launching Intent. onCreate reads those extras and builds the request
 * action from the goods/travel flag and the sort level. It then binds one of two list helpers to
 * the RecyclerView. The helpers' refresh and loadMore callbacks set the shared page counter and
 * call getData. getData posts to HOST.URL plus action, id and page, and passes the parsed list
 * back to the helper in use. isGoods decides, at every step, which helper and which bean type are
 * used.
 */
package com.zalralio.mall.inkotlin.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.socks.library.KLog
import com.zalralio.mall.R
import com.zalralio.mall.bean.GoodsListBean
import com.zalralio.mall.bean.TravelListBean
import com.zalralio.mall.inkotlin.utils.Clown
import com.zalralio.mall.inkotlin.utils.HOST
import com.zalralio.mall.inkotlin.utils.joker
import com.zalralio.mall.model.HttpModel
import com.zhy.http.okhttp.callback.StringCallback

import java.util.HashMap

import me.yokeyword.fragmentation.SupportActivity

import okhttp3.Call

class SortActivity : SupportActivity() {
    companion object {
        val CLASS_FIRST = 0
        var CLASS_SECOND = 1
            private set

        /**
         * Packs the arguments into the extras "id", "type", "sort" and "ziyou", which onCreate and
         * isZY read back; sortLevel defaults to CLASS_FIRST and isZY to false.
         */
        fun start(context: Context, id: String, isGoods: Boolean, sortLevel: Int = CLASS_FIRST, isZY: Boolean = false) {
            KLog.d("ych", id)
            val intent = Intent(context, SortActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("type", isGoods)
            intent.putExtra("sort", sortLevel)
            intent.putExtra("ziyou", isZY)
            context.startActivity(intent)
        }
    }

    /** SupportActivity's findViewById takes no type argument; this brings back `findViewById<T>(id)`. */
    fun <T : View> Activity.findViewById(id: Int): T = findViewById<View>(id) as T

    var id: String = ""
    /**
     * Page number sent with each request; the refresh callbacks reset it to 1 and the loadMore
     * callbacks add 1 before calling getData.
     */
    var page = 1
    var isGoods = true
    /**
     * Path plus the start of the query, built once in onCreate; getData appends the id and page
     * parameters to it.
     */
    var action = ""
    var sortLevel = CLASS_FIRST

    /**
     * Read from the intent only on first access, which happens in search().
     */
    val isZY: Boolean by lazy {
        intent.getBooleanExtra("ziyou", false)
    }

    /**
     * List helper for goods; each row shows title, price, reward points and image, and a tap
     * passes 1 as the second argument of GoodsActivity.start.
     */
    var clown: Clown<GoodsListBean.GoodsListData> = joker {
        itemResource = R.layout.item_searh
        convert { h, t, p ->
            h.setText(R.id.is_tv_name, t.title)
            h.setText(R.id.is_tv_price, "￥" + t.price_new)
            h.setText(R.id.is_tv_send_point, "送${t.fanli_jifen}积分")
            Glide.with(this@SortActivity).load(HOST.GOODS_IMG_URL + t.pic_url).into(h.getView(R.id.is_iv))
            h.convertView.setOnClickListener {
                GoodsActivity.start(this@SortActivity, 1, t.id)
            }
        }


        refresh {
            page = 1;getData()
        }

        loadMore {
            page += 1;getData()
        }
    }

    /**
     * Same row binding as clown, but for TravelListData with the item_searh_tour layout; a tap
     * passes 2 to GoodsActivity.start instead of 1.
     */
    var tClown: Clown<TravelListBean.TravelListData> = joker {
        itemResource = R.layout.item_searh_tour
        convert { h, t, p ->
            h.setText(R.id.is_tv_name, t.title)
            h.setText(R.id.is_tv_price, "￥" + t.price_new)
            h.setText(R.id.is_tv_send_point, "送${t.fanli_jifen}积分")
            Glide.with(this@SortActivity).load(HOST.GOODS_IMG_URL + t.pic_url).into(h.getView(R.id.is_iv))
            h.convertView.setOnClickListener {
                GoodsActivity.start(this@SortActivity, 2, t.id)
            }
        }


        refresh {
            page = 1;getData()
        }

        loadMore {
            page += 1;getData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_sort)
        id = intent.getStringExtra("id")
        isGoods = intent.getBooleanExtra("type", true)
        sortLevel = intent.getIntExtra("sort", CLASS_FIRST)
        // Example: start(ctx, "5", true) gives "goods.php?action=one_level_goods", and isGoods
        // false with CLASS_SECOND gives "tour.php?action=goods_list". Action is set before initRv,
        // because the helpers' refresh callbacks call getData, which reads it.
        if (isGoods) {
            action = "goods.php?action=" + if (sortLevel == CLASS_FIRST) "one_level_goods" else "goods_list"
        } else {
            action = "tour.php?action=" + if (sortLevel == CLASS_FIRST) "one_level_tour" else "goods_list"
        }
        sortLevel = intent.getIntExtra( "sort",CLASS_FIRST)
        initClickEvent()
        initRv()
    }

    fun initClickEvent() {
        findViewById<ImageView>(R.id.as_back).setOnClickListener {
            finish()
        }

        findViewById<FrameLayout>(R.id.as_fl_search).setOnClickListener {
            search()
        }

    }

    fun search() {
        if (!isZY) {
            val intent = Intent(this, SearchActivity::class.java)
            // Goods screens open the search with travel set to false, and travel screens open it
            // with travel set to true.
            intent.putExtra("travel", !isGoods)
            startActivity(intent)
        } else {
            // The free-travel search is the search screen on its travel tab.
            startActivity(Intent(this, SearchActivity::class.java).putExtra("travel", true))
        }
    }


    /**
     * Only the helper that matches isGoods is bound to as_rv; the other one is never built.
     */
    fun initRv() {
        if (isGoods) {
            clown.build(this, findViewById<RecyclerView>(R.id.as_rv))
            clown.refresh()
        } else {
            tClown.build(this, findViewById<RecyclerView>(R.id.as_rv))
            tClown.refresh()
        }
    }

    fun getData() {
        KLog.d("okhttp", "${HOST.URL}$action&id=$id&page=$page")
        // Example: with the goods action above, id "5" and page 2, the URL ends in
        // "goods.php?action=one_level_goods&id=5&page=2". The posted map is empty, so every
        // parameter travels in the query string.
        HttpModel.newInstance(HOST.URL + action + "&id=$id&page=$page").post(HashMap<String, Any>(), object : StringCallback() {
            override fun onResponse(response: String, id: Int) {
                KLog.json("okhttp", response)
                val gson = Gson()
                if (isGoods) {
                    val bean = gson.fromJson(response, GoodsListBean::class.java)

                    // With a "200" code, fewer than 10 items go to fetchDatasOver and 10 or more
                    // go to handleData; any other code calls fetchDatasOver with null.
                    if (bean.code == "200") {
                        if (bean.data.size < 10)
                            clown.fetchDatasOver(bean.data)
                        else
                            clown.handleData(bean.data)
                    } else clown.fetchDatasOver(null)
                } else {
                    val bean = gson.fromJson(response, TravelListBean::class.java)
                    if (bean.code == "200") {
                        if (bean.data.size < 10)
                            tClown.fetchDatasOver(bean.data)
                        else
                            tClown.handleData(bean.data)
                    } else tClown.fetchDatasOver(null)
                }


            }

            // When the request fails, the helper that matches isGoods gets fetchDatasFaild.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                if (isGoods) clown.fetchDatasFaild()
                else tClown.fetchDatasFaild()
            }

        })
    }
}
