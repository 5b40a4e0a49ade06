package com.zalralio.mall.ui.base

import android.app.Activity
import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.blankj.utilcode.utils.ToastUtils
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.utils.LoadDialog

/**
 * Base of the Java and Kotlin screens: toast, loading dialog, keyboard and form helpers.
 */
open class BaseActivity : AppCompatActivity() {

    private var dialog: LoadDialog? = null

    /**
     * AppCompatActivity 25 declares findViewById without a type parameter, which hides the generic
     * one of Activity; this brings back the `findViewById<T>(id)` form for the subclasses.
     */
    fun <T : View> Activity.findViewById(id: Int): T = findViewById<View>(id) as T

    fun showDialog() {
        if (dialog == null) {
            dialog = LoadDialog(this, R.layout.wheel_dialog, R.style.Theme_dialog)
            dialog!!.setCanceledOnTouchOutside(false)
        }
        dialog!!.show()
    }

    fun disDialog() {
        dialog?.dismiss()
    }

    fun TOT(msg: String?) {
        ToastUtils.showShortToastSafe(this, if (TextUtils.isEmpty(msg)) "empty msg" else msg)
    }

    fun hideSoftKeyBord() {
        hideKeyboard(this)
    }

    fun hideKeyboard(activity: Activity) {
        val focus = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(focus.windowToken, 0)
    }

    /** True, with the warning shown, when the field is empty. */
    fun isEmp(editText: EditText, warn: String): Boolean {
        if (TextUtils.isEmpty(getT(editText))) {
            TOT(warn)
            return true
        }
        return false
    }

    fun getT(editText: EditText): String = editText.text.toString().trim()
}
