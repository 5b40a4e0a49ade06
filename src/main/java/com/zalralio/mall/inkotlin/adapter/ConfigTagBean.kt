/*
 * Holds a tag's label plus its checked and enabled flags.
 */
package com.zalralio.mall.inkotlin.adapter

class ConfigTagBean(content: String,isEnable: Boolean= true) {
    var text = content
    var checked = false
    var enable = isEnable
}
