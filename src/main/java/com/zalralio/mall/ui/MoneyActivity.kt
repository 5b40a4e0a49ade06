/*
 * Runs checkout for one order and reports the outcome to the launching screen through setResult.
 * Order number, price and title come from intent extras, and a radio group picks one of four
 * channels. Alipay, WeChat and UnionPay first fetch server-signed order data through UserInfoModel
 * and then hand it to their SDK, while the fourth channel opens ZhaoHangActivity and then asks the
 * server whether the order was paid. Outcomes come back by separate routes: mHandler for Alipay,
 * the static WXPayEntryActivity.PAY_STATE read in onResume for WeChat, onActivityResult for
 * UnionPay and ZhaoHang, and resultData/dataErr for server queries. Every success ends in
 * paySucceed, and failures open setCanotPayDialog.
 */
package com.zalralio.mall.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.alipay.sdk.app.PayTask
import com.tencent.mm.sdk.modelpay.PayReq
import com.tencent.mm.sdk.openapi.IWXAPI
import com.tencent.mm.sdk.openapi.WXAPIFactory
import com.unionpay.UPPayAssistEx
import com.zalralio.mall.MyApp
import com.zalralio.mall.R
import com.zalralio.mall.bean.CheckPayBean
import com.zalralio.mall.bean.PayRequestBean
import com.zalralio.mall.bean.PayResult
import com.zalralio.mall.bean.UpPayRequestBean
import com.zalralio.mall.bean.WeixinPayBean
import com.zalralio.mall.event.MsgEvent
import com.zalralio.mall.inkotlin.base.KBaseActivity
import com.zalralio.mall.inkotlin.bean.PayTypeBean
import com.zalralio.mall.model.Http
import com.zalralio.mall.model.UserInfoModel
import com.zalralio.mall.utils.UserCenter
import com.zalralio.mall.wxapi.WXPayEntryActivity
import com.cyrolin.kuk.presenter.DataResult
import com.cyrolin.kuk.presenter.PsrRemote
import com.zhy.http.okhttp.callback.StringCallback

import java.io.Serializable

import okhttp3.Call

import org.greenrobot.eventbus.EventBus

/**
 * PsrRemote(this) delivers server replies to resultData or dataErr, and the tag given to psr.post
 * tells which request answered.
 */
class MoneyActivity : KBaseActivity(), DataResult {
    /**
     * Every failed request closes the loading dialog. Only the "zh" payment check also records
     * RESULT_CANCELED and closes the screen.
     */
    override fun dataErr(tag: String, err: String) {
        disDialog()
        TOT("网络错误")
        when (tag) {
            "zh" -> {
                payFaild()
                finish()
            }
        }
    }

    override fun resultData(tag: String, d: Any?) {
        disDialog()
        when (tag) {
            "zh" -> {
                // "zh" answers confirmZhaoHangPayState. A pay_status of "1" counts as paid and any
                // other value as failed. A reply of another type is ignored, and the screen stays
                // open.
                if (d is CheckPayBean) {
                    if (d.data.pay_status == "1") {
                        paySucceed()
                    } else {
                        TOT("支付失败")
                        setCanotPayDialog()
                    }
                }
            }
            "limit" -> {
                if (d is PayTypeBean) {
                    // "limit" answers the goods or tour request sent from init. Only the first
                    // element's pay_type is read, so data must be non-null and non-empty.
                    val link = d.data!!
                    var t = link[0].pay_type.toInt()
                    // Only the allowed pay type stays visible and gets checked
                    if (t != 0) {
                        // For example, pay_type "2" gives t=2, which checks ids[3] (R.id.wechat)
                        // and hides the pairs for i=1, 3 and 4. A t of 0 keeps all four channels,
                        // and any value above 4 hides all four.
                        for (i in 1..4) {
                            if (i == t) {
                                (getView(ids[i * 2 - 1]) as RadioButton).isChecked = true
                            } else {
                                hide(ids[i * 2 - 2])
                                hide(ids[i * 2 - 1])
                            }
                        }
                    }

                }
            }
        }

    }

    /**
     * These are set in init from intent extras, so the num, price and title extras must be
     * supplied. The submit handlers read num and price.
     */
    lateinit var ti: String
    lateinit var price: String
    lateinit var rg: RadioGroup
    lateinit var psr: PsrRemote
    lateinit var num: String
    /**
     * Holds two ids per channel in the order Alipay, WeChat, UnionPay, ZhaoHang. The even index is
     * the companion view and the odd index is the radio button, so channel i uses ids[2i-2] and
     * ids[2i-1].
     */
    val ids = intArrayOf(R.id.am_tv_pay_zfb, R.id.zhifu,  R.id.am_tv_pay_wechat, R.id.wechat, R.id.am_tv_pay_yl, R.id.yinglian, R.id.am_tv_pay_zhaohang, R.id.zhaohang)
    override fun bindLayout(): Int {
        return R.layout.activity_money
    }

    override fun bindId() {
        rg = getView(R.id.rg) as RadioGroup
        getView<View>(R.id.submit).setOnClickListener {

            // The checked radio button picks the channel. With nothing checked, no branch matches
            // and the click does nothing.
            when (rg.checkedRadioButtonId) {
                R.id.wechat -> {//微信支付
                    UserInfoModel.weixinPay(weixinCallBack, num, price, "2")
                }
                R.id.zhifu -> {//支付宝支付
                    UserInfoModel.pay(payCallBack, num, price, ti)
                }
                R.id.yinglian -> {//银联支付
                    UserInfoModel.upPay(upPayCallBack, num, price)
                }
                R.id.zhaohang -> {//招行支付
                    zhaoHang()
                }
            }
        }
    }

    override fun init() {
        initToolBar("支付")
        psr = PsrRemote(this)
        num = intent.getStringExtra("num")
        price = intent.getStringExtra("price")
        ti = intent.getStringExtra("title")
        setText(R.id.submit, "确认支付￥$price")
        // For buyvip the last pair (the ZhaoHang channel) is hidden, and no allowed-pay-type
        // lookup is made.
        if (intent.getBooleanExtra("buyvip", false)) {
            hide(ids[6])
            hide(ids[7])
        } else {
            val goodsid = intent.getStringExtra("goodsid")
            // Without goodsid, no request is sent and all four channels stay visible.
            if (goodsid == null) {
                "ych".dLog("null")
            } else {
                "ych".dLog(goodsid)
                // isgoods defaults to true, so only an explicit false queries tour.php. Both
                // requests use the tag "limit", and the dialog shown here is closed in resultData
                // or dataErr.
                if (intent.getBooleanExtra("isgoods", true)) {
                    psr.post(PayTypeBean::class.java, addHost("goods.php"), listOf(Pair("action", "goods_details"), Pair("id", goodsid), Pair("user_id", UserCenter.getInstance().currentUserId)), "limit")
                } else {
                    psr.post(PayTypeBean::class.java, addHost("tour.php"), listOf(Pair("action", "tour_synopsis"), Pair("id", goodsid), Pair("user_id", UserCenter.getInstance().currentUserId)), "limit")
                }
                showDialog()
            }
        }
    }

    /*支付宝--------------------*/
    val payCallBack: StringCallback = object : StringCallback() {
        override fun onError(call: Call, e: Exception, id: Int) {
            TOT("网络连接失败")
        }

        override fun onResponse(response: String, id: Int) {
            val bean = Http.model(PayRequestBean::class.java, response)
            // A code other than "200" is dropped without any message.
            if (bean!!.code == "200") {
                payInerface(bean.data)
            }
        }
    }

    val SDK_PAY_FLAG = 1
    val SDK_AUTH_FLAG = 2
    /**
     * Handler() binds to the thread that builds the activity. Results sent from payInerface's
     * worker thread are therefore handled there.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.result// 同步返回需要验证的信息

                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySucceed()
                    } else {
                        TOT("支付失败")
                        setCanotPayDialog()
                    }
                }
            }
        }
    }

    private fun payInerface(orderInfo: String) {
        // payV2 runs on a new thread, and its result map comes back through mHandler with what =
        // SDK_PAY_FLAG.
        val payRunnable = Runnable {
            val alipay = PayTask(this@MoneyActivity)
            val result = alipay.payV2(orderInfo, true)

            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /*支付宝----------------------*/

    /*微信----------------------*/
    var api: IWXAPI? = null

    private val weixinCallBack = object : StringCallback() {
        override fun onError(call: Call, e: Exception, id: Int) {
            TOT("网络连接失败")
        }

        override fun onResponse(response: String, id: Int) {
            // A parse error or a null bean lands in the catch block. A non-"200" code shows the
            // server's message instead.
            try {
                val bean = Http.model(WeixinPayBean::class.java, response)
                if (bean!!.code == "200") {
                    payWeixin(bean.data)
                } else {
                    TOT(bean.message)
                }
            } catch (e: Exception) {
                TOT("支付失败，订单已失效")
            }
        }
    }

    fun payWeixin(data: WeixinPayBean.WeixinPayData) {
        // The API is created and registered with the appid from the server reply. Every PayReq
        // field except packageValue is copied from that reply.
        api = WXAPIFactory.createWXAPI(this, data.appid, false)
        api?.registerApp(data.appid)

        val req = PayReq()
        req.appId = data.appid
        req.partnerId = data.partnerid
        req.prepayId = data.prepayid
        req.packageValue = "Sign=WXPay"//固定值
        req.nonceStr = data.noncestr
        req.sign = data.sign
        req.timeStamp = data.timestamp
        TOT("正在调起支付")
        api?.sendReq(req)
        // Marks that a WeChat outcome is pending, so that onResume checks PAY_STATE.
        MyApp.isPayActivity = true
    }

    override fun onResume() {
        super.onResume()
        // PAY_STATE is shared static state written outside this class. "00" leads to success, "02"
        // to failure and "03" to cancel, and each handled value is reset to "01" so a later resume
        // does not repeat it. The pending flag is cleared even when no state matched.
        if (MyApp.isPayActivity) {
            if (WXPayEntryActivity.PAY_STATE === "00") {
                paySucceed()
                WXPayEntryActivity.PAY_STATE = "01"
        } else if (WXPayEntryActivity.PAY_STATE === "02") {
            TOT("支付失败")
            WXPayEntryActivity.PAY_STATE = "01"
            setCanotPayDialog()
        } else if (WXPayEntryActivity.PAY_STATE === "03") {
            TOT("取消支付")
            WXPayEntryActivity.PAY_STATE = "01"
            setCanotPayDialog()
        }
            MyApp.isPayActivity = false
        }
    }
    /*微信------------------------------*/

    /*招商----------------------*/
    fun zhaoHang() {
        // num and price are Strings, which are also Serializable, so each is stored by putString
        // and then again by putSerializable under the same key.
        val map: Map<String, Any>? = mapOf("num" to num, "price" to price)
        val i = Intent(this, ZhaoHangActivity::class.java)
        map?.let {
            val b = Bundle()
            for ((k, v) in it) {
                if (v is String) {
                    b.putString(k, v)
                }
                if (v is Boolean) {
                    b.putBoolean(k, v)
                }
                if (v is Int) {
                    b.putInt(k, v)
                }
                if (v is Double) {
                    b.putDouble(k, v)
                }
                if (v is Serializable) {
                    b.putSerializable(k, v)
                }
            }
            i.putExtras(b)
        }
        // The request code 1024 is how onActivityResult recognises a return from ZhaoHangActivity.
        startActivityForResult(i, 1024)
    }

    /**
     * The resultCode from ZhaoHangActivity is not read. Payment is instead confirmed by the
     * api.php check_pay query for this order number, answered under tag "zh".
     */
    fun confirmZhaoHangPayState() {
        psr.post(CheckPayBean::class.java, addHost("api.php"), listOf(Pair("action", "check_pay"), Pair("orders_num", num)), "zh")
        showDialog()
    }
    /*招商----------------------*/

    /*银联--------------------*/
    private val TN_URL_01 = "http://101.231.204.84:8091/sim/getacptn"
    private val mMode = "00"

    var upPayCallBack: StringCallback = object : StringCallback() {
        override fun onError(call: Call, e: Exception, id: Int) {
            TOT("请求失败")
        }

        override fun onResponse(response: String, id: Int) {
            val bean = Http.model(UpPayRequestBean::class.java, response)
            // The returned tn starts the UnionPay SDK. A null tn or a non-"200" code does nothing.
            if (bean!!.code == "200") {
                payUpPay(bean.data.tn)
            }
        }
    }

    private fun payUpPay(tn: String?) {
        tn?.let { UPPayAssistEx.startPay(this, null, null, tn, mMode) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A return from request 1024 always triggers the server check. Any other return with data
        // is treated as the UnionPay result. MsgEvent(0, 1) is posted for every outcome, and
        // pay_result is then compared case-insensitively, so an unmatched value changes nothing.
        if (requestCode == 1024) {
            confirmZhaoHangPayState()
        } else if (data != null) {
            val str = data.extras!!.getString("pay_result")
            EventBus.getDefault().post(MsgEvent(0, 1))
            when {
                str == null -> throw NullPointerException()
                str.equals("success", true) -> paySucceed()
                str.equals("fail", true) -> {
                    TOT("支付失败！")
                    setCanotPayDialog()
                }
                str.equals("cancel", true) -> {
                    TOT("用户取消了支付！")
                    setCanotPayDialog()
                }
            }
        }
    }

    private fun setCanotPayDialog() {
        // Confirming the dialog finishes the activity without calling setResult here. The caller
        // therefore gets whatever result was set last, or RESULT_CANCELED if none was set.
        val dialog = AlertDialog.Builder(this).setTitle("提示")
                .setMessage("支付失败请重新支付")
                .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                        finish()
                    }
                }).create()
        dialog.show()
    }

    /*银联----------------------------*/
    fun paySucceed() {
        TOT("支付成功！")
        // The result is set before finish so that the caller's onActivityResult sees success.
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun payFaild() {
        // Only records the cancel result. Closing the screen is left to the back press, the
        // toolbar or dataErr.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onBackPressed() {
        // Both ways of leaving by navigation mark the payment as canceled before closing.
        payFaild()
        super.onBackPressed()
    }

    override fun toolBarNavigationClick() {
        payFaild()
        super.toolBarNavigationClick()
    }
}
