/*
 * Starts a payment flow for an order and shows it in a WebView. On create it posts the order
 * number, price and user id through PsrRemote, passing the activity itself as the DataResult
 * receiver. A StrBean result is turned into a form that submits itself, and the WebView loads it.
 * The activity finishes with RESULT_OK when the page navigates to a marker address, or when the
 * user leaves by back press or the toolbar icon.
 */
package com.zalralio.mall.ui

import android.app.Activity
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.webkit.WebView

import com.socks.library.KLog
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.bean.StrBean
import com.zalralio.mall.utils.UserCenter
import com.cyrolin.kuk.presenter.DataResult
import com.cyrolin.kuk.presenter.PsrRemote

class ZhaoHangActivity : AppCompatActivity(), DataResult {

    lateinit var wv: WebView
    lateinit var bar: Toolbar

    override fun dataErr(tag: String, err: String) {

    }

    /**
     * Only StrBean results are handled: message becomes the form target and data the posted
     * payload; other types are ignored.
     */
    override fun resultData(tag: String, d: Any?) {
        if (d is StrBean) {

            val data = d.data
            loadData(d.message, data!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhao_hang)
        wv = findViewById(R.id.wv) as WebView
        bar = findViewById(R.id.toolbar) as Toolbar
        bar.setNavigationIcon(R.drawable.ic_arrow_back)
        bar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                setResult(Activity.RESULT_OK)
                finish()

            }
        })
        // JavaScript must stay enabled because the generated page submits its form from a script.
        wv.settings.apply {
            javaScriptEnabled = true
           saveFormData = false
            setSupportZoom(false)
        }

        wv.webViewClient = object : android.webkit.WebViewClient() {
            // Returning true for the marker address keeps the WebView from loading it, while every
            // other url loads normally.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // The payment page signals completion by navigating to this address
                if (url == "http://cmbnprm/") {
                    setResult(Activity.RESULT_OK)
                    finish()
                    return true
                }
                return false
            }
        }

        // The order number and price come from the intent extras "num" and "price".
        psr=PsrRemote(this)
        psr.post(StrBean::class.java,"https://www.shop.example/api2/api.php",listOf("action" to "cmb","orders_num" to intent.getStringExtra("num"),"price_shiji" to intent.getStringExtra("price"),"equipment" to "2","user_id" to UserCenter.getInstance().currentUserId))
    }

    lateinit var psr: PsrRemote
    // Builds a self-submitting form that posts the request data to the given url
    fun loadData(url: String, data: String) {
        // Both values are HTML-escaped so quotes or brackets in them cannot break out of their
        // attributes.
        val p = "\t\t<form id=\"sub\"\n" +
                "\t\t\taction=\"${TextUtils.htmlEncode(url)}\" method=\"post\" >\n" +
                "    <input type=\"hidden\" name=\"jsonRequestData\" value='${TextUtils.htmlEncode(data)}' />\n" +
                "</form>\n" +
                "<script>\n" +
                "\tdocument.getElementById('sub').submit();\n" +
                "</script>"
        wv.loadDataWithBaseURL(null, p, "text/html", "utf-8", null)
        KLog.i("ych", "wv is load ")
    }

    /**
     * Back press returns RESULT_OK, the same result as the toolbar icon and the completion url.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }
}
