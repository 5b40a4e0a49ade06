/*
 * Shows a travel city in a text view and lets the user change it through a city picker.
 * Construction wires the click handler and fetches the default search data. The hosting fragment
 * must forward its activity results to reuslt for a picked city to take effect.
 */
package com.zalralio.mall.inkotlin.utils

import android.content.Intent
import android.support.v4.app.Fragment
import android.widget.TextView
import com.google.gson.Gson
import com.zalralio.mall.inkotlin.bean.SearchBean
import com.zalralio.mall.inkotlin.ui.PickCityActivity
import com.zalralio.mall.model.HttpModel
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class HomeTravelLocUtil constructor(context: Fragment, tv: TextView) {

    val mTv = tv
    companion object {
        /**
         * Shared by all instances, and set only when a city is picked, not by the initial fetch.
         */
        var SELECTED_CITY = ""
    }
    val ctx = context

    /**
     * Stays null until the fetch succeeds, so a tap before then sends no data to the picker.
     */
    var data : SearchBean.SearhData? = null

    init {
        tv.setOnClickListener {
            pickCity()
        }
        getBaseData()
    }

    private fun pickCity() {
        val intent = Intent(ctx.activity, PickCityActivity::class.java)
        intent.putExtra("data", data)
        // The request code must match the one checked in reuslt.
        ctx.startActivityForResult(intent, 10112)
    }

    fun reuslt(requestCode: Int, data: Intent?){
        if (requestCode == 10112){
            if (data != null){
                mTv.text = data.getStringExtra("loc")
                SELECTED_CITY = mTv.text.toString()
            }
        }
    }

    private fun getBaseData() {
        HttpModel.newInstance(HOST.URL_TEST + "index.php/Mobile/Index/tourism_search.html?app=1")
                .post(HashMap(), object : StringCallback() {
                    override fun onResponse(response: String?, id: Int) {
                        val gson = Gson()
                        val bean  = gson.fromJson(response, SearchBean::class.java)
                        if (bean.isSuc()){
                            mTv.text = bean.data.city
                            data = bean.data
                        }
                    }

                    // Failures leave both the text and data unchanged.
                    override fun onError(call: Call?, e: Exception?, id: Int) {

                    }

                })
    }
}
