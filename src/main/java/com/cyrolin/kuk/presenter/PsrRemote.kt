/*
 * Sends form POST requests and multipart file uploads through OkHttpUtils and reports each reply
 * to the DataResult passed in at construction. Both request methods log their parameters with
 * pLog, attach the caller's tag, then execute asynchronously. The callback parses the body with
 * Gson and calls resultData on success, or dataErr with the bean's own message or one of the fixed
 * error strings otherwise. The tag comes back with every callback, so one DataResult can tell
 * several requests apart, and the same tag lets OkHttpUtils cancel a request.
 */
package com.cyrolin.kuk.presenter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.socks.library.KLog
import com.zalralio.mall.inkotlin.bean.Bean
import com.zalralio.mall.inkotlin.bean.StrBean
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import com.zhy.http.okhttp.request.RequestCall
import java.io.File
import okhttp3.Call

/**
 * mvp presenter
 */

class PsrRemote(result:DataResult){

    /**
     * Messages handed to dataErr: NET_ERR for request failures, JSON_ERR for unparseable or
     * non-Bean replies, UNKOWN_ERR for any other exception while handling a reply.
     */
    val NET_ERR: String = "网络错误"
    val JSON_ERR: String = "数据解析错误"
    val UNKOWN_ERR: String = "未知错误"
    val TAG = "PsrRemote"

    val re = result

    /**
     * post
     */
    fun <T> post(clazz:Class<T>, url: String, ps: List<Pair<String, String>>? = null,
                 tag: String = "defalut") {
        // When ps is null, the request is sent with no form fields.
        pLog(url, ps)
        val builder = OkHttpUtils.post().url(url)
        builder.tag(tag)
        ps?.forEach {
            builder.addParams(it.first, it.second)
        }

        val call: RequestCall = builder.build()

        call.execute(object : StringCallback() {
            override fun onResponse(d: String?, id: Int) {
                KLog.json(TAG, d)

                val gbuilder = GsonBuilder()
                gbuilder.serializeNulls()
                val gson = gbuilder.create()
                try {
                    // Gson returns null for a null body, so that case fails the Bean check below
                    // and is reported as JSON_ERR, as is any clazz that is not a Bean subtype.
                    val bean = gson.fromJson(d, clazz)
                    if (bean is Bean) {
                        // Only a Bean reply is judged by isSuc; when it fails, its own message is
                        // shown to the user in place of a fixed string.
                        if (bean.isSuc())
                            re.resultData(tag, bean)
                        else
                            re.dataErr(tag, bean.message)
                    } else {
                        re.dataErr(tag, JSON_ERR)
                    }
                } catch (e: JsonSyntaxException) {
                    re.dataErr(tag, JSON_ERR)
                    e.printStackTrace()
                } catch (e: Exception) {
                    re.dataErr(tag, UNKOWN_ERR)
                    e.printStackTrace()
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                // Every failure reported by OkHttpUtils becomes NET_ERR, and the exception is only
                // printed.
                re.dataErr(tag, NET_ERR)
                e?.printStackTrace()
            }
        })
    }

    /**
     * 文件上传
     */
    fun upload(url: String, ps: List<Pair<String, String>>?,
               files: List<Pair<String, String>>?, tag: String = "file") {

        pLog(url, ps)

        val builder = OkHttpUtils.post().url(url)
        builder.tag(tag)
        ps?.forEach {
            builder.addParams(it.first, it.second)
        }

        files?.forEach {
            // Each files pair is (form field name, local path), and the uploaded file name is the
            // last segment of that path.
            val file = File(it.second)
            builder.addFile(it.first, file.name, file)
        }
        val call = builder.build()
        call.execute(object : StringCallback() {
            override fun inProgress(progress: Float, total: Long, id: Int) {
                super.inProgress(progress, total, id)
            }

            override fun onResponse(d: String?, id: Int) {
                KLog.json(d)
                val gson = Gson()
                try {
                    // The reply type is fixed to StrBean here; a null body gives a null bean, so
                    // isSuc throws and the generic catch reports UNKOWN_ERR.
                    val bean = gson.fromJson(d, StrBean::class.java)
                    if (bean.isSuc())
                        re.resultData(tag, bean)
                    else
                        re.dataErr(tag, bean.message)
                } catch (e: JsonSyntaxException) {
                    re.dataErr(tag, JSON_ERR)
                    e.printStackTrace()
                } catch (e: Exception) {
                    re.dataErr(tag, UNKOWN_ERR)
                    e.printStackTrace()
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                re.dataErr(tag, NET_ERR)
                e?.printStackTrace()
            }
        })

    }

    /**
     * 请求参数,打印
     */
    fun pLog(url: String, ps: List<Pair<String, String>>?) {
        // Builds two log lines from the same pairs: a query-style string and a JSON-like object
        // with url added last. For example, ps [(id,5)] gives url?&id=5 and
        // {"id":"5","url":"<url>"}.
        val request = StringBuilder()
        val params = StringBuilder()
        params.append("{")
        request.append(url + "?")
        ps?.forEach {
            val key = it.first
            val value = it.second
            request.append("&$key=$value")
            params.append(""""$key":"$value",""")
        }
        params.append(""""url":"$url"}""")
        KLog.i(TAG, request.toString())
        KLog.json(TAG, params.toString())
    }


}
