package com.zalralio.mall.inkotlin.adapter.wrapper

import android.content.Context

import com.zalralio.mall.inkotlin.adapter.base.ItemViewDelegate
import com.zalralio.mall.inkotlin.adapter.base.ViewHolder

/**
 * Base for one view type in a multi-type list. Each subclass supplies its layout, says which items
 * it claims, and binds them.
 */
abstract class ItemDelegate<T> : ItemViewDelegate<T> {

    /**
     * Starts null and nothing in this class assigns it.
     */
    var mContext: Context? = null

    /**
     * 得到item holder的缓存布局文件
     *
     * @return
     */
    override abstract fun getItemViewLayoutId(): Int


    /**
     * 判断该 type 是否是本 item
     *
     * @param item
     * @param position
     * @return
     */
    override abstract fun isForViewType(item: T, position: Int): Boolean

    /**
     * 转化我们 item holder 的view
     *
     * @param holder
     * @param t
     * @param position
     */
    override abstract fun convert(holder: ViewHolder, t: T, position: Int)
}
