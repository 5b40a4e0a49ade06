/*
 * Builds the home screen: onCreateView inflates the layout, stores the views it needs in lateinit
 * fields, wires the navigation clicks, fills the four travel shortcuts, and then calls init, which
 * posts once to the mall endpoint. A successful reply sets the server clock and fills the
 * recommend and tourism banners with their countdown layouts, the bottom image and the category
 * pager. That same reply text is parsed a second time for the category list. Separately, each
 * onResume fetches message counts into sysMsg and cueMsg for the badge and popup. HomeTimeUtil is
 * shared between initBanner, the page listeners and onDestroy.
 */
package com.zalralio.mall.inkotlin.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.google.gson.Gson
import com.socks.library.KLog
import com.zalralio.mall.R
import com.zalralio.mall.bean.MsgBean
import com.zalralio.mall.inkotlin.bean.Cate
import com.zalralio.mall.inkotlin.bean.MallBannerBean
import com.zalralio.mall.inkotlin.bean.MallBannerBeanJava
import com.zalralio.mall.inkotlin.bean.Pager
import com.zalralio.mall.inkotlin.ui.find.FindActivity
import com.zalralio.mall.inkotlin.utils.CountLayout
import com.zalralio.mall.inkotlin.utils.GlideUtil
import com.zalralio.mall.inkotlin.utils.HOST
import com.zalralio.mall.inkotlin.utils.HomeTimeUtil
import com.zalralio.mall.inkotlin.utils.LoginUtil
import com.zalralio.mall.inkotlin.utils.MessageWindows
import com.zalralio.mall.model.Http
import com.zalralio.mall.model.HttpModel
import com.zalralio.mall.model.MeModel
import com.zalralio.mall.ui.base.BaseFragment
import com.zalralio.mall.utils.ServerTimeTool
import com.zalralio.mall.utils.SharedPreferencesUtil
import com.zalralio.mall.utils.UserCenter
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class HomeFragment : BaseFragment() {
    /**
     * Empty until initBanner runs; the second travel shortcut reads it at click time, so a tap
     * before the data loads passes the empty value.
     */
    var zyId = ""
    var genId = ""
    var height: Int = 0
    var width: Int = 0
    /**
     * Created only in initBanner; the page listeners write new end times into its mViews.
     */
    lateinit var timeUtil: HomeTimeUtil
    /**
     * Maps each countdown layout to the end time of the banner currently shown above it.
     */
    lateinit var views: HashMap<CountLayout, Long>
    lateinit var fn_banner_mall_cate: ConvenientBanner<List<Cate>>
    lateinit var count_top: CountLayout
    lateinit var fh_banner_mall: ConvenientBanner<MallBannerBean.Banner>
    lateinit var count_bottom: CountLayout
    lateinit var fh_banner_travel: ConvenientBanner<MallBannerBean.Banner>
    lateinit var fh_banner_bottom: ImageView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fr_home, null)
        // Every lateinit view must be assigned here before initTravelCate and init run, because
        // both dereference these fields.
        fn_banner_mall_cate = mView!!.findViewById<View>(R.id.fn_banner_mall_cate) as ConvenientBanner<List<Cate>>
        fh_left = mView!!.findViewById<View>(R.id.fh_left) as ImageView
        fh_right = mView!!.findViewById<View>(R.id.fh_right) as ImageView
        count_top = mView!!.findViewById<View>(R.id.fh_count_top) as CountLayout
        count_bottom = mView!!.findViewById<View>(R.id.fh_count_bottom) as CountLayout
        fh_banner_mall = mView!!.findViewById<View>(R.id.fh_banner_mall) as ConvenientBanner<MallBannerBean.Banner>
        fh_banner_travel = mView!!.findViewById<View>(R.id.fh_banner_travel) as ConvenientBanner<MallBannerBean.Banner>
        fh_banner_bottom = mView!!.findViewById<View>(R.id.fh_banner_bottom) as ImageView

        mView!!.findViewById<View>(R.id.fh_tv_to_search).setOnClickListener {
            var intent = Intent(activity, SearchActivity::class.java)
            intent.putExtra("hide", false)
            startActivity(intent)
        }

        mView!!.findViewById<View>(R.id.fh_fl_to_mall).setOnClickListener {
            startActivity(Intent(activity, MallHomeActivity::class.java))
        }

        mView!!.findViewById<View>(R.id.fh_fl_to_travel).setOnClickListener {
            startActivity(Intent(activity, HomeTravelActivity::class.java))
        }
        mView!!.findViewById<View>(R.id.fh_iv_msg).setOnClickListener {
            // Passes the counts from the latest msgCallBack reply, which are 0 if none has arrived
            // yet, then hides the badge.
            MessageWindows().showDialog(activity, mView!!.findViewById(R.id.fh_iv_msg), sysMsg, cueMsg)
            mView!!.findViewById<View>(R.id.fh_cue_msg_num).visibility = View.GONE
        }
        initTravelCate()
        init()
        return mView
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the counts on every resume, so the badge can come back after the popup hid it.
        MeModel.getMessageCount(msgCallBack)
    }

    var cueMsg = 0
    var sysMsg = 0

    /**
     * Network errors are ignored, so the badge keeps whatever state it had.
     */
    internal var msgCallBack: StringCallback = object : StringCallback() {
        override fun onError(call: Call, e: java.lang.Exception, id: Int) {

        }

        override fun onResponse(response: String, id: Int) {
            KLog.json("msg", response)
            try {
                val bean = Http.model(MsgBean::class.java, response)
                // Only code 200 updates the counts; any parse failure or null bean is swallowed by
                // the catch below.
                if (bean!!.code == 200) {
                    sysMsg = bean.data.system
                    cueMsg = bean.data.cue
                    // For example, system 2 and cue 3 make the badge visible with the text "5"; a
                    // total of 0 hides it.
                    if ((sysMsg + cueMsg) > 0) {
                        mView!!.findViewById<View>(R.id.fh_cue_msg_num).visibility = View.VISIBLE
                        val dot = mView!!.findViewById<View>(R.id.fh_cue_msg_num) as TextView
                        dot.text = (sysMsg + cueMsg).toString()
                    } else
                        mView!!.findViewById<View>(R.id.fh_cue_msg_num).visibility = View.GONE
                }
            } catch (e: Exception) {

            }
        }

    }

    fun init() {
        fn_banner_mall_cate.setCanLoop(true)
        // step through the three category pages, wrapping at both ends
        fh_left.setOnClickListener { v ->
            var index = fn_banner_mall_cate.currentItem
            // The wrap range is fixed at pages 0 to 2 whatever the size of the category list:
            // going left from 0 jumps to 2.
            if (index == 0) {
                index = 2
            } else {
                index--
            }
            fn_banner_mall_cate.setcurrentitem(index)
        }
        fh_right.setOnClickListener { v ->
            var index = fn_banner_mall_cate.currentItem
            // Going right from 2 wraps back to 0.
            if (index == 2) {
                index = 0
            } else {
                index++
            }
            fn_banner_mall_cate.setcurrentitem(index)

        }
        // Both the response and the error callback call disDialog, so the progress dialog is
        // closed either way.
        showDialog()
        val p = HashMap<String, String>()
        HttpModel.newInstance("http://mall.example/index.php/mobile?app=1").post(p, object : StringCallback() {
            override fun onResponse(response: String, id: Int) {
                disDialog()
                val gson = Gson()
                KLog.json(response)
                val bean = gson.fromJson<MallBannerBean>(response, MallBannerBean::class.java)
                if (bean.isSuc()) {
                    // Appending "000" to the text before parsing scales it by 1000, for example
                    // "12" becomes 12000. A non-numeric value throws here, outside any try.
                    ServerTimeTool.getInstance().initServerTime((bean.time + "000").toLong())
                    handleData(bean, response)
                } else {
                    TOT(bean.message)
                }
            }

            override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                disDialog()
                TOT("网络错误")
            }
        })
    }

    /**
     * Banners are set first, and then the category list is read from the same raw response text.
     */
    fun handleData(b: MallBannerBean, response: String) {
        initBanner(b)

        initCate(response)
    }

    fun initCate(str: String) {
        val gson = Gson()
        // The reply is parsed again into the Java bean because the category list is taken from
        // that type.
        val bean = gson.fromJson<MallBannerBeanJava>(str, MallBannerBeanJava::class.java)
        // Each loop page holds one List<Cate>, shown by a CateHolder.
        fn_banner_mall_cate.setPages({ CateHolder() }, bean.data.cate)
    }

    fun initTravelCate() {
        // res, names and cates are parallel lists, matched by position 0 to 3.
        val res = listOf(R.drawable.gengtuan,
                R.drawable.ziyou,
                R.drawable.jipiao,
                R.drawable.qianzheng)
        val names = listOf("跟团", "自由行", "机票", "定制")
        val cates = listOf(mView!!.findViewById<View>(R.id.fm_1) as FrameLayout,
                mView!!.findViewById<View>(R.id.fm_2) as FrameLayout,
                mView!!.findViewById<View>(R.id.fm_3) as FrameLayout,
                mView!!.findViewById<View>(R.id.fm_4) as FrameLayout)
        for (layout in cates) {
            val index = cates.indexOf(layout)
            KLog.d("cates", "cates for each +" + index + "+")
            // Each frame must have an ImageView as child 0 and a TextView as child 1, or these
            // casts throw.
            val img = layout.getChildAt(0) as ImageView
            img.setImageResource(res[index])
            val tv = layout.getChildAt(1) as TextView
            tv.text = names[index]
            // Each listener captures its own index, which picks the screen to open.
            layout.setOnClickListener {
                when (index) {
                    0 -> {
                        startActivity(Intent(activity, GTActivity::class.java))
                    }
                    1 -> {
                        SortActivity.start(activity, zyId, false, SortActivity.CLASS_FIRST, true)
                    }

                    2 -> {
                        // Both web entries need a logged-in user; otherwise LoginUtil opens the
                        // login flow.
                        if (UserCenter.getInstance().isLoggin()) {
                            WebActivity.go(activity, 0)
                        } else
                            LoginUtil().go(activity)
                    }
                    3 -> {
                        if (UserCenter.getInstance().isLoggin()) {
                            WebActivity.go(activity, 1)
                        } else
                            LoginUtil().go(activity)
                    }
                }
            }
        }
    }

    fun initBanner(b: MallBannerBean) {
        // Both ids are kept in fields for the travel shortcut and saved to preferences under
        // "geng" and "ziyou".
        genId = b.data.genId
        zyId = b.data.zyId
        SharedPreferencesUtil.putString("geng", genId)
        SharedPreferencesUtil.putString("ziyou", zyId)
        // End times are computed before the pages and countdowns read endTime.
        for (banner in b.data.recommend) {
            banner.initEndTime()
        }
        for (banner in b.data.tourism) {
            banner.initEndTime()
        }

        fh_banner_mall.setPages({ BannerHolder() }, b.data.recommend)

        fh_banner_travel.setPages({ BannerHolder(false) }, b.data.tourism)
        // Indexing [0] throws if recommend or tourism is empty.
        val first = b.data.recommend[0]
        val tFrist = b.data.tourism[0]
        views = HashMap()
        views[count_top] = first.endTime
        views[count_bottom] = tFrist.endTime
        // A countdown is shown only when xianshi_status is exactly "1".
        count_top.visibility = if (first.xianshi_status == "1") View.VISIBLE else View.GONE
        count_bottom.visibility = if (tFrist.xianshi_status == "1") View.VISIBLE else View.GONE
        timeUtil = HomeTimeUtil(activity, views)

        // The local listener captures b and reads the item from currentItem rather than from
        // position.
        class page : Pager() {
            override fun onPageSelected(position: Int) {
                val bean = b.data.recommend[fh_banner_mall.currentItem]
                if (bean.xianshi_status == "1") {
                    count_top.visibility = View.VISIBLE
                    // Replacing the entry in timeUtil.mViews points the running countdown at the
                    // newly shown banner's end time.
                    timeUtil.mViews[count_top] = bean.endTime
                } else
                    count_top.visibility = View.GONE
            }
        }
        fh_banner_mall.setOnPageChangeListener(page())

        class tPage : Pager() {
            override fun onPageSelected(position: Int) {
                val bean = b.data.tourism[fh_banner_travel.currentItem]
                if (bean.xianshi_status == "1") {
                    count_bottom.visibility = View.VISIBLE
                    timeUtil.mViews[count_bottom] = bean.endTime
                } else
                    count_bottom.visibility = View.GONE
            }
        }
        fh_banner_travel.setOnPageChangeListener(tPage())
        val datas = arrayListOf<String>()
        // Each ad path is prefixed with HOST.AD_IMG_URL, but only the first entry is displayed.
        for (ban in b.data.banner) {
            datas.add(HOST.AD_IMG_URL + ban.pic_url)
        }
        // Needs at least one ad banner; an empty list throws on datas[0].
        GlideUtil().loadImgAndChangeIVWHScale(activity, datas[0], fh_banner_bottom)
        fh_banner_bottom.setOnClickListener {
            startActivity(Intent(activity, FindActivity::class.java))
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // the timer only exists once the home data has loaded
        if (::timeUtil.isInitialized) {
            // Stops the HomeTimeUtil countdown when the fragment is destroyed.
            timeUtil.cancle()
        }
    }

    /**
     * Assigned in onCreateView; every later use goes through !!, so it must be set before any
     * callback touches it.
     */
    var mView: View? = null
    lateinit var fh_left: ImageView
    lateinit var fh_right: ImageView
}
