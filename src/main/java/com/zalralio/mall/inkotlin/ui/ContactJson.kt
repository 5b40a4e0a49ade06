/*
 * Flat JSON shape for one traveller that convert fills from a Contact before Gson serialises it.
 * convert never sets email, so email serialises as an empty string.
 */
package com.zalralio.mall.inkotlin.ui

class ContactJson {
    var realname: String = ""
    var card_type: String = ""
    var card_num: String = ""
    var mobile: String = ""
    var email: String = ""

    fun convert(contact: Contact) {
        realname = contact.name
        card_num = contact.idNum
        mobile = contact.phone
        val idType = contact.idType
        // An unrecognised id type gets the same code, "1", as the default id type.
        when(idType) {
            "护照" -> card_type = "2"
            "军官证"-> card_type = "3"
            "身份证"-> card_type = "1"
            else ->card_type = "1"
        }
    }
}
