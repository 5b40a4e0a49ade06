/*
 * Base activity that the app's screens extend, with a fixed startup order and shared view, toast,
 * dialog, toolbar and navigation helpers. onCreate sets the layout from bindLayout, then calls
 * bindId and init, so subclasses look up views only after the layout exists. Most helpers go
 * through getView, which casts whatever findViewById returns to the type the caller asks for. The
 * loading dialog is created once and reused. Any OkHttp tags registered with addTag are cancelled
 * in onDestroy, together with dismissing the dialog.
 */
package com.zalralio.mall.inkotlin.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.utils.ToastUtils
import com.bumptech.glide.Glide
import com.socks.library.KLog
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.utils.LoadDialog
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.http.okhttp.OkHttpUtils

import java.io.Serializable

abstract class KBaseActivity : AppCompatActivity() {
    var dialog: LoadDialog? = null
    internal var toolbar: Toolbar? = null
    internal var title: TextView? = null
    val tagList = arrayListOf<String>()
    abstract fun bindLayout(): Int
    abstract fun bindId()
    abstract fun init()
    /**
     * Casts the found view to the caller's type without checking it, so a wrong type fails where
     * the value is first used as that type.
     */
    fun <T : View> android.app.Activity.findViewById(id: Int): T = findViewById<View>(id) as T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before bindId runs, or its view lookups would find nothing.
        setContentView(bindLayout())
        bindId()
        init()
    }

    @Deprecated("")
    fun View.Show() {
        this.visibility = View.VISIBLE
    }

    fun View.show() {
        this.visibility = View.VISIBLE
    }

    /**
     * gone=true removes the view from layout, while false only makes it invisible and keeps its
     * space.
     */
    fun View.hide(gone: Boolean = true) {
        if (gone) {
            this.visibility = View.GONE
        } else {
            this.visibility = View.INVISIBLE
        }
    }

    /**
     * A null string leaves the current text unchanged instead of clearing it.
     */
    fun TextView.setT(str: String?) {
        if (str != null) {
            this.text = str
        }
    }

    val TextView.NoNullText: String
        get() {
            if (this.text == null) {
                return ""
            } else {
                return this.text.toString()
            }
        }

    /**
     * As with setT, null keeps whatever text the view already shows.
     */
    fun setText(viewId: Int, str: String?) {
        if (str != null) {
            getView<TextView>(viewId).text = str
        }
    }

    fun show(viewId: Int) {
        getView<View>(viewId).show()
    }

    fun hide(viewId: Int, gone: Boolean = true) {
        getView<View>(viewId).hide(gone)
    }

    fun addClick(viewId: Int, listener: (v: View) -> Unit) {
        getView<View>(viewId).setOnClickListener {
            listener(it)
        }
    }

    fun loadImg(viewId: Int, data: String) {
        Glide.with(this).load(data).into(getView<ImageView>(viewId))
    }

    /**
     * Shows warm as a toast only when the text is empty and warm is non-null, then reports
     * emptiness.
     */
    fun TextView.isEmpty(warm: String? = null): Boolean {
        if (this.text.length == 0) {
            if (warm != null) {
                TOT(warm)
            }
            return true
        } else {
            return false
        }
    }

    fun EditText.content(): String {
        return this.text.toString()
    }

    fun TextView.content(): String {
        return this.text.toString()
    }

    /**
     * The base path already ends in a slash, so path should be relative, without a leading one.
     */
    fun addHost(path: String): String {
        return "http://api.shop.example/api2/" + path
    }

    fun String.iLog(msg: String) {
        KLog.i(this, msg)
    }

    fun String.dLog(msg: String) {
        KLog.d(this, msg)
    }

    /**
     * Lets list adapters load images using this activity as Glide's context.
     */
    fun ViewHolder.loadImg(url: String, res: Int) {
        Glide.with(this@KBaseActivity).load(url).into(getView<ImageView>(res))
    }


    fun getText(textView: TextView?): String? = textView?.text?.toString()


    /**
     * A null or empty message is replaced by "empty msg", so a toast always appears.
     */
    fun TOT(str: String?) {
        var msg = "empty msg"
        if (!TextUtils.isEmpty(str)) {
            msg = str!!
        }
        ToastUtils.showShortToastSafe(this, msg)
    }

    fun <T : View> getView(viewId: Int): T {
        return findViewById(viewId) as T
    }

    /**
     * The dialog is built lazily on first use, and later calls show the same instance again.
     */
    fun showDialog() {
        if (dialog == null) dialog = LoadDialog(this, R.layout.wheel_dialog, R.style.Theme_dialog)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
    }

    fun disDialog() {
        dialog?.dismiss()
    }

    fun initToolBar(titleName: String, isBack: Boolean = true) {
        // Expects the layout to contain R.id.toolbar, and the lookup happens only once.
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar) as Toolbar
        }
        // title is looked up only for a non-empty name, so changeTitle later throws on the !!
        // unless a non-empty title was set here first.
        if (!TextUtils.isEmpty(titleName)) {
            title = findViewById(R.id.title) as TextView
            title!!.text = titleName
        }
        if (isBack) {
            toolbar!!.setNavigationIcon(R.drawable.ic_arrow_back)
            // Navigation clicks go through toolBarNavigationClick, which subclasses can override;
            // by default it finishes the activity.
            toolbar!!.setNavigationOnClickListener { toolBarNavigationClick() }
        }
    }

    open fun toolBarNavigationClick() {
        finish()
    }

    fun changeTitle(titleStr: String) {
        title!!.text = titleStr
    }

    fun addTag(tag: String) {
        tagList.add(tag)
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        // Each tag given to addTag cancels the OkHttp requests made with that tag once the
        // activity is destroyed.
        if (tagList.size>0){
            for (tag in tagList){
                OkHttpUtils.getInstance().cancelTag(tag)
            }
        }
    }

    fun goTo(cls: Class<out Any>, args: Map<String, Any>? = null, code: Int = -1) {
        val intent = Intent(this, cls)
        // Values of any type other than those checked below are skipped without notice.
        if (args != null) {
            intent.putExtras(Bundle().apply {
                for ((k, v) in args) {
                    if (v is String) {
                        putString(k, v)
                    }
                    if (v is Boolean) {
                        putBoolean(k, v)
                    }
                    if (v is Int) {
                        putInt(k, v)
                    }
                    if (v is Double) {
                        putDouble(k, v)
                    }
                    // String, Boolean, Int and Double are also Serializable, so this puts them
                    // again under the same key, and the bundle keeps the later entry.
                    if (v is Serializable) {
                        putSerializable(k, v)
                    }
                }
            })
        }
        // The default -1 starts without expecting a result, and any other code is returned in
        // onActivityResult.
        if (code == -1) {
            startActivity(intent)
        } else {
            startActivityForResult(intent, code)
        }
    }

    fun bindClick(res: Int, listener: (view: View) -> Unit) {
        getView<View>(res).setOnClickListener {
            listener(it)
        }
    }

    fun toggleSoftInput() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flips the keyboard: shows it if hidden, hides it if shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Returns "" when the launching intent has no such string extra.
     */
    fun IString(k: String): String = getIntent().getStringExtra(k) ?: ""
}
