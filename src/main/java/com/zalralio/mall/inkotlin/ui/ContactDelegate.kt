/*
 * Shows travellers in a RecyclerView inside contentView and reads the contact person's name, phone
 * and email from its fields. Tapping a traveller stores its position and opens NewContactsActivity
 * for result with that Contact. The host Activity must pass the returned Intent to result, which
 * copies the edits back and refreshes the list. makeStr checks all input and serialises travellers
 * through ContactJson and Gson. The contacts list is the caller's own list, so edits made here are
 * visible to the caller.
 */
package com.zalralio.mall.inkotlin.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.Toast

import com.google.gson.Gson
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.utils.Clown
import com.zalralio.mall.inkotlin.utils.joker
import com.cyrolin.kuk.utils.MatcherUtil

class ContactDelegate(contentView: View, context: Context, people: MutableList<Contact>) {
    /**
     * Row of the last tap. result writes to this index, so only one edit can be pending at a time.
     */
    internal var clickPosition = 0

    companion object {
        /**
         * The host should match this request code in onActivityResult before it calls result.
         */
        var CONTACT_REQUEST = 10101
            private set
    }


    private val view: View
    internal val ctx: Context = context
    private val contacts: MutableList<Contact>
    /**
     * Sets the row layout and a per-row binding callback. The init block later attaches this to rv
     * and loads contacts into it.
     */
    private val clown: Clown<Contact> = joker {

        itemResource = R.layout.item_contacts
        convert { h, t, p ->
            h.setText(R.id.ic_tv_name, t.name)
            val type = if (t.ageType == 0) "儿童" else "成人"
            // The leader suffix is skipped at position 0, even when isLeader is set.
            if (t.isLeader&&p!=0) {
                h.setText(R.id.ic_tv_type, type + "（旅游代表）")
            } else {
                h.setText(R.id.ic_tv_type, type)
            }
            h.getConvertView().setOnClickListener {
                val intent = Intent(ctx, NewContactsActivity::class.java)
                intent.putExtra("person", t)
                clickPosition = p
                val ac = ctx as Activity
                ac.startActivityForResult(intent, CONTACT_REQUEST)
            }
        }
    }

    private val rv: RecyclerView = contentView.findViewById(R.id.ipc_rv)
    private val et_name: EditText = contentView.findViewById(R.id.ipc_et_name)
    private val et_phone: EditText = contentView.findViewById(R.id.ipc_et_phone)
    private val et_email: EditText = contentView.findViewById(R.id.ipc_et_email)

    /**
     * Runs after every property initialiser above, so rv and clown already exist when build is
     * called.
     */
    init {
        this.view = contentView
        this.contacts = people
        // Keeps the list from handling scrolling itself inside an enclosing scrolling parent.
        rv.isNestedScrollingEnabled = false
        clown.build(ctx, rv)
        clown.handleData(contacts)
    }


    /**
     * Fields are copied rather than the object replaced, so the caller's list keeps the same
     * Contact. isLeader is not copied, so the leader flag survives an edit.
     */
    fun result(data: Intent) {
        val person = data.getSerializableExtra("person") as Contact
        val p = contacts[clickPosition]
        p.ageType = person.ageType
        p.idNum = person.idNum
        p.idType = person.idType
        p.name = person.name
        p.phone = person.phone
        clown.getAdapter().notifyDataSetChanged()
    }

    // Returns contact name, phone, email and the travellers as JSON, or null when input is incomplete
    fun makeStr():Array<String>? {
        // Every traveller needs a name. The first empty one stops the check with a toast and null.
        for (contact in contacts) {
            if (contact.name == "") {
                Toast.makeText(ctx, "请填写完整的出行人信息", Toast.LENGTH_SHORT).show()
                return null
            }
        }
        if (et_name.text.length == 0 || et_phone.text.length == 0 || et_email.text.length == 0) {
            Toast.makeText(ctx, "请填写完整的联系人信息", Toast.LENGTH_SHORT).show()
            return null
        }

        // MatcherUtil decides whether the email format is valid.
        if (!MatcherUtil().isEmail(et_email)){
            Toast.makeText(ctx, "请填写正确的邮箱", Toast.LENGTH_SHORT).show()
            return null
        }
        val jsonContacts = mutableListOf<ContactJson>()
        for (contact in contacts) {
            val j = ContactJson()
            j.convert(contact)
            jsonContacts.add(j)
        }
        val jsonStr = Gson().toJson(jsonContacts)
        // Order is name, phone, email, then a JSON array of travellers. Callers read the values by
        // index.
        return arrayOf(et_name.text.toString(), et_phone.text.toString(), et_email.text.toString(), jsonStr)
    }

}
