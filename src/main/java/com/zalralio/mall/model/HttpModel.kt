package com.zalralio.mall.model

import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

/**
 * A form POST to one URL; the answer goes to the callback on the main thread.
 */
class HttpModel private constructor(private val url: String) {

    /** A null value is sent as an empty field. */
    fun post(params: Map<String, Any?>, callback: StringCallback) {
        val builder = OkHttpUtils.post().url(url)
        for ((k, v) in params) {
            builder.addParams(k, v?.toString() ?: "")
        }
        builder.build().execute(callback)
    }

    fun post(callback: StringCallback) = post(emptyMap(), callback)

    companion object {
        @JvmStatic
        fun newInstance(url: String) = HttpModel(url)
    }
}
