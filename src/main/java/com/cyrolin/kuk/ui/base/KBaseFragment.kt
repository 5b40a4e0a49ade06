/*
 * Base fragment that inflates the layout from bindLayout and then calls bindId and init in that
 * order, so views found in bindId can be used in init. The Int extensions treat a resource id as a
 * view handle and resolve it through getView on contentView, so they only work after onCreateView
 * has run. The fragment also owns a loading dialog that it creates on first use, an optional
 * toolbar set up by initToolBar, and a list of request tags added with addTag. OkHttpUtils cancels
 * every tag in that list when the fragment is destroyed.
 */
package com.cyrolin.kuk.ui.base

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.utils.ToastUtils
import com.bumptech.glide.Glide
import com.socks.library.KLog
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.utils.LoadDialog
import com.zhy.http.okhttp.OkHttpUtils
import java.io.Serializable

/**
 * base fragment
 */

abstract class KBaseFragment : Fragment() {


    var contentView: View? = null
    var dialog: LoadDialog? = null
    internal var toolbar: Toolbar? = null
    internal var title: TextView? = null
    val tagList = ArrayList<String>()

    abstract fun bindId()

    abstract fun init()
    abstract fun bindLayout(): Int

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState:
    Bundle?): View? {
        // The layout is inflated with a null parent, so layout params on its root are not resolved
        // against container.
        contentView = inflater!!.inflate(bindLayout(),null)
        bindId()
        init()
        return contentView
    }

    fun TextView.setT(str:String?){
        str?.let { text = str }
    }

    fun TextView.getNoNullText():String = if(text == null) "" else text.toString()

    /**
     * The receiver is a view id, e.g. someId.setText(s) finds that TextView and sets s; a null str
     * leaves the view unchanged.
     */
    fun Int.setText(str:String?){
        str?.let { getView<TextView>(this).setT(str) }
    }

    fun Int.show() = getView<View>(this).show()
    fun Int.hide(gone: Boolean = true) = getView<View>(this).hide(gone)

    /**
     * Only zero-length text counts as empty, so whitespace passes; when warm is given, it is shown
     * as a toast before returning true.
     */
    fun TextView.isEmpty(warm:String? = null): Boolean {
        if(text.isEmpty()){
            warm?.let { TOT(it) }
            return true
        }
        return false
    }

    fun EditText.content():String = text.toString()
    fun TextView.content():String = text.toString()

    /**
     * Prepends the fixed API base address directly, so the receiver should be a relative path
     * without a leading slash.
     */
    fun String.addHost():String = "http://www.shop.example/api2/" + this
    fun String.iLog(msg:String) = KLog.i(this,msg)
    fun String.dLog(msg:String) = KLog.d(this,msg)

    fun View.hide(gone:Boolean = true){if(gone) visibility = View.GONE else visibility = View.INVISIBLE}
    fun View.show(){visibility = View.VISIBLE}

    @Deprecated("")
    fun View.Show(){visibility = View.VISIBLE}

    fun getText(textView: TextView?) = textView?.text?.toString()
    fun isEmpty(textView: TextView?): Boolean {
        val str = textView?.text?.toString()
        return TextUtils.isEmpty(str)
    }

    /**
     * A null or empty message is replaced by a placeholder, so a toast is always shown.
     */
    fun TOT(str: String?) {
        var msg = "empty msg"
        if (!TextUtils.isEmpty(str))
            msg = str!!
        ToastUtils.showShortToastSafe(activity,msg)
    }

    /**
     * The cast to T is unchecked, so the caller's type choice is only checked where the result is
     * used; this needs contentView to be set and the id to exist in it.
     */
    fun <T : View> getView(viewId: Int): T {
        return contentView!!.findViewById<View>(viewId) as T
    }

    fun Int.addClick(listener:(View)->Unit){
        getView<View>(this).setOnClickListener{
            listener(it)
        }
    }

    fun Int.loadImg(data:String){
        Glide.with(activity)
                .load(data)
                .into(getView<ImageView>(this))
    }
    fun bindClick(res: Int, listener: (View) -> Unit) {
        getView<View>(res).setOnClickListener { listener(it) }
    }

    fun showDialog() {
        // The dialog is created once and reused by later calls, and a touch outside it does not
        // dismiss it.
        if (dialog == null) dialog = LoadDialog(activity, R.layout.wheel_dialog, R.style.Theme_dialog)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
    }

    fun disDialog() {
        dialog?.dismiss()
    }

    fun initToolBar(titleName: String, isBack: Boolean) {
        // The toolbar is looked up only on the first call. The title view is looked up only when
        // titleName is non-empty, so changeTitle needs an earlier call that passed a title.
        if (toolbar == null) {
            toolbar = contentView?.findViewById(R.id.toolbar) as Toolbar
        }
        if (!TextUtils.isEmpty(titleName)) {
            title = contentView?.findViewById(R.id.title) as TextView
            title!!.text = titleName
        }
        if (isBack) {
            toolbar!!.setNavigationIcon(R.drawable.ic_arrow_back)
            toolbar!!.setNavigationOnClickListener { toolBarNavigationClick() }
        }
    }

    /**
     * By default the back icon finishes the hosting activity; subclasses override this to change
     * that.
     */
    open fun toolBarNavigationClick() {
        activity.finish()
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
        // Tags match those passed to PsrRemote requests, so pending callbacks are cancelled once
        // the fragment is gone.
        if (tagList.size > 0) {
            tagList.forEach { OkHttpUtils.getInstance().cancelTag(it) }
        }
    }

    /**
     * 新建一个activity,以Map传参数
     */
    fun goTo(cls: Class<*>,args: Map<String,Any>? = null){
        // Values are copied into extras by runtime type, and a value that matches none of the
        // checks and is not Serializable is dropped. With null args, the activity starts with no
        // extras.
        val intent = Intent(activity,cls)
        if (args != null) {
            val b = Bundle()
            args.forEach {
                val key = it.key
                val value = it.value
                if(value is String)
                    b.putString(key,value)
                if(value is Boolean)
                    b.putBoolean(key,value)
                if(value is Int)
                    b.putInt(key,value)
                if(value is Double)
                    b.putDouble(key,value)
                if(value is Serializable)
                    b.putSerializable(key,value)
            }
            intent.putExtras(b)
        }
        startActivity(intent)
    }

}
