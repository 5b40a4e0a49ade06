/*
 * Shows a VIP prize page. init sets up the goods list and sends one remote request, and the reply
 * fills the goods list, the gift banner, the ad image and the description. prizeList, stored from
 * that reply, is shared by initBanner, the banner click listener and receive. All three index it
 * by banner page position to pick the gift handed to ReceivePrizeActivity. The logistics button
 * only opens LogisticsActivity.
 */
package com.zalralio.mall.inkotlin.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bumptech.glide.Glide
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.base.KBaseActivity
import com.zalralio.mall.inkotlin.bean.VipPrizeBean
import com.zalralio.yingfei.superwrapper.Poseidon
import com.cyrolin.kuk.presenter.DataResult
import com.cyrolin.kuk.presenter.PsrRemote
import com.zalralio.mall.utils.NetworkImageHolderView

import java.io.Serializable

class VipPrizeActivity:KBaseActivity(){

    lateinit var img_ad : ImageView
    lateinit var tv_des : TextView
    lateinit var rv : RecyclerView
    lateinit var banner_ad: ConvenientBanner<String>
    /**
     * Bound to rv in init, which must happen before the reply calls merge on it.
     */
    lateinit var god : Poseidon<VipPrizeBean.Goods>

    /**
     * Stays null until a VipPrizeBean reply arrives, and its order defines the banner pages.
     */
    var prizeList: List<VipPrizeBean.Gifts>? = null

    override fun bindLayout(): Int {
        return R.layout.activity_vip_prize
    }

    override fun bindId() {
        img_ad = getView(R.id.av_img_ad)
        tv_des = getView(R.id.av_tv_des)
        rv = getView(R.id.av_rv)
        banner_ad = getView(R.id.av_banner_ad)

        addClick(R.id.av_btn_get) { receive() }
        addClick(R.id.av_btn_logistics) { logistics() }
    }

    override fun init() {



        initToolBar("邀请好友，各得优惠")
        god = Poseidon(this)
        // Each goods item shows its price_new after a yen sign, with its title below.
        god.drown(rv).defalutItemRes(R.layout.item_vip_prize) { h, d , p ->
            h.setText(R.id.iv_tv_value, "￥${d.price_new}")
            h.setText(R.id.iv_tv_des, d.title)
        }

        // Both callbacks dismiss the loading dialog; on failure the error text is passed to TOT.
        var psr = PsrRemote(object :DataResult{
            override fun dataErr(tag: String, err: String) {
                disDialog()
                TOT(err)
            }

            override fun resultData(tag: String, d: Any?) {
                disDialog()
                when(d){
                    is VipPrizeBean -> {
                        god.merge(d.data?.goods)
                        // Stored before initBanner runs, because initBanner reads it to build the
                        // pages.
                        prizeList = d.data?.gifts
                        initBanner()
                        // The image path in the reply is relative, so it gets the same base prefix
                        // as the banner pages.
                        Glide.with(this@VipPrizeActivity).load("http://www.shop.example/Public/"+d.data?.pic_url).into(img_ad)
                        tv_des.text = d.data?.context
                    }
                }
            }
        })

        // Posts action=vip_gift to api.php and parses the reply as VipPrizeBean.
        psr.post(VipPrizeBean::class.java, addHost("api.php"), listOf("action" to "vip_gift"))

        showDialog()

    }

    fun receive() {
        // The banner's page index is used directly on prizeList, relying on the pages having been
        // built from that list in the same order. Before the gifts came, or with none, nothing opens.
        val gift: Any = prizeList?.getOrNull(banner_ad.currentItem) ?: return
        val intent = Intent(this, ReceivePrizeActivity::class.java)
        val extras = Bundle()
        if (gift is Serializable) {
            extras.putSerializable("data", gift)
        }
        intent.putExtras(extras)
        startActivity(intent)
    }

    fun logistics() {
        startActivity(Intent(this, LogisticsActivity::class.java))
    }

    fun initBanner() {
        var bannerDatas= mutableListOf<String>()
        // Only a list known to be empty skips the banner setup
        if (prizeList?.isEmpty() != true) {
            prizeList?.forEach {
                bannerDatas.add("http://www.shop.example/Public/" + it.pic_url)
            }
            banner_ad.setPages({
                NetworkImageHolderView()
            }, bannerDatas)
            banner_ad.setOnItemClickListener {
                // The clicked page position indexes prizeList directly; a gift that is not
                // Serializable still opens the screen, only without the data extra.
                val gift: Any = prizeList!![it]
                val intent = Intent(this, ReceivePrizeActivity::class.java)
                val extras = Bundle()
                if (gift is Serializable) {
                    extras.putSerializable("data", gift)
                }
                intent.putExtras(extras)
                startActivity(intent)
            }
            banner_ad.setPageIndicator(intArrayOf(R.drawable.shape_dot_gray, R.drawable.shape_dot_green))
        }
    }
}
