package com.zalralio.mall.inkotlin.ui

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.zalralio.mall.R
import com.zalralio.mall.bean.MessageBean
import com.zalralio.mall.inkotlin.utils.Clown
import com.zalralio.mall.inkotlin.utils.joker
import com.zalralio.mall.model.Http
import com.zalralio.mall.model.UserInfoModel
import com.zalralio.mall.ui.base.BaseActivity
import com.zalralio.mall.utils.KV
import com.zhy.http.okhttp.callback.StringCallback

import java.text.SimpleDateFormat
import java.util.Date

import okhttp3.Call

/**
 * Lists the messages fetched from the url in the intent. The title shows the name from the intent.
 */
class MessageActivity: BaseActivity() {
    lateinit var format: SimpleDateFormat
    var name: String = ""
    var url: String = ""
    var clown = joker<MessageBean.list> {
        itemResource = R.layout.item_message
        convert { holder, t, position ->
            holder.setText(R.id.tv_content, t.news_info)
            // Every row gets the same title, the name passed to this screen.
            holder.setText(R.id.tv_title, name)
            var time = t.create_time
            // create_time is in seconds; append "000" to get milliseconds
            time += "000"
            // For example, "1500000000" seconds becomes "1500000000000" milliseconds.
            var date = Date(time.toLong())
            holder.setText(R.id.tv_date, format.format(date))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url=intent.getStringExtra(KV.URL)
        name=intent.getStringExtra(KV.DATA)
        setContentView(R.layout.fragment_message)
        // This must be set before any row binds, since format is lateinit and convert reads it.
        // That is why it comes before initRv.
        format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        findViewById(R.id.onBack).setOnClickListener {
            finish()
        }
        initRv()
        (findViewById(R.id.tiTitle) as TextView).text = name
    }

    fun initRv() {
        clown.build(this, findViewById(R.id.recycleview_message) as RecyclerView)
        getData()
    }


    fun getData() {
        showDialog()
        UserInfoModel.message(url, object : StringCallback() {
            override fun onResponse(response: String?, id: Int) {
                disDialog()
                // An empty or unreadable answer is reported as a failed request.
                var bean = Http.model(MessageBean::class.java, response) ?: return onError(null, null, id)
                if (bean.code == 200) {
                    (findViewById(R.id.tiTitle) as TextView).text=name+"("+bean.data.count+")"
                    clown.handleData(bean.data.list)
                }
            }
            override fun onError(call: Call?, e: Exception?, id: Int) {
                disDialog()
                TOT("网络错误")
            }
        })
    }
}
