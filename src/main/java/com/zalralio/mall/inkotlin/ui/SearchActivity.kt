/*
 * A search screen that fills a two-column grid from the server, page by page, for either shop
 * goods or travel items. The state shared by the list callbacks, the tab listener and getData() is
 * page, searchWord and action. The selected tab sets action, and typed text sets searchWord. The
 * Clown list built by joker calls getData() on refresh (page reset to 1) and on load more (page
 * plus one), and getData() hands each batch back to clown. clown.build must run before
 * clown.refresh(); both search() and the "word" extra do this in that order.
 */
package com.zalralio.mall.inkotlin.ui

import android.support.design.widget.TabLayout
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.bumptech.glide.Glide
import com.socks.library.KLog
import com.zalralio.mall.R
import com.zalralio.mall.bean.SearchBean
import com.zalralio.mall.inkotlin.utils.Clown
import com.zalralio.mall.inkotlin.utils.HOST
import com.zalralio.mall.inkotlin.utils.TabListener
import com.zalralio.mall.inkotlin.utils.joker
import com.zalralio.mall.model.Http
import com.zalralio.mall.model.HttpModel
import com.zalralio.mall.ui.base.BaseActivity
import com.zhy.http.okhttp.callback.StringCallback
import kotlinx.android.synthetic.main.ac_search.*
import okhttp3.Call
import android.support.v7.widget.GridLayoutManager
import java.net.URLEncoder

class SearchActivity : BaseActivity() {
    var page = 1
    var searchWord = ""
    //goods_search 商城  lvyou_search 旅游
    var action = "goods_search"

    var clown: Clown<SearchBean.SearchData> = joker<SearchBean.SearchData> {
        itemResource = R.layout.item_search
        layoutManager = GridLayoutManager(this@SearchActivity,2)
        convert { h, t, position ->
            h.setText(R.id.is_tv_price, "￥${t.price_new}")
            h.setText(R.id.is_tv_name, t.title)
            Glide.with(this@SearchActivity).load(HOST.GOODS_IMG_URL + t.pic_url).into(h.getView(R.id.is_iv))
            h.convertView.setOnClickListener {
                GoodsActivity.start(this@SearchActivity,
                        if (as_tab.selectedTabPosition == 0) 1 else 2, t.id)
            }
        }

        refresh {
            page = 1
            getData()
        }

        loadMore {
            KLog.d("okhttp","load")
            page += 1
            getData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_search)
        initClickEvent()
        initRv()
        // The tab listener is already set by initRv(). Selecting tab 1 calls it at once, which
        // clears the field and searchWord and sets action to lvyou_search. The word is stored and
        // shown only after the selection so it survives.
        intent.getStringExtra("word")?.let {
            hideSoftKeyBord()
            as_tab.getTabAt(1)?.select()
            searchWord = it
            as_et_search.setText(searchWord)
            clown.build(this, as_rv)
            clown.refresh()
        }

        val isTravel = intent.getBooleanExtra("travel",false)
        if(isTravel){
            as_tab.getTabAt(1)?.select()
        }

        // The default is true, so the tab bar shows only when the caller passes hide=false.
        val hideTab = intent.getBooleanExtra("hide",true)
        if(hideTab){
            //隐藏tab
            as_tab.visibility = View.GONE
        }


        as_et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyBord()
                    search()
                    return true
                }
                return false
            }
        })
    }

    fun initClickEvent() {
        as_back.setOnClickListener {
            hideKeyboard(this)
            finish()
        }

        as_tv_search.setOnClickListener {
            search()
        }
    }

    fun initRv() {

        class listener : TabListener() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The list is emptied only when clown.initOver is true; the typed word is cleared
                // in every case.
                if(clown.initOver){
                    clown.fetchDatasOver(listOf(),true)
                }
                as_et_search.setText("")
                searchWord = ""

                if (tab.position == 0) {
                    action = "goods_search"
                } else {
                    action = "lvyou_search"
                }
            }
        }
        as_tab.setOnTabSelectedListener(listener())
    }

    fun search() {
        // Empty text starts no search, but whitespace-only text still does.
        if(as_et_search.text.toString().isNotEmpty()){
            clown.build(this,as_rv)
            hideKeyboard(this)
            searchWord =as_et_search.text.toString()
            clown.refresh()
        }
    }


    fun getData() {
        // Encoding keeps spaces and symbols from breaking the query, e.g. "a b&c" is sent as
        // a+b%26c.
        val title = URLEncoder.encode(searchWord, "UTF-8")
        val url = HOST.URL + "home.php?action=$action&title=$title&page=$page&pagesize=10"
        // All parameters travel in the URL; the posted form map is empty.
        HttpModel.newInstance(url)
                .post(HashMap(), object : StringCallback() {
                    override fun onResponse(response: String, id: Int) {
                        KLog.json("okhttp", response)
                        // An empty or unreadable answer fails like an error.
                        val bean = Http.model(SearchBean::class.java, response) ?: return onError(null, null, id)
                        if (bean.code == "200") {
                            // A batch of fewer than 10, the page size, goes to fetchDatasOver,
                            // e.g. 7 items. A full batch of 10 goes to handleData.
                            if(bean.data.size < 10){
                                clown.fetchDatasOver(bean.data)
                            }else{
                                clown.handleData(bean.data)
                            }

                        } else {
                            // A code other than "200" closes the load with null and shows the
                            // server message.
                            clown.fetchDatasOver(null)
                            TOT(bean.message)
                        }

                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        // The page goes back, so the next load asks for the failed page again.
                        page -= 1
                        clown.fetchDatasFaild()
                    }
                })
    }


}
