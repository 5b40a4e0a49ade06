/*
 * Refreshes a set of countdown layouts once a second on the UI thread until cancle stops the
 * timer. Each layout shows the milliseconds left until its target time.
 */
package com.zalralio.mall.inkotlin.utils

import android.app.Activity
import java.util.Timer
import java.util.TimerTask

class HomeTimeUtil constructor(activity: Activity, _views:HashMap<CountLayout, Long>) {

    var mViews :HashMap<CountLayout, Long> = _views

    var timer = Timer()
    var task = object : TimerTask(){
        override fun run() {
            activity.runOnUiThread(object :Runnable{
                override fun run() {
                    for((k,v) in mViews){
                        // For example, a target 5000 ms ahead shows 5000, then about 4000 a second
                        // later.
                        k.setTime(v - System.currentTimeMillis())
                    }
                }
            })
        }
    }

    init {
        timer.schedule(task,0,1000)
    }


    fun cancle(){
        timer.cancel()
    }

}
