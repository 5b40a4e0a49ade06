/*
 * Binds banner items for a ConvenientBanner carousel: createView inflates the item layout and
 * keeps it in mView, then UpdateUI loads the banner image with Glide and makes a tap open
 * GoodsActivity. createView must run before UpdateUI, since mView is lateinit.
 */
package com.zalralio.mall.inkotlin.ui

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bigkoo.convenientbanner.holder.Holder
import com.bumptech.glide.Glide
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.bean.MallBannerBean
import com.zalralio.mall.inkotlin.utils.HOST

/**
 * mIsGoods picks the second argument to GoodsActivity.start: 1 when true, which is the default,
 * and 2 otherwise.
 */
class BannerHolder(var mIsGoods: Boolean = true) : Holder<MallBannerBean.Banner> {
    lateinit var mView: View

    override fun UpdateUI(context: Context, position: Int, data: MallBannerBean.Banner) {
        val img = mView.findViewById(R.id.ihm_iv) as ImageView
        Glide.with(context).load(HOST.GOODS_IMG_URL+data.pic_url).into(img)
        // xianshi_start and xianshi_over are passed only when xianshi_status is "1"; any other
        // status sends "0" for both.
        mView.setOnClickListener { GoodsActivity.start(context,if (mIsGoods)1 else 2,data.id
                ,if (data.xianshi_status=="1") data.xianshi_start else "0"
                ,if (data.xianshi_status=="1") data.xianshi_over else "0"
                ,data.kucun) }
    }


    override fun createView(context: Context): View {
        mView = View.inflate(context, R.layout.item_home_mall, null)
        return mView
    }
}
