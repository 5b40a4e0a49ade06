/*
 * Shows one article in a WebView and lets the user toggle its like state and share its link. go()
 * starts the screen with an "id" extra. init() wires the three buttons, then initWeb() builds and
 * loads the page URL, and doYouLikeIt() fetches the current like state. The shared url field is
 * set by initWeb(), so share() depends on init() having run first. Both network calls show a
 * dialog before posting and close it on success or error.
 */
package com.zalralio.mall.inkotlin.ui.find

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.gson.Gson
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.base.KBaseActivity
import com.zalralio.mall.inkotlin.utils.HOST
import com.zalralio.mall.model.HttpModel
import com.zalralio.mall.utils.UserCenter
import com.zhy.http.okhttp.callback.StringCallback

import kotlinx.android.synthetic.main.ac_find_detail.*

import okhttp3.Call

class ArticleDetailActivity : KBaseActivity() {

    /**
     * Read on first use from the "id" extra that go() puts in the intent; it is used for the page
     * URL and as the tweet_id of both requests.
     */
    val id: String by lazy { intent.getStringExtra("id") }

    companion object {
        fun go(context: Context, id: String) {
            var intent = Intent(context, ArticleDetailActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun bindLayout(): Int {
        return R.layout.ac_find_detail;
    }

    override fun bindId() {
    }

    /**
     * Stays empty until initWeb() fills it; share() sends whatever it holds.
     */
    var url = ""
    override fun init() {
        afd_iv_back.setOnClickListener { finish() }
        afd_iv_like.setOnClickListener { likeOrDisLike() }
        afd_iv_share.setOnClickListener { share() }
        initWeb()
        doYouLikeIt()
    }

    fun initWeb() {
        afd_web.settings.javaScriptEnabled = true
        var urlTest = HOST.URL_TEST
        // With id "12" and current user id "7", the path becomes
        // "index.php/Mobile/Tourism/consulting/id/12/pid/7.html?from=app".
        var extend = "index.php/Mobile/Tourism/consulting/id/" + id + "/pid/" + UserCenter.getInstance().currentUserId + ".html?from=app"
        url = urlTest + extend
        afd_web.webViewClient = object : WebViewClient() {
            // Loads every clicked link in this same WebView and returns true, so navigation does
            // not leave the screen.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }
        }
        if (url != "")
        afd_web.loadUrl(url)
    }

    fun share() {
        umShare(url)
    }

    private fun umShare(url: String) {

        val image = UMImage(this@ArticleDetailActivity, R.drawable.icon_logo)
        // dropLast(9) removes exactly the 9 characters of "?from=app", so the shared link ends at
        // ".html".
        ShareAction(this@ArticleDetailActivity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText("发现之美").withTitle("掌中游").withMedia(image).withTargetUrl(url.dropLast(9))
                .setListenerList(umShareListener).open()
    }

    /**
     * Each share outcome (success, error or cancel) only shows its own toast message.
     */
    internal var umShareListener: UMShareListener = object : UMShareListener {
        override fun onResult(platform: SHARE_MEDIA) {
            TOT("分享成功啦")
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            TOT("分享失败啦")
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            TOT("分享取消了")
        }
    }

    /*点赞/取消点赞*/
    fun likeOrDisLike() {
        // Toggles the like on the server; a response status of "1" means the article is now liked
        // and shows the filled heart, while any other status shows the plain heart.
        var map = HashMap<String, String>()
        map.put("tweet_id", id)
        showDialog()
        HttpModel.newInstance("http://www.mall.example/api2/api.php?action=add_tweet")
                .post(map, object : StringCallback() {
                    // The id parameter here is the callback's request id and shadows the
                    // activity's article id inside this block.
                    override fun onResponse(response: String?, id: Int) {
                        disDialog()

                        val gson = Gson()
                        val bean = gson.fromJson(response, LikeBean::class.java)
                        // When isSuc() is false, the icon and the toast are left unchanged.
                        if (bean.isSuc()) {
                            /*收藏/取消收藏*/
                            if (bean.data.status == "1") {
                                TOT("收藏成功")
                                afd_iv_like.setImageResource(R.drawable.jingxuanaixin_perss)
                            } else {
                                TOT("取消收藏成功")
                                afd_iv_like.setImageResource(R.drawable.xiangqingaixin)
                            }
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        disDialog()
                    }
                })
    }

    /*是否点赞*/
    fun doYouLikeIt() {
        // Sends the same tweet_id to the status endpoint and only sets the icon from status "1" or
        // otherwise, without showing a toast.
        var map = HashMap<String, String>()
        map.put("tweet_id", id)
        showDialog()
        HttpModel.newInstance("http://www.mall.example/api2/api.php?action=tweet_status")
                .post(map, object : StringCallback() {
                    override fun onResponse(response: String?, id: Int) {
                        disDialog()

                        val gson = Gson()
                        val bean = gson.fromJson(response, LikeBean::class.java)
                        if (bean.isSuc()) {
                            /*是否收藏*/
                            if (bean.data.status == "1") {
                                afd_iv_like.setImageResource(R.drawable.jingxuanaixin_perss)
                            } else {
                                afd_iv_like.setImageResource(R.drawable.xiangqingaixin)
                            }
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        disDialog()
                    }
                })
    }
}
