/*
 * Serializable traveller record that Intent extras carry between screens and that ContactDelegate
 * edits in place.
 */
package com.zalralio.mall.inkotlin.ui

import java.io.Serializable

class Contact : Serializable {
    var ageType: Int = 0
    var isLeader: Boolean = false
    var name: String = ""
    var idType: String = "身份证"
    var idNum: String = ""
    var phone: String = ""
}
