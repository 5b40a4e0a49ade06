/*
 * Shows a paged list of articles, fetched ten at a time by POST, in rows whose click opens
 * ArticleDetailActivity with the row's id. init sets the title and back button, builds clown on
 * ama_rv and fetches the first page at once. Later pages come from clown's loadMore callback. The
 * page field is shared by loadMore and the request callbacks: loadMore raises it before getData
 * reads it, and onError lowers it again.
 */
package com.zalralio.mall.inkotlin.ui.find

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.base.KBaseActivity
import com.zalralio.mall.inkotlin.utils.joker
import com.zalralio.mall.model.Http
import com.zalralio.mall.model.HttpModel
import com.zhy.http.okhttp.callback.StringCallback
import kotlinx.android.synthetic.main.ac_more_article.*
import okhttp3.Call

class MoreArticleActivity : KBaseActivity() {
    override fun bindId() {

    }

    override fun bindLayout(): Int = R.layout.ac_more_article

    /**
     * Starts at 1 because init fetches the first page directly, not through loadMore.
     */
    var page = 1
    override fun init() {
        (getView(R.id.tiTitle) as TextView).text = "发现之美"
        (getView(R.id.onBack) as ImageView).setOnClickListener {
            finish()
        }
        clown.build(this, ama_rv)
        getData()
    }

    /**
     * Built lazily on its first use in init. Each row binds the title, description and the
     * coll_num and click_num counts, with rep_pic loaded into ima_iv by Glide.
     */
    val clown by lazy {
        joker<MoreFindBean.MoreFindData> {

            itemResource = R.layout.item_more_article
            convert { h, t, b ->
                h.setText(R.id.ima_tv_title, t.title)
                h.setText(R.id.ima_tv_content, t.describe)
                h.setText(R.id.ima_tv_like, t.coll_num)
                h.setText(R.id.ima_tv_watched, t.click_num)
                Glide.with(this@MoreArticleActivity).load(t.rep_pic).into(h.getView(R.id.ima_iv) as ImageView)
                h.convertView.setOnClickListener {
                    ArticleDetailActivity.go(this@MoreArticleActivity, t.id)
                }

            }
            loadMore {
                // The page number is advanced before the fetch, so the request asks for the next
                // page; onError puts it back, so a failed page is asked for again.
                page += 1
                getData()
            }
        }
    }

    fun getData() {
        // Only the first page shows the loading dialog.
        if (page == 1){
            showDialog()
        }
        var url: String = "api.php?action=tweet_list&page=$page&pagesize=10"
        HttpModel.newInstance("http://www.shop.example/api2/" + url).post(object : StringCallback() {
            override fun onResponse(response: String, id: Int) {
                disDialog()
                // An empty or unreadable answer fails like an error.
                var bean = Http.model(MoreFindBean::class.java, response) ?: return onError(null, null, id)
                if (bean.isSuc()) {
                    // Ten items match pagesize, so more may follow and the list goes to
                    // handleData. Fewer, for example 7, mark the last page and go to
                    // fetchDatasOver, as does null for a reply that is not a success.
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
                disDialog()
                page -= 1
                clown.fetchDatasFaild()
            }

        })
    }
}
