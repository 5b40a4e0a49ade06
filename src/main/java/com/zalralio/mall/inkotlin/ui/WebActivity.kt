/*
 * Shows one of three travel web pages. The type extra picks both the title and the page path. The
 * page is fetched by POST with the current user id, and the returned HTML is loaded into the
 * WebView.
 */
package com.zalralio.mall.inkotlin.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.utils.HOST
import com.zalralio.mall.model.HttpModel
import com.zalralio.mall.ui.base.BaseActivity
import com.zalralio.mall.utils.KV
import com.zalralio.mall.utils.UserCenter
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

/**
 * The web pages of the travel side: 0 flights, 1 custom tours, 2 my tickets. The page is fetched
 * through the app's HTTP client for the current user and shown in a WebView.
 */
class WebActivity : BaseActivity() {

    companion object {
        val TITLES = arrayOf("机票", "定制游", "我的机票")
        /**
         * These are kept in the same order as TITLES. type must be 0, 1 or 2, since it indexes
         * both arrays.
         */
        val PAGES = arrayOf("index.php/Mobile/Flight/index.html", "index.php/Mobile/Tourism/custom.html",
                "index.php/Mobile/Flight/ticket.html")

        fun go(context: Context, type: Int) {
            context.startActivity(Intent(context, WebActivity::class.java).putExtra(KV.TYPE, type))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_web)
        val type = intent.getIntExtra(KV.TYPE, 0)
        findViewById<TextView>(R.id.tiTitle).text = TITLES[type]
        findViewById<View>(R.id.onBack).setOnClickListener { finish() }
        val web = findViewById<WebView>(R.id.aw_web)
        web.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link taps inside this WebView rather than handing them to a
        // browser.
        web.webViewClient = WebViewClient()
        val url = HOST.URL_TEST + PAGES[type]
        showDialog()
        HttpModel.newInstance(url).post(mapOf("user_id" to UserCenter.getInstance().currentUserId), object : StringCallback() {
            override fun onResponse(response: String, id: Int) {
                disDialog()
                // Using the page URL as the base lets relative links and resources in the returned
                // HTML resolve against the server.
                web.loadDataWithBaseURL(url, response, "text/html", "utf-8", null)
            }

            // The loading dialog is closed on failure too, leaving an empty page with a toast.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                disDialog()
                TOT("网络错误")
            }
        })
    }
}
