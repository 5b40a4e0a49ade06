/*
 * Shows a list of cities with a letter bar for quick scrolling, fetched from the server. onCreate
 * wires the back button and letter bar, then requests the city list. The reply is parsed and
 * passed to initData, which records where each letter's group starts and inserts a header row at
 * the top. The header holds hot city titles and the current location, taken from the
 * SearchBean.SearhData passed in the intent under "data".
 */
package com.zalralio.mall.inkotlin.ui

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.bean.City
import com.zalralio.mall.inkotlin.bean.RemoteCity
import com.zalralio.mall.inkotlin.bean.SearchBean
import com.zalralio.mall.inkotlin.utils.HOST
import com.zalralio.mall.inkotlin.utils.joker
import com.zalralio.mall.ui.base.BaseActivity
import com.zalralio.mall.model.Http
import com.zalralio.mall.model.HttpModel
import com.cyrolin.tibetancalendar.utils.QuicLocationBar
import com.zhy.http.okhttp.callback.StringCallback
import kotlinx.android.synthetic.main.ac_pick_city.*
import okhttp3.Call

class PickCityActivity : BaseActivity(), QuicLocationBar.OnTouchLetterChangedListener {
    /**
     * Adapter helper with two row kinds registered in order, so index 0 is CityHeader and index 1
     * is CityItem; initData relies on that index.
     */
    val clown = joker<City> {
        addItem(CityHeader())//偶是有标签的~
        addItem(CityItem())//偶是有稍微有点复杂的~
    }
    /**
     * Maps each city sort value to the position of its first city in the server list, counted
     * before the header row is inserted.
     */
    val aIndex = HashMap<String, Int>()
    var cityData: ArrayList<City>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_pick_city)
        initClickEvent()
        initView()
        getCityData()
    }

    fun getCityData() {
        showDialog()
        val url = HOST.URL_TEST + "index.php/Home/flight/getAirCity"
        // Posts with an empty parameter map, so the endpoint returns its full city list.
        HttpModel.newInstance(url).post(HashMap<String, String>(), object : StringCallback() {
            override fun onResponse(response: String?, id: Int) {
                disDialog()
                // An empty or unreadable answer is reported as a failed request.
                val remoteCity = Http.model(RemoteCity::class.java, response) ?: return onError(null, null, id)
                initData(remoteCity.covertToCity())
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                disDialog()
                TOT("网络错误")
            }
        })
    }

    fun initData(datas: List<City>) {
        cityData = datas as ArrayList<City>
        var i = 0
        // A sort value is recorded only where it differs from the previous city's. For sorts A, A,
        // B this gives A→0 and B→2, assuming the server list is already grouped by sort.
        for (city in datas) {
            val curSort = city.sort
            val prevSort = if (i == 0) "" else datas.get(i - 1).sort
            if (curSort != prevSort) {
                aIndex.put(curSort, i)//将a-z下标存入hashmap
            }
            i++
        }
        var c = City()
        c.isHeader = true
        val searhData = intent.getSerializableExtra("data") as SearchBean.SearhData
        val hots = ArrayList<String>()
        for (address in searhData.address) {
            hots.add(address.title)
        }
        c.hotCitys = hots
        c.loc = searhData.city
        // Inserting the header at position 0 shifts every city down by one, after aIndex was
        // built.
        cityData!!.add(0, c)

        (clown.mItemLists[1] as CityItem).setData(cityData!!)

        clown.build(this, this.findViewById<RecyclerView>(R.id.apc_rv))
        clown.handleData(cityData!!)

    }

    fun initClickEvent() {
        apc_iv_back.setOnClickListener {
            finish()
        }
    }

    fun initView() {
        apc_bar.setOnTouchLitterChangedListener(this)
        apc_bar.setTextDialog(apc_tv_dialog)
    }

    override fun touchLetterChanged(s: String) {
        if ("#" == s) {
            apc_rv.scrollToPosition(0)
        }
        // Adding 1 makes up for the header row. In the example above, B was indexed at 2 but sits
        // at position 3.
        var position: Int? = aIndex[s]
        if (null != position) {
            apc_rv.scrollToPosition(position + 1)
        }
    }
}
