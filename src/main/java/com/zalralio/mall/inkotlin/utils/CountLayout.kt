/*
 * Shows a countdown duration as three boxed TextViews for hours, minutes and seconds. The
 * constructor adds the three children in that order, and setTime finds them again only by index 0
 * to 2, so it relies on them staying the first three children.
 */
package com.zalralio.mall.inkotlin.utils

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.utils.SizeUtils
import com.zalralio.mall.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class CountLayout : LinearLayout{
    // A duration, not a clock time: formatted in UTC, so no zone offset moves its fields.
    var timeFormat = SimpleDateFormat("HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {

        orientation = HORIZONTAL

        for(i in 0 .. 2){
            var tv = TextView(context)
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.setMargins(5, 5, 5, 5)
            tv.layoutParams = lp

            tv.background = context.resources.getDrawable(R.drawable.shape_tv_black_5dp)
            tv.setTextColor(context.resources.getColor(R.color.white))
            tv.setPadding(10, 10, 10, 10)

            tv.setMinHeight(SizeUtils.dp2px(context,20f))
            tv.setMinWidth(SizeUtils.dp2px(context,25f))
            tv.setGravity(Gravity.CENTER)
            tv.setTextSize(12f)

            addView(tv)

        }


    }

    fun setTime(time: Long){
        // Time is in milliseconds, as Date takes it; zero or less puts 00 in every box and skips
        // formatting.
        if(time <= 0){
            for(i in 0 .. 2){
                var tv = getChildAt(i) as TextView
                tv.text = "00"
            }
            return
        }
        val timeStr = timeFormat.format(Date(time))
        val times = timeStr.split(":")
        for(i in 0 .. 2){
            var tv = getChildAt(i) as TextView
            tv.text = times[i]
        }

        // The hour field shows the total number of hours, not the hour of day
        var tv = getChildAt(0) as TextView
        // Example: 90,061,000 ms formats as 01:01:01 because HH wraps at 24, then this line writes
        // 25. It is not zero-padded, so one hour shows 1, not 01.
        tv.text = ((time / 1000 / 60 / 60).toString())
    }
}
