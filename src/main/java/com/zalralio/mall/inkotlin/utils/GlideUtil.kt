/*
 * Loads an image URL as a bitmap with Glide and, once it arrives, sets a view's height so the view
 * keeps the image's width-to-height ratio. Both methods round that ratio to two decimals and
 * divide a target width by it. They differ in the width used and in whether the bitmap is then
 * shown.
 */
package com.zalralio.mall.inkotlin.utils

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.utils.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.socks.library.KLog
import java.math.BigDecimal
import java.math.RoundingMode

class GlideUtil {
    fun loadImgAndChangeIVWHScale(ctx: Context, path:String, iv: ImageView){
        Glide.with(ctx).load(path).asBitmap().into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {

                val urlImgWidth = resource.width.toDouble().toBigDecimal()
                val urlImgHeight = resource.height.toDouble().toBigDecimal()

                // Fit the image to the screen width, keeping its aspect ratio
                val scale = urlImgWidth.divide(urlImgHeight,2, RoundingMode.HALF_UP)
                val imgWidth = ScreenUtils.getScreenWidth(ctx)
                // Example: a 1000×300 image gives scale 3.33; a 1080 px screen then gets 1080 /
                // 3.33 = 324.32, cut to 324 px. A zero-height bitmap makes the divide throw
                // ArithmeticException.
                val imgHeight = (imgWidth.toDouble().toBigDecimal().divide(scale,2, RoundingMode.HALF_UP).toInt())
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,imgHeight)
                iv.layoutParams = lp

                iv.setImageBitmap(resource)
            }
        })
    }

    fun sizeScaleByUrl(ctx: Context, path:String, view: View){
        Glide.with(ctx).load(path).asBitmap().into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {

                val urlImgWidth = resource.width.toDouble().toBigDecimal()
                val urlImgHeight = resource.height.toDouble().toBigDecimal()

                val scale = urlImgWidth.divide(urlImgHeight,2, RoundingMode.HALF_UP)
                // The view's current laid-out width, so the view must already have been laid out;
                // a width of 0 gives a height of 0.
                val imgWidth = view.width
                val imgHeight = (imgWidth.toDouble().toBigDecimal().divide(scale,2, RoundingMode.HALF_UP).toInt())
                val lp = view.layoutParams
                // Only the height changes; the view's existing layout params are reused, so its
                // width rule and params type stay as they were.
                lp.height = imgHeight
                view.layoutParams = lp

                KLog.d("banner","url:{$urlImgWidth/$urlImgHeight}\nimg:{${view.width}/$imgHeight}\nscale:$scale")
            }
        })
    }
}

fun Double.toBigDecimal(): BigDecimal = BigDecimal(this)
