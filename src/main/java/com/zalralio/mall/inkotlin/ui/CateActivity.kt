/*
 * Shows one category page: a grid of subcategories above a grid of goods, both filled from a
 * single request. initRv must run before getData, because the response callback uses the lateinit
 * topClown and bottomClown it creates. The first successful response fills the subcategory lists
 * once. Every response, including one refetched after a subcategory tap, replaces the goods. The
 * expand toggle and subcategory taps share topClose to choose which subcategory list is shown and
 * which arrow icon appears.
 */
package com.zalralio.mall.inkotlin.ui

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.socks.library.KLog
import com.zalralio.mall.R
import com.zalralio.mall.bean.CateBean
import com.zalralio.mall.inkotlin.utils.Clown
import com.zalralio.mall.inkotlin.utils.HOST
import com.zalralio.mall.inkotlin.utils.joker
import com.zalralio.mall.model.Http
import com.zalralio.mall.model.HttpModel
import com.zalralio.mall.ui.base.BaseActivity
import com.zhy.http.okhttp.callback.StringCallback
import kotlinx.android.synthetic.main.ac_cate.*
import okhttp3.Call
import java.net.URLEncoder

class CateActivity : BaseActivity() {
    lateinit var topClown: Clown<TopCate>
    lateinit var bottomClown: Clown<BottomCate>
    var secondId = ""
    var firstId = ""
    /**
     * Read once from the "out" intent extra; it picks the goods item layout, whether a two-column
     * grid is set, and whether GoodsActivity.start gets 1 or 2.
     */
    val out: Boolean by lazy { intent.getBooleanExtra("out", false) }
    /**
     * True means the short list topDatas is shown; false means the full list topDatasOpen is
     * shown.
     */
    var topClose = true
    /**
     * Both lists hold the same TopCate objects: with 11 categories, topDatas gets the first 8 and
     * topDatasOpen all 11.
     */
    var topDatas = ArrayList<TopCate>()
    var topDatasOpen = ArrayList<TopCate>()
    var goodsDatas = ArrayList<BottomCate>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_cate)
        ac_tv_name.text = intent.getStringExtra("name")
        firstId = intent.getStringExtra("id")
        ac_iv_back.setOnClickListener { finish() }
        initRv()
        getData()
    }

    fun initRv() {
        topClown = joker {
            layoutManager = GridLayoutManager(this@CateActivity, 4)
            itemResource = R.layout.item_top_cate
            // Tapping a subcategory always refetches goods for it, and collapses the top grid only
            // if it was expanded.
            convert { h, t: TopCate, position ->
                h.setText(R.id.itc_tv, t.name)
                Glide.with(this@CateActivity).load(t.imgUrl).into(h.getView(R.id.itc_iv))
                h.convertView.setOnClickListener {
                    secondId = t.id
                    getData()
                    if (!topClose) {
                        topClose = !topClose
                        topClown.handleData(if (topClose) topDatas else topDatasOpen, true)
                        ac_down.setImageResource(if (topClose) R.drawable.down else R.drawable.up)
                    }
                }
            }
        }
        bottomClown = joker {
            // Only the non-out case sets a layout manager here; the out case leaves it to build.
            if (!out)
                layoutManager = GridLayoutManager(this@CateActivity, 2)
            itemResource = if (out) R.layout.item_searh_tour else R.layout.item_bottom_cate
            convert { h, t: BottomCate, position ->
                if (!out) {
                    h.setText(R.id.ibc_tv_price, t.price)
                    h.setText(R.id.ibc_tv_point, t.jifen)
                    h.setText(R.id.ibc_tv_name, t.name)
                    Glide.with(this@CateActivity).load(t.imgUrl).into(h.getView(R.id.ibc_iv))
                    h.convertView.setOnClickListener { GoodsActivity.start(this@CateActivity, 1, t.id) }
                } else {
                    h.setText(R.id.is_tv_name, t.name)
                    h.setText(R.id.is_tv_price, t.price)
                    h.setText(R.id.is_tv_send_point, t.jifen)
                    Glide.with(this@CateActivity).load(t.imgUrl).into(h.getView(R.id.is_iv))
                    h.convertView.setOnClickListener { GoodsActivity.start(this@CateActivity, 2, t.id) }
                }
            }
        }
        topClown.build(this, ac_rv_top_cate)
        bottomClown.build(this, ac_rv_bottom_cate)
        // Flips between the short and full lists and swaps the arrow to match.
        ac_down.setOnClickListener {
            topClose = !topClose
            topClown.handleData(if (topClose) topDatas else topDatasOpen, true)
            ac_down.setImageResource(if (topClose) R.drawable.down else R.drawable.up)
        }
    }

    fun getData() {
        showDialog()
        // With secondId still empty, only class_id filters the request; after a tap, "&id="
        // narrows it to that subcategory. The name is URL-encoded because it goes into the query string.
        val url = HOST.URL_TEST + "index.php/Mobile/Goods/categories.html?class_id=" + firstId + "&name=" + URLEncoder.encode(intent.getStringExtra("name"), "UTF-8") + "&app=1" + if (secondId != "") "&id=" + secondId else ""
        KLog.d("ych", url)
        // The parameters all travel in the URL, so the POST body map is empty.
        HttpModel.newInstance(url).post(hashMapOf(), object : StringCallback() {
            override fun onResponse(response: String?, id: Int) {
                // The dialog is dismissed on both the success and the error path.
                disDialog()
                // An empty or unreadable answer is reported as a failed request.
                val bean = Http.model(CateBean::class.java, response) ?: return onError(null, null, id)
                if (bean.isSuc()) {
                    // Subcategories are built only while the list is still empty, so later
                    // responses cannot duplicate or reorder the top grid; their cclass data is
                    // ignored.
                    if (topDatas.size == 0) {
                        // the collapsed list keeps only the first 8 categories
                        bean.data.cclass.forEachIndexed { index, cateClass ->
                            val cate = TopCate()
                            cate.covert(cateClass)
                            if (index < 8) {
                                topDatas.add(cate)
                            }
                            topDatasOpen.add(cate)
                        }
                        topClown.handleData(topDatas)
                        // Posting waits until the top grid has been laid out, so the measured
                        // height is real when the goods block is moved below it.
                        ac_rv_top_cate.post {
                            ac_ll_bottom.y = ac_ll_top_cate.height.toFloat()
                        }
                    }
                    // Goods are replaced rather than appended, so each subcategory shows only its
                    // own items.
                    goodsDatas.clear()
                    bean.data.goods.forEach {
                        val goods = BottomCate()
                        goods.covert(it)
                        goodsDatas.add(goods)
                    }
                    bottomClown.handleData(goodsDatas, true)
                } else {
                    TOT(bean.message)
                }
            }

            // Any failure, including an unreadable response passed on from onResponse, shows the
            // same fixed message.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                disDialog()
                TOT("网络错误")
            }

        })
    }

    private fun handleData() {
    }

    /**
     * A display row for the subcategory grid, with the image address already made absolute.
     */
    class TopCate {
        var imgUrl: String = ""
        var name: String = ""
        var id: String = ""

        fun covert(t: CateBean.CateClass) {
            imgUrl = HOST.CLASS_IMG_URL + t.icon_url
            name = t.class_name
            id = t.id
        }
    }

    /**
     * A display row for the goods grid, holding preformatted text for direct binding.
     */
    class BottomCate {
        var imgUrl: String = ""
        var name: String = ""
        var price: String = ""
        var jifen: String = ""
        var id: String = ""
        fun covert(t: CateBean.CateGoods) {
            imgUrl = HOST.GOODS_IMG_URL + t.pic_url
            name = t.title
            // For example, price_new "12" becomes "￥12", and fanli_jifen "5" becomes "送5积分".
            price = "￥" + t.price_new
            jifen = "送" + t.fanli_jifen + "积分"
            id = t.id
        }
    }
}
