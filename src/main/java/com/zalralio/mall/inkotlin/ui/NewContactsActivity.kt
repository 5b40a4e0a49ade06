/*
 * Edit screen for one Contact received as the "person" extra. Its fields are prefilled, the ID
 * type is picked from a dialog, and save validates the input, writes the fields back into the same
 * object and returns it under "person" with RESULT_OK. A null contact is handled like a leader:
 * its ID type cannot be changed and a phone number is required.
 */
package com.zalralio.mall.inkotlin.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zalralio.mall.R
import com.zalralio.mall.ui.base.BaseActivity

class NewContactsActivity : BaseActivity() {

    var contact: Contact? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_new_contact)
        contact = getIntent().getSerializableExtra("person") as Contact
        contact?.let {
            findViewById<EditText>(R.id.anc_et_name).setText(it.name)
            findViewById<EditText>(R.id.anc_et_num).setText(it.idNum)
            findViewById<TextView>(R.id.anc_tv_type).setText(it.idType)
            findViewById<EditText>(R.id.anc_et_phone).setText(it.phone)
        }
        initClickEvent()
    }

    fun initClickEvent(){
        findViewById<ImageView>(R.id.anc_iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.anc_tv_save).setOnClickListener { save() }
        findViewById<TextView>(R.id.anc_tv_type).setOnClickListener { pickType() }
    }

    fun pickType() {
        // The elvis default of true treats a missing contact as a leader, so the picker never
        // opens for it.
        if (contact?.isLeader ?: true) {
            TOT("旅游代表证件只能为身份证")
            return
        }
        var datas = arrayOf("身份证","护照","军官证")
        var builder = AlertDialog.Builder(this@NewContactsActivity)
        builder.setTitle("选择证件类型")
        // The tapped index p picks the label from datas. Only the TextView changes here; save
        // later copies that text into idType.
        builder.setItems(datas) {
            d, p ->
            d.dismiss()
            findViewById<TextView>(R.id.anc_tv_type).text = datas[p]
        }
        builder.setNegativeButton("取消") {d,p -> d.dismiss()}
        builder.show()
    }


    fun save(){
        // Checks run in the order name, ID number, then phone, and the first empty field stops the
        // save. For example, a non-leader with a name but no number gets the number message and
        // nothing is written.
        if (findViewById<EditText>(R.id.anc_et_name).text.length == 0) {
            TOT("请输入姓名")
            return
        }
        if (findViewById<EditText>(R.id.anc_et_num).text.length == 0) {
            TOT("请输入证件号")
            return
        }
        if (contact?.isLeader ?: true) {
            if (findViewById<EditText>(R.id.anc_et_phone).text.length == 0) {
                TOT("旅游代表必须输入手机号")
                return
            }
        }
        // Skipped when contact is null, so the result then carries null under "person".
        contact?.apply {
            name = findViewById<EditText>(R.id.anc_et_name).text.toString()
            idType = findViewById<TextView>(R.id.anc_tv_type).text.toString()
            idNum = findViewById<EditText>(R.id.anc_et_num).text.toString()
            phone = findViewById<EditText>(R.id.anc_et_phone).text.toString()
        }
        setResult()
    }

    /**
     * This no-argument overload wraps the framework's setResult(int, Intent). The keyboard is
     * hidden before finish closes the screen.
     */
    fun setResult() {
        var intent: Intent = Intent()
        intent.putExtra("person", contact)
        setResult(Activity.RESULT_OK, intent)
        hideSoftKeyBord()
        finish()
    }
}
