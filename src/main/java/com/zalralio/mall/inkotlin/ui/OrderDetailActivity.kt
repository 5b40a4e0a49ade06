/*
 * Shows one order fetched from the server and offers the actions its status allows. init reads the
 * order id and the "num" extra and calls getData, which shows both action buttons, posts an
 * "order_detail" request through PsrRemote and opens a progress dialog. resultData closes the
 * dialog and hands the first data entry to initData, which fills the text fields, sets button
 * labels and handlers by orders_status, and binds the goods list through Poseidon with a layout
 * chosen by order_type. When cancellation, receipt confirmation or a launched screen succeeds, a
 * RefundEvent is posted and the screen either closes or reloads through getData.
 */
package com.zalralio.mall.inkotlin.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.socks.library.KLog
import com.zalralio.mall.R
import com.zalralio.mall.bean.ParentBean
import com.zalralio.mall.event.RefundEvent
import com.zalralio.mall.huanxin.LoginActivity
import com.zalralio.mall.inkotlin.base.KBaseActivity
import com.zalralio.mall.inkotlin.bean.OrderDetailBean
import com.zalralio.mall.model.Http
import com.zalralio.mall.model.UserInfoModel
import com.zalralio.mall.ui.ContainerActivity
import com.zalralio.mall.ui.MoneyActivity
import com.zalralio.mall.inkotlin.utils.DividerItemDecoration
import com.zalralio.yingfei.superwrapper.Poseidon
import com.cyrolin.kuk.presenter.DataResult
import com.cyrolin.kuk.presenter.PsrRemote
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import java.text.SimpleDateFormat

/**
 * Request results come back through DataResult: resultData on success and dataErr on failure, each
 * with the tag given to the request.
 */
class OrderDetailActivity : KBaseActivity(),DataResult{
    /**
     * Closes the progress dialog that getData opened, then shows the server or network error
     * through TOT.
     */
    override fun dataErr(tag: String, err: String) {
        disDialog()
        TOT(err)
    }

    override fun resultData(tag: String, d: Any?) {
        disDialog()
        // Only the "info" tag from getData is handled. The `!!` and `[0]` throw if data is null or
        // empty, and any entries after the first are ignored.
        if(tag == "info" && d is OrderDetailBean){
            initData(d.data!![0])
        }
    }

    /**
     * Of these keys, only ID is read in this class. The "num" extra is read by its literal name.
     */
    companion object {
        val IS_MALL = "ismall"
        val ID = "orders_id"
        val TYPE = "type"
        val TYPE_NAME = "type_name"
    }

    lateinit var ao_mail_loc: TextView
    lateinit var ao_mail_time: TextView
    lateinit var ao_target_info: TextView
    lateinit var ao_target_address: TextView

    lateinit var ao_order_num: TextView
    lateinit var ao_order_goods: RecyclerView

    lateinit var ao_price_sum: TextView
    lateinit var ao_jifen: TextView
    lateinit var ao_price_atlast: TextView
    lateinit var ao_order_time: TextView
    lateinit var ao_freight: TextView

    lateinit var ao_call_help: TextView


    /**
     * A new Poseidon is created on every initData call, so each reload binds the list again from
     * scratch.
     */
    lateinit var god: Poseidon<OrderDetailBean.Stuff>
    lateinit var psr: PsrRemote

    lateinit var left: TextView
    lateinit var right: TextView

    /**
     * Holds the orders_id extra. It is sent in the detail request, the payment extras and the
     * return-record screen.
     */
    var id = ""


    override fun bindLayout(): Int {
        return R.layout.activity_order_detail
    }

    override fun bindId() {
        ao_mail_loc = getView(R.id.ao_mail_loc) as TextView
        ao_mail_time = getView(R.id.ao_mail_time) as TextView
        ao_target_info = getView(R.id.ao_target_info) as TextView
        ao_target_address = getView(R.id.ao_target_address) as TextView

        ao_order_num = getView(R.id.ao_order_num) as TextView
        ao_order_goods = getView(R.id.ao_order_goods) as RecyclerView
        ao_order_goods.setNestedScrollingEnabled(false)

        ao_price_sum = getView(R.id.ao_price_sum) as TextView
        ao_jifen = getView(R.id.ao_jifen) as TextView
        ao_price_atlast = getView(R.id.ao_price_atlast) as TextView
        ao_order_time = getView(R.id.ao_order_time) as TextView
        ao_call_help = getView(R.id.ao_call_help) as TextView

        left = getView(R.id.ao_btn1) as TextView
        right = getView(R.id.ao_btn_2) as TextView
        ao_freight = getView(R.id.ao_freight) as TextView
    }

    override fun init() {
        id = intent.getStringExtra(ID)
        // num is a second order key, kept apart from id. It is used for cancelling, logistics and
        // confirming receipt.
        num = intent.getStringExtra("num")
        getData()
    }

    fun getData() {

        // Each refresh makes both buttons visible again, so a state hidden by an earlier load does
        // not carry over. Each status then sets or hides them.
        left.show()
        right.show()

        // A new PsrRemote is made on each refresh, with this activity as the receiver of its
        // result.
        psr = PsrRemote(this)

        // The "info" tag must match the check in resultData, or the response is dropped without
        // updating the screen.
        psr.post(OrderDetailBean::class.java, addHost("goods.php")
                , listOf("action" to "order_detail", "orders_id" to id)
                , "info")

        initToolBar("订单详情")

        // The dialog is closed in either resultData or dataErr, whichever the request ends with.
        showDialog()

    }

    fun initData(d: OrderDetailBean.Data) {

        // The pattern uses the device's default time zone and locale.
        var fmat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        var fr: Double = 0.0
        try {
            fr = d.yunfei.toDouble()
        } catch (e: Exception) {

        }
        ao_order_num.text = "订单号：" + d.orders_num
        ao_price_sum.text = "￥" + (d.price_sum.toDouble() + d.use_jf_currency.toDouble() + d.use_jf_limit.toDouble())
        ao_price_atlast.text = "￥" + d.price_sum.toDouble()
        ao_freight.text = "￥" + d.yunfei
        ao_jifen.text = (d.use_jf_currency.toDouble() + d.use_jf_limit.toDouble()).toString()
        // create_time is given in seconds, and appending "000" turns it into milliseconds. For
        // example, "1500000000" becomes 1500000000000L.
        ao_order_time.text = "下单时间：" + fmat.format((d.create_time + "000").toLong())


        // The help link opens LoginActivity with message_to set to 1.
        ao_call_help.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java).putExtra("message_to", 1))
        }
        // One divider decoration is shared by both list layouts below.
        var deco = DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST, R.color.line, 0.5f, 16)


        god = Poseidon(this)

        // type and pays are captured by the goods item binder below, so each row sees the status
        // of this load. toInt throws if the status is not numeric.
        var type = d.orders_status.toInt()
        var pays = d.pay_status

        // The when yields the label for ao_type_name. Status 0 with pay_status other than "0"
        // shows as awaiting shipment. Statuses 1, 6, 7 and any other unlisted value hide both
        // buttons and leave the label empty.
        var status = when (type) {
            0 -> {
                if (d.pay_status == "0") {
                    left.text = "取消订单"
                    right.text = "立刻付款"

                    left.setOnClickListener {
                        // Cancelling sends num, not id. The reply is handled by cancelCallBack.
                        UserInfoModel.cancelOrder(cancelCallBack, num)
                    }

                    right.setOnClickListener {
                        // Uses the first item's goods_id. This throws if order_detail is null or
                        // empty.
                        val goodsid = d.order_detail!![0].goods_id
                        // isgoods is true only when order_type is "0". The loop copies each value
                        // into the Bundle by type. Strings and Booleans are also Serializable, so
                        // the last check puts them again under the same key with the same value.
                        val map = mapOf<String, Any>("num" to d.orders_num, "price" to d.price_sum, "title" to "shangpin",
                                "orders_id" to id, "isgoods" to (d.order_type == "0"), "goodsid" to goodsid)
                        val intent = Intent(this, MoneyActivity::class.java)
                        val b = Bundle()
                        for ((k, v) in map) {
                            if (v is String) b.putString(k, v)
                            if (v is Boolean) b.putBoolean(k, v)
                            if (v is Int) b.putInt(k, v)
                            if (v is Double) b.putDouble(k, v)
                            if (v is Serializable) b.putSerializable(k, v)
                        }
                        intent.putExtras(b)
                        // Request code 1. onActivityResult reloads the order whatever the result
                        // is.
                        startActivityForResult(intent, 1)
                    }

                    "待付款"
                } else {
                    left.hide()
                    right.hide()

                    "待发货"
                }
            }
            // Statuses 2 and 3 share the same buttons and handlers. Only the status label differs.
            2, 3 -> {
                left.text = "查看物流"
                right.text = "确认收货"

                left.setOnClickListener { goLogisticsFragment(num) }

                // The receipt confirmation is keyed by num.
                right.setOnClickListener { inputPassword(num) }


                if (type == 2) "已发货" else "已签收"
            }
            4 -> {

                left.hide()

                right.text = "退货记录"

                // The return record is keyed by id, unlike logistics, which uses num.
                right.setOnClickListener { goFragmentSalesReturnRecord(id) }

                "已申请退货"
            }
            5 -> {
                left.hide()
                right.hide()
                "已完成"
            }
            8 -> {
                left.hide()
                right.hide()
                "已允许退货"
            }
            else -> {
                left.hide()
                right.hide()
                ""
            }
        }

        setText(R.id.ao_type_name, status)


        // With order_type "0", the shipping and address fields and the item_order_goods layout are
        // used. Any other type hides ao_mall_info and uses item_order_travel.
        if (d.order_type == "0") {

            setText(R.id.ao_mail_loc, d.kuaidi_new_status)
            setText(R.id.ao_mail_time, d.kuaidi_time)

            setText(R.id.ao_target_info, "收货人：" + d.realname + "    " + d.mobile)
            setText(R.id.ao_target_address, d.user_address)

            // Inside the binder, d shadows the outer order and refers to one OrderDetailBean.Stuff
            // row.
            god.drown(ao_order_goods)
                    .defalutItemRes(R.layout.item_order_goods) { v, d, p ->

                        var refund = v.getView<TextView>(R.id.refund)

                        KLog.i("ych", "$type/$pays")

                        // The return button is hidden for an unpaid status-0 order or a status-5
                        // order. For example, type 2 with pays "1" shows it.
                        if ((type == 0 && pays == "0") || type == 5) {
                            refund.visibility = View.GONE
                        } else {
                            refund.visibility = View.VISIBLE
                        }

                        var shopNum = d.goods_num.toInt()

                        // A row with no quantity left never shows the button, whatever the status.
                        // For example, goods_num "0" hides it even at type 2.
                        if (shopNum <= 0) {
                            refund.visibility = View.GONE
                        }

                        // Status "0", "1" or "2" shows a fixed label and disables the button on a
                        // gray background. Any other value restores the enabled green button. Both
                        // branches set text, enabled state and background so that a reused row
                        // view does not keep the previous row's state.
                        if (d.recycle_status == "0" || d.recycle_status == "1" || d.recycle_status == "2") {

                            refund.text = when (d.recycle_status) {
                                "0" -> "退货处理中"
                                "1" -> "已同意"
                                "2" -> "已拒绝"
                                else -> ""
                            }

                            refund.isEnabled = false
                            refund.setBackgroundResource(R.drawable.shape_gray)
                        } else {
                            refund.text = "申请退货"
                            refund.isEnabled = true
                            refund.setBackgroundResource(R.drawable.shape_green_dark_5dp)
                        }
                        refund.setOnClickListener {
                            // goods_num is checked again at click time before the return screen
                            // opens.
                            if (d.goods_num.toInt() <= 0) {
                                TOT("已经没有可以退货的商品了")
                            } else
                                goFragmentSalesReturn(d.pic_url, d.goods_title, d.id, d.goods_num)
                        }

                        // Buy-again and a tap on the whole row do the same thing: close this
                        // screen and post a RefundEvent with isTo true and the row's goods_id.
                        v.setOnClickListener(R.id.buy_again, {
                            finish()
                            var ev = RefundEvent(true)
                            ev.isTo = true
                            ev.id = d.goods_id
                            EventBus.getDefault().post(ev)
                        })

                        v.convertView.setOnClickListener {
                            finish()
                            var ev = RefundEvent(true)
                            ev.id = d.goods_id
                            ev.isTo = true
                            EventBus.getDefault().post(ev)
                        }

                        // Glide is bound to this activity, so image loads are tied to its
                        // lifecycle.
                        Glide.with(this).load(d.pic_url).into(v.getView<ImageView>(R.id.io_img))
                        v.setText(R.id.name, d.goods_title)
                        v.setText(R.id.taocan, "套餐：" + d.taocan_name)
                        v.setText(R.id.num, "x" + d.goods_num)

                    }
                    .divideList(deco)

            // Feeds the order's items to the list set up above.
            god.merge(d.order_detail)
        } else {

            hide(R.id.ao_mall_info)

            god.drown(ao_order_goods)
                    .defalutItemRes(R.layout.item_order_travel) { v, d, p ->
                        Glide.with(this).load(d.pic_url).into(v.getView<ImageView>(R.id.io_img))


                        v.setText(R.id.name, d.goods_title)
                        v.setText(R.id.date, "出发日期：" + d.chufa_date)

                        v.setText(R.id.num, "x" + d.goods_num)
                        v.setText(R.id.num_child, "x" + d.goods_num_et)

                        v.setText(R.id.price, "￥" + d.chufa_price)
                        v.setText(R.id.price_child, "￥" + d.chufa_price_et)

                        // Same as the goods rows, but the event also carries isMall set to false.
                        v.setOnClickListener(R.id.buy_again, {
                            finish()
                            var ev = RefundEvent(true)
                            ev.id = d.goods_id
                            ev.isMall = false
                            ev.isTo = true
                            EventBus.getDefault().post(ev)
                        })

                        v.convertView.setOnClickListener {
                            finish()
                            var ev = RefundEvent(true)
                            ev.id = d.goods_id
                            ev.isMall = false
                            ev.isTo = true
                            EventBus.getDefault().post(ev)
                        }

                    }
                    .divideList(deco)

            god.merge(d.order_detail)
        }

    }

    /**
     * Handles the receipt-confirmation reply. On code "200" it posts a RefundEvent and reloads the
     * order, so the buttons follow the new status.
     */
    var getShopCallBack = object : StringCallback() {
        override fun onError(call: Call, e: Exception, id: Int) {
            TOT("网络链接失败")
        }

        override fun onResponse(response: String, id: Int) {
            var bean = Http.model(ParentBean::class.java, response) ?: return TOT("网络链接失败")
            // An empty or unreadable answer shows the network failure. The server message is shown
            // whether or not the code is "200".
            if (bean.code == "200") {
                EventBus.getDefault().post(RefundEvent(true))
                getData()

            }
            TOT(bean.message)
        }
    }

    /**
     * Handles the cancellation reply. A parse failure or network error shows the network message.
     * On code "200" it posts a RefundEvent and closes the screen. The server message is shown in
     * every parsed case.
     */
    internal var cancelCallBack = object : StringCallback() {
        override fun onError(call: Call, e: Exception, id: Int) {
            TOT("网络链接失败")
        }

        override fun onResponse(response: String, id: Int) {
            var bean = Http.model(ParentBean::class.java, response) ?: return TOT("网络链接失败")
            if (bean.code == "200") {
                EventBus.getDefault().post(RefundEvent(true))

                finish()
            }
            TOT(bean.message)
        }
    }

    /**
     * Starts as "" when the activity is built and is overwritten in init before any handler can
     * use it.
     */
    var num = ""

    /**
     * The parameter receives num. Input is masked. Empty input only shows a message and sends
     * nothing. Otherwise the second, confirming dialog opens.
     */
    private fun inputPassword(id: String) {

        var etInput = EditText(this)
        etInput.transformationMethod = PasswordTransformationMethod.getInstance()


        var dialog = AlertDialog.Builder(this)
                .setTitle("请输入账号密码")
                .setView(etInput)
                .setPositiveButton("确定") { dialog, which ->

                    var input = etInput.text.toString()

                    if (!TextUtils.isEmpty(input)) {
                        confirmGetGood(id, input)

                        // The keyboard is hidden after the confirming dialog is created, so the
                        // EditText's keyboard does not stay over it.
                        hideSoftKeyBord()
                        dialog.dismiss()
                    } else
                        TOT("密码输入错误")
                }
                .setNegativeButton("取消") { dialog, which -> dialog.dismiss() }.create()

        dialog.show()
    }


    /**
     * The order is sent, through getShop with the password, only when the user presses the
     * positive button. Cancelling sends nothing.
     */
    private fun confirmGetGood(id: String, passWord: String) {

        var dialog = AlertDialog.Builder(this)
                .setTitle("确认收货")
                .setMessage("确认收货之后，将无法退货，您确定吗")
                .setPositiveButton("确定") { dialog, which ->
                    hideSoftKeyBord()

                    UserInfoModel.getShop(getShopCallBack, id, passWord)

                }
                .setNegativeButton("取消") { dialog, which -> dialog.dismiss() }.create()

        dialog.show()


    }

    fun hideSoftKeyBord() {

        // peekDecorView returns null if the window has no decor view yet. In that case there is no
        // keyboard to hide and the call is skipped.
        val view = this.getWindow().peekDecorView();
        if (view != null) {//隐藏软键盘
            val ser: InputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
            ser.hideSoftInputFromWindow(view.windowToken, 0);
        }
    }

    /**
     * Extra "type" takes 0, 1 or 2 in the three helpers here, with id as the key. This one also
     * passes the picture, title and quantity, and uses request code 0 so that onActivityResult
     * reloads afterwards.
     */
    fun goFragmentSalesReturn(url: String, title: String, id: String, num: String) {
        var intent = Intent(this, ContainerActivity::class.java)
        intent.putExtra("id", id)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        intent.putExtra("num", num)

        intent.putExtra("type", 0)

        startActivityForResult(intent, 0)
    }

    /**
     * Started without a result, so the order is not reloaded when the user returns.
     */
    fun goLogisticsFragment(id: String) {
        var intent = Intent(this, ContainerActivity::class.java)
        intent.putExtra("id", id)
        intent.putExtra("type", 1)

        startActivity(intent)
    }

    fun goFragmentSalesReturnRecord(id: String) {
        var intent = Intent(this, ContainerActivity::class.java)

        intent.putExtra("id", id)
        intent.putExtra("type", 2)

        startActivity(intent)
    }

    /**
     * Covers request codes 0 and 1 alike. Only RESULT_OK posts a RefundEvent, but every return
     * reloads the order, because the other screen may have changed it either way.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(RefundEvent(true))

            getData()
        } else {
            getData()
        }

    }
}
