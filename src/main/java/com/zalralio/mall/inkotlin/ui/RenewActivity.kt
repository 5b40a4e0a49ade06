/*
 * A screen with a single button that asks the server to create a VIP purchase order for the
 * current user and then opens MoneyActivity to pay it. The server answer is handled by an
 * anonymous DataResult passed to PsrRemote, not by the activity's own DataResult methods. A
 * RESULT_OK from the payment screen ends the flow: a toast is shown, a MsgEvent goes to EventBus
 * and the activity closes.
 */
package com.zalralio.mall.inkotlin.ui

import android.app.Activity
import android.content.Intent
import com.zalralio.mall.R
import com.zalralio.mall.event.MsgEvent
import com.zalralio.mall.inkotlin.base.KBaseActivity
import com.zalralio.mall.inkotlin.bean.RenewBean
import com.zalralio.mall.ui.MoneyActivity
import com.zalralio.mall.utils.UserCenter
import com.cyrolin.kuk.presenter.DataResult
import com.cyrolin.kuk.presenter.PsrRemote
import org.greenrobot.eventbus.EventBus

class RenewActivity : KBaseActivity(),DataResult {
    override fun bindLayout(): Int {
        return R.layout.activity_renew
    }

    override fun bindId() {
        addClick(R.id.ar_btn_renew){
            renew()
        }
    }

    override fun init() {
        initToolBar("续费")
    }

    fun renew(){
        // The dialog opens before the request, and both callbacks close it, so it is dismissed on
        // error and on success.
        showDialog()
        val psr = PsrRemote(object :DataResult{
            override fun dataErr(tag: String, err: String) {
                disDialog()
                TOT(err)
            }

            override fun resultData(tag: String, d: Any?) {
                disDialog()
                // Any answer that is not a RenewBean only closes the dialog, so no payment screen
                // opens.
                if(d is RenewBean){
                    var intent  = Intent(this@RenewActivity,MoneyActivity::class.java)
                    // Order number and price come from the nullable data, so either extra may be
                    // null.
                    intent.putExtra("num",d.data?.orders_num)
                    intent.putExtra("price",d.data?.hf_money)
                    intent.putExtra("title","购买会员")
                    intent.putExtra("buyvip",true)
                    startActivityForResult(intent,1011)
                }
            }

        })
        var list = ArrayList<Pair<String, String>>()
        list.add(Pair("action","create_buy_vip_order"))
        list.add(Pair("id", UserCenter.getInstance().currentUserId))
        list.add(Pair("money","365"))
        psr.post(RenewBean::class.java,addHost("api.php"),list)
    }

    /**
     * Left empty because answers go to the callback given to PsrRemote in renew().
     */
    override fun resultData(tag: String, d: Any?) {
    }

    override fun dataErr(tag: String, err: String) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any RESULT_OK result counts as a completed purchase.
        if(resultCode == Activity.RESULT_OK){
            TOT("购买成功")
            EventBus.getDefault().post(MsgEvent(0,1))
            finish()
        }

    }
}
