/*
 * Shows one logistics record for a gift application, fetched through PsrRemote from api.php with
 * action wuliu_gift. The init method must assign psr before getData is called, because the result
 * callback it registers fills the views through logisticsInfo. A non-"0" next_id wires the "next"
 * control to fetch that record, so the user can step through a chain of records on the same
 * screen. Errors show a toast and hide the "next" control.
 */
package com.zalralio.mall.inkotlin.ui

import com.bumptech.glide.Glide
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.base.KBaseActivity
import com.zalralio.mall.inkotlin.bean.LogisticsBean
import com.zalralio.mall.utils.UserCenter
import com.cyrolin.kuk.presenter.DataResult
import com.cyrolin.kuk.presenter.PsrRemote

import kotlinx.android.synthetic.main.activity_logistics.*

import java.text.SimpleDateFormat
import java.util.Date

class LogisticsActivity : KBaseActivity() {
    override fun bindLayout(): Int = R.layout.activity_logistics

    override fun bindId() {
    }

    override fun init() {
        initToolBar("物流信息")
        psr = PsrRemote(object :DataResult{
            override fun dataErr(tag: String, err: String) {
                TOT("没有物流信息")
                disDialog()
                al_tv_next.hide()
            }

            override fun resultData(tag: String, d: Any?) {
                disDialog()
                if (d is LogisticsBean) {
                    // Throws if the parsed bean has no data block, even though the request
                    // succeeded.
                    logisticsInfo(d.data!!)
                }
            }
        })

        getData()
    }

    fun logisticsInfo(data: LogisticsBean.Data) {
        al_tv_num.text = "申请序号：${data.id}"
        al_tv_goods_name.text = data.title
        Glide.with(this).load("http://shop.example/Public/${data.pic_url}").into(al_img_goods_img)
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        al_tv_logistics.text = data.wuliu_context
        al_tv_logistics_time.text = data.wuliu_time
        al_tv_consignee.text = "申请人：${data.realname} ${data.mobile}"
        al_tv_consignee_addres.text = data.addr
        // "0" marks the end of the chain and is also getData's default, which loads the first
        // record.
        if (data.next_id != "0") {
            al_tv_next.setOnClickListener {
                // Each tap replaces the whole display with the next record, and the listener is
                // set again for that record's own next_id.
                getData(data.next_id)
            }
        } else {
            al_tv_next.hide()
        }

        // create_time is in seconds; append "000" to get milliseconds
        al_tv_time.text = "申请时间：${format.format(Date("${data.create_time}000".toLong()))}"
    }
    /**
     * Assigned in init; calling getData before init throws UninitializedPropertyAccessException.
     */
    lateinit var psr : PsrRemote
    fun getData(nextid: String = "0") {
        psr.post(LogisticsBean::class.java, addHost("api.php"), listOf(
                "action" to "wuliu_gift",
                "user_id" to UserCenter.getInstance().getCurrentUserId(),
                "next_id" to nextid
        ))
        // Dismissed by either callback, whether the request succeeds or fails.
        showDialog()
    }
}
