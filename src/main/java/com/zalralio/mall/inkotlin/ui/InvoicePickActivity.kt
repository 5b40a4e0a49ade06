/*
 * Shows the signed-in user's invoices in a list so the user can pick one to return to the calling
 * screen, add a new one, or delete existing ones. The init method wires the three buttons,
 * attaches the lazily built row adapter to the RecyclerView, then calls getData, whose parsed
 * response replaces the adapter's rows. The shared edit flag decides, row by row, whether the
 * delete icon shows and whether tapping a row returns it. Deleting and a successful add both end
 * by calling getData again, so the list is always reloaded from the server rather than patched
 * locally.
 */
package com.zalralio.mall.inkotlin.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.google.gson.Gson
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.base.KBaseActivity
import com.zalralio.mall.inkotlin.utils.Clown
import com.zalralio.mall.inkotlin.utils.HOST
import com.zalralio.mall.inkotlin.utils.joker
import com.zalralio.mall.model.HttpModel
import com.zalralio.mall.utils.UserCenter
import com.zhy.http.okhttp.callback.StringCallback

import kotlinx.android.synthetic.main.ac_invoice_pick.*

import okhttp3.Call

class InvoicePickActivity : KBaseActivity() {

    /**
     * Read by every row bind: when true, rows show the delete icon and tapping a row does nothing,
     * so picking and deleting never happen in the same mode.
     */
    var edit = false

    override fun bindLayout(): Int = R.layout.ac_invoice_pick

    override fun bindId() {
    }

    override fun init() {
        aip_tv_cancel.setOnClickListener {
            finish()
        }
        aip_tv_edit.setOnClickListener {
            // Rebinds the visible rows so the delete icons and row clicks follow the edit flag as
            // it is toggled here.
            clown.getAdapter().notifyDataSetChanged()
            edit = !edit
            aip_tv_edit.text = if (edit) "完成" else "编辑"
        }
        aip_tv_add.setOnClickListener {
            // Request code 10 is not checked in onActivityResult, so any RESULT_OK returned to
            // this screen triggers a reload.
            startActivityForResult(Intent(this, InvoiceAddActivity::class.java), 10)

        }
        clown.build(this, aip_rv)

        getData()
    }

    /**
     * Built on first access, which is the build call in init, so it exists before any button or
     * network callback touches it.
     */
    val clown: Clown<InvoiceBean.Invoice> by lazy {
        joker<InvoiceBean.Invoice> {
            itemResource = R.layout.item_invoice
            convert { h, t, i ->
                h.getView<ImageView>(R.id.ii_iv_del)
                        .setVisibility(if (edit) View.VISIBLE else View.GONE)
                h.getView<ImageView>(R.id.ii_iv_del).setOnClickListener {
                    // Sends the row's invoice id to the server; the row is only removed after the
                    // reload that follows a successful delete.
                    delete(t.id)
                }

                h.setText(R.id.ii_tv_name, t.invo_head)
                h.setText(R.id.ii_tv_type, "类型：" + t.invo_type)

                // Picking an invoice returns it to the caller, unless in edit mode
                h.convertView.setOnClickListener {
                    if (!edit) {
                        val intent = Intent()
                        // The caller receives the chosen invoice object under the "data" key.
                        intent.putExtra("data", t)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }
    }

    fun getData() {
        val url = HOST.URL + "goods.php?action=invo_list"
        val map = HashMap<String, String> ()
        // The progress dialog shown here is dismissed in both the response and error callbacks.
        showDialog()
        map["user_id"] = UserCenter.getInstance().currentUserId
        HttpModel
                .newInstance(url)
                .post(
                        map,
                        object : StringCallback() {
                            override fun onResponse(response: String?, id: Int) {
                                disDialog()
                                val gson = Gson()
                                val bean = gson.fromJson(response, InvoiceBean::class.java)

                                // On a non-success status the current rows are left unchanged and
                                // nothing is shown to the user.
                                if (bean.isSuc()) {
                                    clown.handleData(bean.data, true)
                                }
                            }

                            override fun onError(call: Call?, e: Exception?, id: Int) {
                                disDialog()
                            }
                        }
                )
    }

    fun delete(id: String) {
        val url = HOST.URL + "goods.php?action=invo_del"
        val map = HashMap<String, String> ()
        map["user_id"] = UserCenter.getInstance().currentUserId
        map["invo_id"] = id
        showDialog()
        HttpModel
                .newInstance(url)
                .post(
                        map,
                        object : StringCallback() {
                            override fun onResponse(response: String?, id: Int) {
                                disDialog()
                                val gson = Gson()
                                val bean = gson.fromJson(response, Msg::class.java)

                                // Success is only the literal string code "200"; any other code
                                // shows the same message as a transport failure.
                                if (bean.code == "200") {
                                    TOT("删除成功")
                                    getData()
                                } else {
                                    TOT("网络错误")
                                }
                            }

                            override fun onError(call: Call?, e: Exception?, id: Int) {
                                disDialog()
                                TOT("网络错误")
                            }
                        }
                )
    }

    override fun onActivityResult(
            requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes the list after the add screen reports success, so a new invoice appears.
        if (resultCode == RESULT_OK) {
            getData()
        }
    }
}
