/*
 * Shows a paged goods list fetched from the getGen endpoint, with a tag cloud that filters it.
 * onCreate wires the back and search buttons, binds tClown to as_rv and calls its refresh, whose
 * callback resets page to 1 and calls getData; loadMore bumps page first. getData posts page and
 * id, parses the reply into GTABean and hands the items to tClown. The first successful reply also
 * builds the tag cloud, and tapping a tag sets id, resets page and reloads with clear set. page,
 * id and init are shared by these callbacks.
 */
package com.zalralio.mall.inkotlin.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.fyales.tagcloud.library.TagCloudLayout
import com.google.gson.Gson
import com.socks.library.KLog
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.bean.GTABean
import com.zalralio.mall.inkotlin.utils.Clown
import com.zalralio.mall.inkotlin.utils.HOST
import com.zalralio.mall.inkotlin.utils.joker
import com.zalralio.mall.model.HttpModel
import com.zhy.http.okhttp.callback.StringCallback
import kotlinx.android.synthetic.main.ac_sort.*
import me.yokeyword.fragmentation.SupportActivity
import okhttp3.Call

class GTActivity :SupportActivity() {

    /**
     * Each row shows title, price and points, and opens GoodsActivity with type 2 and the item id
     * on tap.
     */
    var tClown :Clown<GTABean.GTA> = joker{
        itemResource = R.layout.item_searh_tour
        convert { h, t, position ->
            h.setText(R.id.is_tv_name,t.title)
            h.setText(R.id.is_tv_price,"\uffe5"+t.price_new)
            h.setText(R.id.is_tv_send_point,"送${t.fanli_jifen}积分")
            Glide.with(this@GTActivity).load(HOST.GOODS_IMG_URL+t.pic_url).into(h.getView(R.id.is_iv))
            h.convertView.setOnClickListener {
                GoodsActivity.start(this@GTActivity,2,t.id)
            }
        }
        refresh {
            page = 1
            getData()
        }
        loadMore {
            page ++
            getData()
        }
    }

    /**
     * page and id are sent with each request, and id "0" matches the leading tag that initTag
     * adds.
     */
    var page = 1
    var id = "0"
    /**
     * Guards initTag so the tag cloud is built only once.
     */
    var init = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_sort)
        initClickEvent()
        initRv()
    }



    fun initRv() {
        tClown.build(this,as_rv)
        tClown.refresh()
    }

    fun initClickEvent() {
        as_back.setOnClickListener {
            finish()
        }
        as_fl_search.setOnClickListener {
            search()
        }
    }

    fun search() {
        startActivity(Intent(this,SearchActivity::class.java).apply {
            putExtra("travel",true)
        })
    }

    /**
     * The request runs asynchronously, so callers change page and id before the call and the
     * result arrives in the callback.
     */
    fun getData(clear:Boolean = false) {
        HttpModel.newInstance("${HOST.URL_TEST}index.php/Mobile/Index/getGen?app=1&p=$page&id=$id")
                .post( HashMap(),object : StringCallback(){
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        tClown.fetchDatasFaild(clear)
                    }

                    override fun onResponse(response: String, id: Int) {
                        KLog.json("okhttp",response)
                        val gson = Gson()
                        val bean = gson.fromJson(response, GTABean::class.java)
                        if (bean.code == "200"){
                            val datas = bean.data.finds
                            initTag(bean.data.label)
                            // A null list or fewer than 10 items, e.g. 7, goes to fetchDatasOver;
                            // 10 or more go to handleData.
                            if (datas == null || datas.size < 10){
                                tClown.fetchDatasOver(bean.data.finds,clear)
                            }else{
                                tClown.handleData(bean.data.finds,clear)
                            }
                        }else{
                            // Any code other than "200" passes null and does not forward clear.
                            tClown.fetchDatasOver(null)
                        }
                    }
                })

    }

    /**
     * Labels in replies after the first are ignored because of the init flag.
     */
    fun initTag(tags: ArrayList<GTABean.Lable>) {
        if (!init){
            init = true
            val lable = GTABean.Lable().apply {
                id = "0"
                name = "全部"
                isChecked = true
            }
            // Inserting at index 0 mutates the parsed list and shifts every server label one
            // position, so position 0 always maps to id "0".
            tags.add(0,lable)
            as_tag.visibility = View.VISIBLE
            val adapter = GTTagAdapter(this,tags)
            as_tag.adapter = adapter
            as_tag.setItemClickListener(object : TagCloudLayout.TagItemClickListener{
                override fun itemClick(position: Int) {
                    // tags is the same list the adapter shows, so position indexes match the
                    // rendered cloud.
                    id = tags[position].id
                    page = 1
                    getData(true)
                    // The check marks are updated right after the request starts, without waiting
                    // for its reply.
                    tags.forEach {
                        it.isChecked = false
                    }
                    tags[position].isChecked = true
                    adapter.notifyDataSetChanged()
                }

            })
        }

    }


}
