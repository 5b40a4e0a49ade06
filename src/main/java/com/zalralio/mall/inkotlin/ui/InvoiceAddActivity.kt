/*
 * Collects an invoice type, title and tax number and posts them to the server's invo_add action.
 * The type picked in a dialog decides whether the tax number row is shown. Submitting checks the
 * fields and then calls submit, which turns the type label into a numeric code and shows a
 * progress dialog while the request runs. On a "200" reply it sets RESULT_OK and finishes, so the
 * calling screen can react to the new invoice.
 */
package com.zalralio.mall.inkotlin.ui

import android.app.Activity
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.base.KBaseActivity
import com.zalralio.mall.inkotlin.utils.HOST
import com.zalralio.mall.model.HttpModel
import com.zalralio.mall.utils.UserCenter
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class InvoiceAddActivity : KBaseActivity() {
    /**
     * The order matters: index 0 is the only type that shows the tax number fields, and submit
     * maps indices 0, 1 and 2 to the codes "2", "1" and "3".
     */
    val items = arrayOf("企业", "个人", "政府机关行政单位")
    override fun bindLayout(): Int = R.layout.ac_invoice_add

    override fun bindId() {
    }

    override fun init() {
        findViewById<TextView>(R.id.aii_tv_invoice_type).setOnClickListener {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("选择类型")
                .setItems(items) { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                    findViewById<TextView>(R.id.aii_tv_invoice_type).text = items[which]
                    // Only the company type needs a tax number, so the other choices hide that row
                    // and its hint text.
                    if (which == 0) {
                        findViewById<LinearLayout>(R.id.aii_ll_num).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.aii_tv_info).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.aii_ll_num).visibility = View.GONE
                        findViewById<TextView>(R.id.aii_tv_info).visibility = View.GONE
                    }
                }
            builder.show()
        }

        findViewById<ImageView>(R.id.aii_iv_help).setOnClickListener {
            AlertDialog.Builder(this).setTitle("税号")
                .setMessage("企业税务登记证上唯一标识企业的税号，由15，18或20位数码组成")
                .setPositiveButton("确定") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                .show()
        }

        findViewById<TextView>(R.id.aii_tv_submit).setOnClickListener {
            // The name must be filled in, and the tax number is checked only when the type label
            // reads "企业". If the name check fails, the && short-circuits and the tax number is
            // never checked.
            if (!findViewById<EditText>(R.id.aii_et_invoice_name).isEmpty("名称不能为空") &&
                (findViewById<TextView>(R.id.aii_tv_invoice_type).text != "企业" ||
                        !findViewById<EditText>(R.id.aii_et_invoice_num).isEmpty("请输入税号"))) {
                submit(findViewById<TextView>(R.id.aii_tv_invoice_type).text.toString(),
                    findViewById<EditText>(R.id.aii_et_invoice_name).text.toString(),
                    findViewById<EditText>(R.id.aii_et_invoice_num).text.toString())
            }
        }
    }

    fun submit(type: String, name: String, num: String) {
        val url = HOST.URL + "goods.php?action=invo_add"
        val map = HashMap<String, String>()
        map["user_id"] = UserCenter.getInstance().currentUserId
        // The label shown in the type view becomes the code: "企业" gives "2" and "个人" gives "1".
        // Any other text, including the view's untouched initial text, gives "3".
        map["invo_type"] = if (type == items[0]) "2" else if (type == items[1]) "1" else "3"
        map["ide_num"] = num
        map["invo_head"] = name
        // The progress dialog is closed in both onResponse and onError, so every finished request
        // dismisses it.
        showDialog()
        HttpModel.newInstance(url).post(map, object : StringCallback() {
            override fun onResponse(response: String?, id: Int) {
                disDialog()
                val gson = Gson()
                val bean = gson.fromJson(response, Msg::class.java)
                // A reply with any other code, even valid JSON, is shown as a network error, and
                // the screen stays open.
                if (bean.code == "200") {
                    TOT("添加成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                }else TOT("网络错误")
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                disDialog()
                TOT("网络错误")
            }
        })
    }
}
