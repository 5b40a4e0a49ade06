/*
 * Collects list setup for a Clown<T>. convert, addItem, refresh and loadMore write into clown at
 * once, while layoutManager, divider and itemResource stay in the builder until build copies them
 * over.
 */
package com.zalralio.mall.inkotlin.utils

import android.support.v7.widget.RecyclerView
import com.zalralio.mall.inkotlin.adapter.base.ViewHolder
import com.zalralio.mall.inkotlin.adapter.wrapper.ItemDelegate

class ClownBuilder<T>{
    var layoutManager: RecyclerView.LayoutManager? = null
    var divider: RecyclerView.ItemDecoration? = null
    var itemResource: Int = -1
    internal var clown = Clown<T>()

    fun convert(cter: (ViewHolder,T, Int)->Unit){
        clown.mConverter = cter
    }

    fun addItem(item: ItemDelegate<T>){
        clown.mItemLists.add(item)
    }

    fun refresh(er: ()->Unit){
        clown.mNeedRefresh = true
        clown.mRefresher = er
    }

    fun loadMore(er: ()->Unit){
        clown.mNeedLoadMore = true
        clown.mLoadMorer = er
    }

    /**
     * Must run after the three properties are set; a later change to them does not reach clown.
     */
    internal fun build(){

        clown.mLayout = this.layoutManager

        clown.mItemRes = itemResource

        clown.mDivider = divider
    }


}
