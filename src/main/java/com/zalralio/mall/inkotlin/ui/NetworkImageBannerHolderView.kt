/*
 * Banner page holder that creates one center-cropped ImageView per holder and fills it with the
 * banner's picture.
 */
package com.zalralio.mall.inkotlin.ui

import android.content.Context
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.Holder
import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.Glide
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.bean.MallBean
import com.zalralio.mall.inkotlin.utils.HOST

class NetworkImageBannerHolderView : Holder<MallBean.MallBanner>{

    /**
     * Set by createView and read by UpdateUI, so calling UpdateUI on an instance whose createView
     * has not run throws at the !! in loadImg.
     */
    private var imageView: ImageView? = null

    override fun createView(context: Context): ImageView {
        imageView = ImageView(context)
        imageView!!.scaleType = ImageView.ScaleType.CENTER_CROP
        return imageView!!
    }

    override fun UpdateUI(context: Context, position: Int, data: MallBean.MallBanner) {
        // The full address is HOST.AD_IMG_URL with pic_url appended as a plain string; no
        // separator is added.
        loadImg(context,HOST.AD_IMG_URL + data.pic_url,imageView)
    }

    private fun loadImg(context: Context, url: String, iv: ImageView?){
        // Shows the line colour while the image loads and skips the fade-in animation.
        var builder: DrawableRequestBuilder<String> = Glide.with(context).load(url).dontAnimate().placeholder(R.color.line)
        builder.into(iv!!)
    }
}
