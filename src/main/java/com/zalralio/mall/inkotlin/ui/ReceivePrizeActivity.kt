/*
 * Lets the user claim a VIP gift, using the gift passed in the intent under "data". init shows the
 * gift, then asks the server for the user's addresses and fills the form from the one whose status
 * is "1". The user may instead choose an address elsewhere; an AddressEvent received on the
 * default EventBus replaces the form fields. The claim button posts those fields. Both requests
 * report back through the DataResult callbacks, which tell them apart by tag. The bus registration
 * made in init is undone in onDestroy.
 */
package com.zalralio.mall.inkotlin.ui

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zalralio.mall.R
import com.zalralio.mall.bean.ConSigneeBean
import com.zalralio.mall.event.AddressEvent
import com.zalralio.mall.inkotlin.base.KBaseActivity
import com.zalralio.mall.inkotlin.bean.Bean
import com.zalralio.mall.inkotlin.bean.VipPrizeBean
import com.zalralio.mall.ui.AddressActivity_
import com.zalralio.mall.utils.UserCenter
import com.cyrolin.kuk.presenter.DataResult
import com.cyrolin.kuk.presenter.PsrRemote
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ReceivePrizeActivity : KBaseActivity(), DataResult {
    /**
     * Called when either request fails. It closes the progress dialog and shows the error text.
     */
    override fun dataErr(tag: String, err: String) {
        disDialog()
        TOT(err)
    }

    override fun resultData(tag: String, d: Any?) {
        disDialog()
        // Only the claim request is sent with tag "get"; the address request has no tag, so it
        // lands in the else branch.
        if ("get".equals(tag)) {
            TOT("领取成功")
            finish()
        } else {
            if (d is ConSigneeBean) {
                val consignees = d.data
                // Only consignees with status "1" are kept, and the first of them fills the form.
                // If none match, the three fields stay as empty strings and are sent that way.
                val cs = consignees!!.filter { "1" == it.status }
                if (cs.isNotEmpty()) {
                    tv_consignee.setText("收货人：" + cs[0].realname + " " + cs[0].mobile)
                    tv_address.setText(cs[0].prov + cs[0].city + cs[0].dist + cs[0].address)
                    realname = cs[0].realname
                    mobile = cs[0].mobile
                    user_address = cs[0].prov + cs[0].city + cs[0].dist + cs[0].address
                }
            }
        }
    }


    lateinit var tv_consignee: TextView
    lateinit var tv_address: TextView
    lateinit var tv_goods_name: TextView
    lateinit var img_goods_img: ImageView
    /**
     * These three fields are the values getPrize sends. They are set either by the address reply
     * or by onEvent, whichever happens last.
     */
    var realname: String = ""
    var mobile: String = ""
    var user_address: String = ""

    override fun bindLayout(): Int = R.layout.activity_receive_prize

    override fun bindId() {
        tv_consignee = getView(R.id.ar_tv_consignee)
        tv_address = getView(R.id.ar_tv_address)
        tv_goods_name = getView(R.id.ar_tv_goods_name)
        img_goods_img = getView(R.id.ar_img_goods_img)
        addClick(R.id.ar_fl_to_address, { toAddress() })
        addClick(R.id.ar_btn_get, { getPrize() })
    }

    override fun init() {
        EventBus.getDefault().register(this)
        initToolBar("完善领取信息")
        // gift must be set before initInfo and getPrize read it.
        gift = intent.getSerializableExtra("data") as VipPrizeBean.Gifts
        psr = PsrRemote(this)
        initInfo()
        // Requests the current user's addresses. The reply comes to resultData as a ConSigneeBean.
        psr.post(ConSigneeBean::class.java, addHost("goods.php"),
                listOf("action" to "show_address", "user_id" to UserCenter.getInstance().currentUserId))
        showDialog()
    }


    lateinit var psr: PsrRemote
    var gift: VipPrizeBean.Gifts? = null
    fun initInfo() {
        // The image URL is a fixed prefix followed by pic_url. A null pic_url leaves only the
        // prefix.
        Glide.with(this)
                .load("http://www.shop.example/Public/" + (gift?.pic_url ?: ""))
                .into(img_goods_img)
        tv_goods_name.text = gift?.title ?: ""
    }


    fun toAddress() {
        // The chosen address is not read from an activity result here. It is applied by onEvent
        // when an AddressEvent arrives.
        startActivity(Intent(this, AddressActivity_::class.java).putExtra("address", true))
    }

    fun getPrize() {
        // The trailing "get" tag sends the reply to the claim branch of resultData, which then
        // closes this screen.
        psr.post(Bean::class.java, addHost("api.php"),
                listOf("action" to "get_gift",
                        "user_id" to UserCenter.getInstance().currentUserId,
                        "gift_id" to gift!!.gift_id,
                        "realname" to realname,
                        "mobile" to mobile,
                        "user_address" to user_address
                ),
                "get")
        showDialog()
    }


    /**
     * Overwrites whatever address the server reply preselected, both in the fields and on screen.
     */
    @Subscribe
    fun onEvent(e: AddressEvent) {
        realname = e.name
        user_address = e.address
        mobile = e.phone
        tv_consignee.text = "收货人：$realname $mobile"
        tv_address.text = user_address
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
