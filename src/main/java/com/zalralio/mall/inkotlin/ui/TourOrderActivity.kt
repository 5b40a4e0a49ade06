/*
 * Builds a tour order from the intent extras, posts it, and hands the created order to payment.
 * init makes the traveller list, the price and the contact and invoice delegates. submit checks
 * the delegates and posts create_order, and resultData opens MoneyActivity. The screen stays on
 * EventBus from init until onDestroy, so address picks reach the invoice delegate.
 */
package com.zalralio.mall.inkotlin.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zalralio.mall.R
import com.zalralio.mall.event.AddressEvent
import com.zalralio.mall.inkotlin.base.KBaseActivity
import com.zalralio.mall.inkotlin.bean.TourOrderBean
import com.zalralio.mall.ui.MoneyActivity
import com.zalralio.mall.utils.UserCenter
import com.cyrolin.kuk.presenter.DataResult
import com.cyrolin.kuk.presenter.PsrRemote
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The order form of a tour, opened by the tour page's order button: one traveller per adult and
 * child (the first is the travel representative), the contact, the invoice; the order then goes to
 * payment.
 */
class TourOrderActivity : KBaseActivity(), DataResult {

    companion object {
        /** The tour page's price is each adult's (price) and each child's (price_et). */
        fun start(ctx: Context, id: String, title: String, adult: Int, child: Int, price: String, priceEt: String) {
            // init, submit and resultData read these extras back. adult and child are counts;
            // price must parse as a decimal, and so must price_et unless it is empty.
            ctx.startActivity(Intent(ctx, TourOrderActivity::class.java).putExtra("id", id).putExtra("title", title)
                    .putExtra("adult", adult).putExtra("child", child).putExtra("price", price).putExtra("price_et", priceEt))
        }
    }

    lateinit var contacts: ContactDelegate
    lateinit var invoice: InvoiceDelegate

    override fun bindLayout(): Int = R.layout.ac_tour_order

    override fun bindId() {
        addClick(R.id.ato_tv_submit) { submit() }
    }

    override fun init() {
        initToolBar("填写订单")
        // These defaults of one adult and no child match the ones submit sends as goods_num and
        // goods_num_et.
        val adult = intent.getIntExtra("adult", 1)
        val child = intent.getIntExtra("child", 0)
        val people = mutableListOf<Contact>()
        // Adults come first. With 2 adults and 1 child the list is ageType 1, 1, 0, and only the
        // first entry is the leader.
        for (i in 0 until adult + child) {
            val c = Contact()
            c.ageType = if (i < adult) 1 else 0
            c.isLeader = i == 0
            people.add(c)
        }
        setText(R.id.ato_tv_title, IString("title") + "\n成人 x$adult  儿童 x$child")
        // The total is price times adults plus price_et times children, with an empty price_et
        // counting as 0. Price 1200, price_et 800, 2 adults and 1 child give 3200. toPlainString
        // keeps the label free of exponent notation.
        val total = IString("price").toBigDecimal().multiply(adult.toBigDecimal())
                .add(IString("price_et").ifEmpty { "0" }.toBigDecimal().multiply(child.toBigDecimal()))
        setText(R.id.ato_tv_submit, "提交订单 ￥" + total.toPlainString())
        contacts = ContactDelegate(window.decorView, this, people)
        invoice = InvoiceDelegate(this, getView(R.id.invoice_delegate), "1")
        EventBus.getDefault().register(this)
    }

    fun submit() {
        // A null from the contact delegate ends the submit with no request. Otherwise the four
        // entries are sent as realname, mobile, email and person.
        val s = contacts.makeStr() ?: return
        val inv = invoice.getStr()
        // getStr answers with a marker string when the invoice lacks a title or an address. Any
        // other value is sent as the invoice field.
        when (inv) {
            "wtf" -> TOT("请填写抬头")
            "address" -> TOT("请选择收票地址")
            else -> {
                // This dialog is dismissed in resultData or dataErr, whichever the request ends
                // in.
                showDialog()
                PsrRemote(this).post(TourOrderBean::class.java, addHost("tour.php"), listOf(
                        Pair("action", "create_order"), Pair("user_id", UserCenter.getInstance().currentUserId),
                        Pair("goods_id", IString("id")), Pair("goods_num", "" + intent.getIntExtra("adult", 1)),
                        Pair("goods_num_et", "" + intent.getIntExtra("child", 0)), Pair("realname", s[0]),
                        Pair("mobile", s[1]), Pair("email", s[2]), Pair("person", s[3]), Pair("invoice", inv)))
            }
        }
    }

    override fun resultData(tag: String, d: Any?) {
        disDialog()
        // Only a created tour order goes on; payment reports back under request code 1024.
        if (d is TourOrderBean) {
            val intent = Intent(this, MoneyActivity::class.java)
            intent.putExtra("num", d.data?.orders_num)
            intent.putExtra("price", d.data?.price_sum)
            intent.putExtra("title", IString("title"))
            intent.putExtra("goodsid", IString("id"))
            intent.putExtra("isgoods", false)
            startActivityForResult(intent, 1024)
        }
    }

    override fun dataErr(tag: String, err: String) {
        disDialog()
        TOT(err)
    }

    @Subscribe
    fun onEvent(e: AddressEvent) {
        // Address events not marked for a delegate are ignored here.
        if (e.forDelegate) invoice.address(e)
    }

    /** Payment left unfinished keeps the order, to be paid from the order list. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results return early except for the payment request, so a cancelled payment still
        // reaches the else branch and closes the screen.
        if (resultCode != Activity.RESULT_OK && requestCode != 1024) return
        when (requestCode) {
            ContactDelegate.CONTACT_REQUEST -> contacts.result(data!!)
            InvoiceDelegate.INVOICE_REQUEST -> invoice.activityResult(data!!)
            else -> {
                TOT(if (resultCode == Activity.RESULT_OK) "支付成功" else "订单已创建，请到我的订单中支付")
                finish()
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
