/*
 * Turns a RecyclerView, plus an optional SwipeRefreshLayout, into a paged list that is set up
 * through chained calls. Call drown first, because divideList, defalutItemRes and customAdapter
 * all use list_view. The callback registered with askMore is called as fetch(true) to reload from
 * the start and fetch(false) to load the next page. Results come back through merge, which
 * replaces or extends the shared datas list. For the load-more types, merge also switches between
 * the load-more and empty wrappers depending on whether the page came back full.
 */
package com.zalralio.yingfei.superwrapper

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.socks.library.KLog
import com.zalralio.mall.R
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper

/**
 * Load-more paging is used only when type is JUST_LOAD or REFERESH_AND_LOADMORE; any other value
 * attaches the empty wrapper instead.
 */
class  Poseidon<T>(mortal: Context, type:Int=0) {
    companion object {
        val JUST_LIST=0
        var JUST_LOAD = 1
            private set
        var JUST_REFERESH = 2
            private set
        var REFERESH_AND_LOADMORE = 3
            private set
    }

    val context = mortal
    val TAG="GOD_OF_THE_SEA"
    val m_type=type
    lateinit var list_view: RecyclerView
    var PAGESIZE = 10
    /**
     * The default does nothing, so a pull-to-refresh before askMore is called has no effect.
     */
    var fetch:(Boolean)->Unit= {}
    var decoraion:RecyclerView.ItemDecoration?=null
    /**
     * CommonAdapter receives this same list, so the clear and addAll in merge are what the adapter
     * displays once it is notified.
     */
    var datas:ArrayList<T>?= arrayListOf()
    lateinit var  empty_wrapper: EmptyWrapper<T>
    var orginal_adapter:RecyclerView.Adapter<ViewHolder>?=null
    var loadmore_adapter:LoadMoreWrapper<ViewHolder>?=null
    var refresh_view: SwipeRefreshLayout?=null
    lateinit var load_wrapper: LoadMoreWrapper<T>

    fun drown(rv: RecyclerView?, layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)): Poseidon<T> {
        this.list_view = rv!!
        list_view.layoutManager = layoutManager
        return this
    }

    fun washBy(sv: SwipeRefreshLayout?): Poseidon<T> {
        this.refresh_view = sv
        // The listener reads the fetch property when it fires, so a callback set later through
        // askMore is still the one that runs.
        this.refresh_view?.setOnRefreshListener {
            fetch(true)
        }
        return this
    }



    /*
    * 添加列表装饰其
    * */
    fun divideList(decoration: RecyclerView.ItemDecoration?): Poseidon<T> {
        list_view.addItemDecoration(decoration)
        return this
    }


    fun defalutItemRes(res: Int, convert: (ViewHolder, T, Int) -> Unit): Poseidon<T> {
        orginal_adapter=object:CommonAdapter<T>(context, res, this@Poseidon.datas){
                    override fun convert(holder: ViewHolder, t: T, position: Int) {
                       convert.invoke(holder,t,position)
                    }}
        // Both wrappers wrap the same adapter, and merge can swap between them later.
        load_wrapper = LoadMoreWrapper(this@Poseidon.orginal_adapter)
        load_wrapper.setLoadMoreView(R.layout.item_text)
        empty_wrapper = EmptyWrapper(this@Poseidon.orginal_adapter)
        empty_wrapper.setEmptyView(R.layout.item_empty)
        if(m_type==JUST_LOAD || m_type== REFERESH_AND_LOADMORE){
            list_view.adapter = this@Poseidon.load_wrapper
        }else{
            list_view.adapter=empty_wrapper
        }
        return this
    }


    fun changeEmptyView(view:Int){
        this@Poseidon.empty_wrapper.setEmptyView(view)
    }

    fun customAdapter(adapter: RecyclerView.Adapter<ViewHolder>?): Poseidon<T> {
        orginal_adapter=adapter
        list_view.adapter = orginal_adapter
        return this

    }

    /*
    * 注册请求数据的监听事件
    * */
    fun askMore(f: ((Boolean) -> Unit)): Poseidon<T> {
        this@Poseidon.fetch = f
        // This only registers a listener if washBy was called earlier; otherwise refresh_view is
        // still null.
        this@Poseidon.refresh_view?.setOnRefreshListener {
            fetch(true)
        }
        return this
    }

    fun change() {
        list_view.adapter!!.notifyDataSetChanged()
    }

    fun merge(ds: List<T>?, refresh: Boolean = true) {
        refresh_view?.setRefreshing(false)
        if (refresh==true) (datas as ArrayList<T>).clear()
        ds?.let { (datas as ArrayList<T>).addAll(it) }
        KLog.d(TAG,ds.sizeNullable().toString())
        if(m_type==JUST_LOAD|| m_type== REFERESH_AND_LOADMORE){
            // A page shorter than PAGESIZE is taken as the last page, and a null page counts as 0.
            // For example, with PAGESIZE 10 and 7 items, a load-more hides the footer and disables
            // the listener. A refresh with 7 items attaches the empty wrapper instead.
            if (ds.sizeNullable() < PAGESIZE) {
                if (!refresh) {
                    //当是加载更多事件时
                    load_wrapper.setLoadMoreView(0)//隐藏加载更多
                    load_wrapper.setOnLoadMoreListener {  }

                } else {
                    //当是刷新事件时
                    //控制显示空视图
                    list_view.adapter = empty_wrapper
                }
            }else {
                load_wrapper.setLoadMoreView(R.layout.item_text)
                load_wrapper.setOnLoadMoreListener(object : LoadMoreWrapper.OnLoadMoreListener {
                    override fun onLoadMoreRequested() {
                        fetch(false)
                    }
                })
                // A full refresh puts the load wrapper back in place, undoing an earlier short
                // refresh that had switched to the empty wrapper.
                if (refresh) list_view.adapter = load_wrapper
            }
        }
        list_view.adapter.notifyDataSetChanged()
    }



    fun refresh() {
        list_view.adapter.notifyDataSetChanged()
    }

    fun List<*>?.sizeNullable(): Int = this?.count() ?: 0


}
