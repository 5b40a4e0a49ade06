package com.cyrolin.kuk.presenter

/**
 * Callback for request results
 */
interface DataResult {
    fun resultData(tag:String,d:Any?)
    fun dataErr(tag: String,err:String)
}
