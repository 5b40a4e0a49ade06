package com.zalralio.mall.inkotlin.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.socks.library.KLog
import com.zalralio.mall.R
import com.zalralio.mall.bean.MsgBean
import com.zalralio.mall.bean.ParentBean
import com.zalralio.mall.event.LoginEvent
import com.zalralio.mall.inkotlin.bean.HomeMallBean
import com.zalralio.mall.inkotlin.bean.MallBean
import com.zalralio.mall.inkotlin.utils.Clown
import com.zalralio.mall.inkotlin.utils.HOST
import com.zalralio.mall.inkotlin.utils.MessageWindows
import com.zalralio.mall.inkotlin.utils.TabEvent
import com.zalralio.mall.inkotlin.utils.joker
import com.zalralio.mall.model.Http
import com.zalralio.mall.model.HttpModel
import com.zalralio.mall.model.MeModel
import com.zalralio.mall.ui.base.BaseActivity
import com.zhy.http.okhttp.callback.StringCallback

import java.util.ArrayList
import java.util.HashMap

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Mall home screen. The list holds one header item at position 0, followed by one category item
 * for each head_class entry, in server order.
 */
class MallHomeActivity : BaseActivity() {
    var sysMsg = 0
    var cueMsg = 0
    var clown: Clown<HomeMallBean>
    /**
     * Runs at construction, before onCreate. This registers item types and callbacks only; the
     * list is attached to the RecyclerView later, in initRv.
     */
    init {
        clown = joker{
            itemResource = R.layout.item_mall_home
            addItem(HeadItme())
            var shopCallBack = object : StringCallback() {
                override fun onError(call: Call, e: Exception, id: Int) {

                }

                override fun onResponse(response: String, id: Int) {
                    KLog.d("ych", response)
                    var bean = Http.model(ParentBean::class.java, response)
                    if (bean != null) {
                        // The code is compared as the string "200". A LoginEvent is posted only on
                        // success.
                        if (bean.code == "200") {
                            EventBus.getDefault().post(LoginEvent())
                        }

                        // The server message is shown on success and on failure alike.
                        TOT(bean.message)
                    }
                }
            }
            addItem(CateItem(shopCallBack))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_mall_home)
        initRv()
        initClickEvent()
        // Registered after the views are set up, because onEvent looks up amh_rv. It is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this)
    }

    fun initRv() {
        val rv = findViewById(R.id.amh_rv) as RecyclerView
        clown.build(this, rv)
        getData()
    }

    fun initClickEvent() {
        val back = findViewById(R.id.amh_iv_back) as ImageView
        back.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        finish()
                    }
                }
        )
        val toSearch = findViewById(R.id.amh_tv_to_search) as TextView
        toSearch.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        startActivity(Intent(this@MallHomeActivity, SearchActivity::class.java))
                    }
                }
        )
        val msg = findViewById(R.id.amh_iv_msg) as ImageView
        msg.setOnClickListener (
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The popup gets the counts from the last successful fetch. Opening it
                        // hides the dot until a later resume finds a total above zero.
                        MessageWindows().showDialog(this@MallHomeActivity, findViewById(R.id.amh_iv_msg) as ImageView, sysMsg, cueMsg)
                        (findViewById(R.id.dot) as TextView).visibility = View.GONE
                    }
                }
        )
    }

    override fun onResume() {
        super.onResume()
        // Counts are re-fetched on every resume, so the dot is refreshed each time the screen
        // returns.
        MeModel.getMessageCount(msgCallBack)
    }

    internal var msgCallBack: StringCallback = object : StringCallback() {
        override fun onError(call: Call, e: Exception, id: Int) {

        }

        override fun onResponse(response: String, id: Int) {
            // Any parse or lookup failure is swallowed, which leaves the counts and the dot as
            // they were.
            try {
                var bean = Http.model(MsgBean::class.java, response)
                if (bean!!.code == 200) {
                    sysMsg = bean.data.system
                    cueMsg = bean.data.cue
                    // The dot shows the sum of both counts, e.g. 3 system plus 2 cue shows "5". A
                    // total of zero hides it.
                    if (sysMsg + cueMsg > 0) {
                        (findViewById(R.id.dot) as TextView).visibility = View.VISIBLE
                        (findViewById(R.id.dot) as TextView).text = "${sysMsg + cueMsg}"
                    } else {
                        (findViewById(R.id.dot) as TextView).visibility = View.GONE
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    fun getData() {
        showDialog()
        KLog.d(System.currentTimeMillis())
        var map: MutableMap<String, Any> = HashMap()
        HttpModel.newInstance(HOST.URL_TEST + "index.php/Mobile/index/goods_index.html?app=1").post(map, object : StringCallback() {
            override fun onError(call: okhttp3.Call?, e: Exception?, id: Int) {
                // The dialog is dismissed on both the error and response paths.
                disDialog()
                TOT("网络错误")
            }

            override fun onResponse(response: String?, id: Int) {
                disDialog()
                KLog.d(System.currentTimeMillis())
                var gson = Gson()
                var bean: MallBean = gson.fromJson(response, MallBean::class.java)

                // On a non-success response the list is left unchanged.
                if (bean.isSuc()) {
                    var datas: ArrayList<HomeMallBean> = ArrayList()
                    var head = HomeMallBean()
                    var size = HomeMallBean.Size()
                    size.width = bean.data.size.width
                    size.height = bean.data.size.height
                    var tabs = ArrayList<Pair<String, String>>()
                    bean.data.head_class.forEach {
                        // Tabs are built in the same order as the category items, so tab i matches
                        // list position i + 1.
                        tabs.add(it.class_name to it.pic_url)
                        var data = HomeMallBean()
                        var cate = HomeMallBean.Cate()
                        cate.title = it.class_name
                        cate.imgUrl = it.icon_url
                        cate.id = it.id
                        var goodList = ArrayList<HomeMallBean.Goods>()
                        it.mclass.forEach {
                            var goods = HomeMallBean.Goods()
                            // An mclass entry with no goods still adds an empty Goods, so each
                            // entry keeps one slot in goodList.
                            if (it.goods.size > 0) {
                                goods.id = it.goods[0].id
                                goods.imgUrl = it.goods[0].pic_url
                                goods.title = it.goods[0].title
                                goods.price = it.goods[0].price_new
                                goods.fanli_jifen = it.goods[0].fanli_jifen
                                goods.shoper_id = it.goods[0].shoper_id
                                goods.taocan = it.goods[0].taocan
                            }
                            goodList.add(goods)
                        }
                        cate.goods = goodList
                        data.cates = cate
                        datas.add(data)
                    }
                    head.head.tab = tabs
                    head.head.banners = bean.data.banner
                    head.size = size
                    // The header is inserted at index 0 after the categories are built. This
                    // pushes every category down by one, which the +1 in onEvent relies on.
                    datas.add(0, head)
                    clown.handleData(datas)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(ev: TabEvent) {
        // +1 skips the header item at position 0
        (findViewById(R.id.amh_rv) as RecyclerView).scrollToPosition(ev.position + 1)
    }
}
