/*
 * Collects an advanced travel search (keyword, departure city, departure date and a price range)
 * and passes it to HighSearchResultActivity as Intent extras. On creation it sets up the click
 * handlers and the range seek bar listener, then posts to tourism_search to fill a tag cloud of
 * suggested keywords and a default departure city. The fetched SearchBean data is kept and handed
 * to PickCityActivity, and the city picked there comes back through onActivityResult. The fields
 * hold the current selections, which the listeners write and submit reads.
 */
package com.zalralio.mall.inkotlin.ui

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.DatePicker
import com.google.gson.Gson
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.adapter.ConfigTagBean
import com.zalralio.mall.inkotlin.adapter.GoodsConfigTagAdapter
import com.zalralio.mall.inkotlin.adapter.utils.RangeSeekBar
import com.zalralio.mall.inkotlin.bean.SearchBean
import com.zalralio.mall.inkotlin.utils.HOST
import com.zalralio.mall.inkotlin.utils.HomeTravelLocUtil
import com.zalralio.mall.model.HttpModel
import com.zalralio.mall.ui.base.BaseActivity
import com.zhy.http.okhttp.callback.StringCallback
import kotlinx.android.synthetic.main.ac_high_search.*
import okhttp3.Call
import java.util.Calendar
import java.util.HashMap

/**
 * Describe: 旅游 高级检索
 */
class HighSearchActivity : BaseActivity() {


    /**
     * Both prices stay 0 until the seek bar reports a change, so a search submitted without
     * touching it sends "0,0".
     */
    var highPrice = 0
    var lowPrice = 0
    var keyWord = ""
    var fromCity = ""
    /**
     * Stays empty unless a date is picked; submit does not require it.
     */
    var goDate = ""

    /**
     * Null until getBaseData succeeds, and pickCity forwards whatever value it holds at that
     * moment.
     */
    var data: SearchBean.SearhData? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_high_search)
        initClickEvent()
        initView()
    }


    private fun initView() {

        ahs_range.setOnRangeChangedListener(object : RangeSeekBar.OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float) {
                // toInt truncates the floats, so a left value of 199.7 becomes 199.
                lowPrice = leftValue.toInt()
                highPrice = rightValue.toInt()
                val price = "${lowPrice}元 - ${highPrice}元"
                ahs_tv_price.setText(price)
            }
        })
        // Called after the range listener is attached, so the request starts only once the view is
        // wired.
        getBaseData()
    }


    private fun initClickEvent() {
        ahs_iv_back.setOnClickListener({ finish() })
        ahs_tv_city.setOnClickListener({ pickCity() })
        ahs_tv_date.setOnClickListener({ pickDate() })
        ahs_submit.setOnClickListener({ submit() })
    }


    private fun submit() {
        keyWord = ahs_et_key_word.text.toString()
        // The keyword is checked first and then the city, and only one toast shows per tap; the
        // date is optional.
        if (keyWord.length == 0) {
            TOT("请输入关键字")
        } else if (fromCity.length == 0) {
            TOT("请选择出发城市")
        } else {

            var intent = Intent(this, HighSearchResultActivity::class.java)
            intent.putExtra("title", keyWord)
            intent.putExtra("start", fromCity)
            intent.putExtra("startDate", goDate)
            // The two bounds are packed into one string, e.g. low 100 and high 500 give "100,500".
            intent.putExtra("price", "$lowPrice,$highPrice")
            startActivity(intent)
        }
    }


    private fun pickDate() {
        //选择日期
        var calendar = Calendar.getInstance()
        var y = calendar[Calendar.YEAR]
        var m = calendar[Calendar.MONTH]
        var d = calendar[Calendar.DAY_OF_MONTH]
        DatePickerDialog(this, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                // DatePicker months are zero-based, hence the +1; there is no zero padding, so
                // month index 2 and day 5 end in "-3-5".
                goDate = "$year-${monthOfYear + 1}-$dayOfMonth"
                ahs_tv_date.setText(goDate)
            }

        }, y, m, d).show()
    }


    /**
     * 选择定位城市
     */
    private fun pickCity() {
        var intent = Intent(this, PickCityActivity::class.java)
        intent.putExtra("data", data)
        // onActivityResult does not check this request code or the result code.
        startActivityForResult(intent, 10)
    }


    /**
     * 获取基础数据
     */
    private fun getBaseData() {
        showDialog()
        val url = HOST.URL_TEST + "index.php/Mobile/Index/tourism_search.html?app=1";
        var hashMap = HashMap<String, String>()
        HttpModel
                .newInstance(url)
                .post(hashMap, object : StringCallback() {
                    override fun onResponse(data: String?, id: Int) {
                        disDialog()
                        var gson = Gson()
                        val bean = gson.fromJson<SearchBean>(data, SearchBean::class.java)
                        // When the bean is not successful, only the loading dialog is dismissed
                        // and the screen stays unfilled.
                        if (bean.isSuc()) {

                            val datas = ArrayList<ConfigTagBean>()
                            for (t in bean.data.data) {
                                datas.add(ConfigTagBean(t.title))
                            }
                            var adapter = GoodsConfigTagAdapter(this@HighSearchActivity, datas)
                            ahs_tag_cloud.adapter = adapter
                            ahs_tag_cloud.setItemClickListener({
                                // Tapping a tag overwrites both the keyword field and the edit
                                // text.
                                keyWord = adapter.getItem(it).text
                                ahs_et_key_word.setText(keyWord)
                            })

                            ahs_tv_city.setText(bean.data.city)
                            fromCity = bean.data.city
                            // A non-empty HomeTravelLocUtil.SELECTED_CITY overrides the city
                            // returned by the server.
                            if (HomeTravelLocUtil.SELECTED_CITY != "") {
                                ahs_tv_city.setText(HomeTravelLocUtil.SELECTED_CITY)
                                fromCity = HomeTravelLocUtil.SELECTED_CITY
                            }
                            this@HighSearchActivity.data = bean.data
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        disDialog()
                    }
                })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-null result Intent replaces the city, and fromCity is read back from the
        // TextView so the two stay the same.
        data?.let {
            ahs_tv_city.setText(data.getStringExtra("loc"))
            fromCity = ahs_tv_city.text.toString()
        }
    }


}
