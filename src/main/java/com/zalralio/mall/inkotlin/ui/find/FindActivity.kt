/*
 * Loads the discovery screen with a single POST request and fills it from the parsed FindBean.
 * init sets the header and back button, then getData shows a dialog, posts, and parses the JSON
 * into the shared bean field. Only on success does it call setDate, setBanner, setArticle and
 * setBottomAd, in that order. Each of these reads bean, so none may run before a response has
 * assigned it. The lazily built clown list is shared by the article list and its two tabs, which
 * swap its contents between tourism and goods items.
 */
package com.zalralio.mall.inkotlin.ui.find

import android.content.Context
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.Holder
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.socks.library.KLog
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.base.KBaseActivity
import com.zalralio.mall.inkotlin.bean.FindBean
import com.zalralio.mall.inkotlin.ui.NormalActivity
import com.zalralio.mall.inkotlin.utils.Clown
import com.zalralio.mall.inkotlin.utils.GlideUtil
import com.zalralio.mall.inkotlin.utils.joker
import com.zalralio.mall.model.HttpModel
import com.zhy.http.okhttp.callback.StringCallback

import okhttp3.Call

class FindActivity : KBaseActivity() {
   override fun bindLayout()=R.layout.ac_find

    override fun bindId() {
    }

     override fun init() {
         val title = getView<TextView>(R.id.tiTitle)
         title.text = "邀请有礼"
         getView<ImageView>(R.id.onBack).setOnClickListener {
             finish()
         }
         getData()
    }
    /**
     * Assigned only in onResponse; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var  bean: FindBean
    fun setDate(){
        findViewById<TextView>(R.id.af_tv_month).text=bean.data.time.dd
        // The day string goes into af_tv_month, while year and month are stacked on two lines in
        // af_tv_year_day.
        findViewById<TextView>(R.id.af_tv_year_day).text="${bean.data.time.yy}\n${bean.data.time.mm}"
    }

    fun setBanner(){
        // Local holder used by the banner to show each carousel image
        class BannerHolder : Holder<FindBean.Goods> {
            lateinit var iv :ImageView
            override fun UpdateUI(context: Context?, position: Int, data: FindBean.Goods) {
                // Glide is started from the activity rather than the passed context, so loads
                // follow the activity's lifecycle.
                Glide.with(this@FindActivity).load(data.rep_pic).into(iv)
            }

            override fun createView(context: Context?): View {
                iv = ImageView(context)
                return iv
            }
        }

        val bannner = findViewById<View>(R.id.af_banner) as ConvenientBanner<FindBean.Goods>
        // The banner is sized from the first carousel image only.
        GlideUtil().sizeScaleByUrl(this,
                bean.data.carousel[0].rep_pic,bannner)
        bannner.setPages({
            BannerHolder()
        }, bean.data.carousel)
        // Title and description start from item 0, and the page listener below then keeps them in
        // step with the shown page.
        findViewById<TextView>(R.id.af_tv_title).text = bean.data.carousel[0].title
        findViewById<TextView>(R.id.af_tv_content).text = bean.data.carousel[0].describe
        bannner.setOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The text is looked up in carousel by the banner's currentItem index.
                findViewById<TextView>(R.id.af_tv_title).text = bean.data.carousel[bannner.currentItem].title
                findViewById<TextView>(R.id.af_tv_content).text = bean.data.carousel[bannner.currentItem].describe
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        bannner.setOnItemClickListener {
            ArticleDetailActivity.go(this@FindActivity, bean.data.carousel[it].id)
        }
    }


    fun setArticle(){

        // The list is attached to its RecyclerView before any data is handed to it.
        clown.build(this, findViewById<RecyclerView>(R.id.af_rv))
        findViewById<TabLayout>(R.id.af_tab).setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab index 1 shows goods; every other tab, including 0, shows tourism, which
                // matches the initial load below.
                if (tab.position==1){
                    clown.handleData(bean.data.goods,true)
                }else{
                    clown.handleData(bean.data.tourism,true)
                }
            }

        })
        // Fills the list with tourism items up front, because the listener reacts only to
        // selection changes.
        clown.handleData(bean.data.tourism,true)
        findViewById<TextView>(R.id.af_tv_more).setOnClickListener {
            startActivity(Intent(this,MoreArticleActivity::class.java))
        }
    }

    fun  setBottomAd(){
        // The image path is a fixed upload folder with banner.pic_url appended.
        GlideUtil().loadImgAndChangeIVWHScale(this, "http://www.mall.example/Public/Uploads/ad/"+bean.data.banner.pic_url,findViewById<ImageView>(R.id.af_iv_ad))
        findViewById<ImageView>(R.id.af_iv_ad).setOnClickListener {
            startActivity(Intent(this,NormalActivity::class.java))
        }
    }
     /**
      * Built on first access, which happens in setArticle, so af_rv must already be inflated.
      * Nested scrolling is turned off so the outer container handles scrolling.
      */
     val clown: Clown<FindBean.Goods> by lazy {
         joker<FindBean.Goods> {
             findViewById<RecyclerView>(R.id.af_rv).setNestedScrollingEnabled(false)
             itemResource = R.layout.item_find
                convert { h, t, p ->
                    h.setText(R.id.if_tv_title,t.title)
                    h.setText(R.id.if_tv_content,t.describe)
                    h.setText(R.id.if_tv_like,t.coll_num)
                    h.setText(R.id.if_tv_watched,t.click_num)
                    Glide.with(this@FindActivity).load(t.rep_pic).into(h.getView(R.id.if_iv) as ImageView)
                    // Tapping a row opens the article detail for that item's id, the same target a
                    // banner click uses.
                    h.convertView.setOnClickListener {
                        ArticleDetailActivity.go(this@FindActivity,t.id)
                    }
                }
             
         }
     }
     
    fun getData(){
            showDialog()
            HttpModel
                    .newInstance("http://www.mall.example/api2/api.php?action=found_index")
                    .post(object : StringCallback() {
                        override fun onError(call: Call?, e: Exception?, id: Int) {
                            // Dismisses the dialog on failure so it does not stay open; the screen
                            // is left unfilled.
                            disDialog()
                        }

                        override fun onResponse(response: String, id: Int) {
                            KLog.json("find",response)
                            disDialog()
                            var gson = Gson()
                            bean =gson.fromJson(response, FindBean::class.java)
                            // When isSuc is false the dialog is already closed but nothing is
                            // drawn.
                            if (bean.isSuc()){
                                setDate()
                                setBanner()
                                setArticle()
                                setBottomAd()
                            }
                        }

                    })
        }
}
