/*
 * Shows a paged list of articles from the my_tweet action, ten per POST request sent with page and
 * pagesize form fields. Each row opens ArticleDetailActivity with its id. Unlike
 * MoreArticleActivity, init only builds clown on amf_rv and fetches nothing itself. Every request
 * starts from clown's refresh or loadMore callback, which sets or raises page before getData reads
 * it. onError lowers page again, and no loading dialog is shown.
 */
package com.zalralio.mall.inkotlin.ui.find

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.base.KBaseActivity
import com.zalralio.mall.inkotlin.utils.HOST
import com.zalralio.mall.inkotlin.utils.joker
import com.zalralio.mall.model.Http
import com.zalralio.mall.model.HttpModel
import com.zhy.http.okhttp.callback.StringCallback
import kotlinx.android.synthetic.main.ac_my_find.*
import okhttp3.Call
import java.util.HashMap

class MyFindActivity : KBaseActivity() {
    override fun bindId() {

    }

    override fun bindLayout(): Int = R.layout.ac_my_find

    // The first page comes through loadMore (the footer shows on the empty list), which adds one first.
    var page = 0;
    override fun init() {
        // The back view is looked up with a safe call, so a layout without onBack gets no listener
        // instead of failing.
        findViewById<View>(R.id.onBack)?.setOnClickListener { finish() }
        (findViewById<View>(R.id.tiTitle) as TextView).text = "发现之美"
        clown.build(this, amf_rv)
    }


    val clown by lazy {
        joker<MyFindBean.MyFindData> {

            itemResource = R.layout.item_my_find

            convert { h, t, b ->
                h.setText(R.id.if_tv_title, t.title)
                h.setText(R.id.if_tv_content, t.describe)
                h.setText(R.id.if_tv_like, t.coll_num)
                h.setText(R.id.if_tv_watched, t.click_num)
                Glide.with(this@MyFindActivity).load(t.rep_pic).into(h.getView(R.id.if_iv) as ImageView)
                h.convertView.setOnClickListener {
                    ArticleDetailActivity.go(this@MyFindActivity, t.id)
                }
            }

            // Refresh goes straight back to page 1 and drops any page reached by loadMore.
            refresh {
                page = 1
                getData()
            }
            loadMore {
                // onError puts the page back, so a failed page is asked for again.
                page += 1
                getData()
            }

        }
    }

    fun getData() {
        var url: String = HOST.URL_TEST + "api2/api.php?action=my_tweet"
        // The page goes as a string form field, for example page=3 with pagesize=10.
        var params: HashMap<String, String> = hashMapOf("page" to page.toString(), "pagesize" to "10")
        HttpModel.newInstance(url).post(params, object : StringCallback() {
            override fun onResponse(response: String?, id: Int) {
                // An empty or unreadable answer fails like an error.
                var bean: MyFindBean = Http.model(MyFindBean::class.java, response) ?: return onError(null, null, id)
                if (bean.isSuc()) {
                    // Ten items, equal to pagesize, go to handleData. Fewer mark the last page and
                    // go to fetchDatasOver, and a reply that is not a success passes null.
                    if (bean.data.size >= 10) {
                        clown.handleData(bean.data)
                    } else {
                        clown.fetchDatasOver(bean.data)

                    }
                } else {
                    clown.fetchDatasOver(null)
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                // After a failed refresh, page drops from 1 to 0, so the next loadMore asks for
                // page 1 again.
                page -= 1
                clown.fetchDatasFaild()
            }

        })
    }

}
