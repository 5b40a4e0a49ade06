/*
 * Wraps a RecyclerView with its row list, item binding, optional pull-to-refresh and an optional
 * load-more footer, steered by a small state machine in mState. The configuration fields are
 * filled first, usually through joker and its builder. build then attaches the layout manager,
 * divider, refresh layout and adapter, once only. The refresh and load-more callbacks ask the
 * caller for data, and the caller answers through handleData, fetchDatasFaild or fetchDatasOver,
 * which update mData, the footer label and mState.
 */
package com.zalralio.mall.inkotlin.utils

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.socks.library.KLog
import com.zalralio.mall.inkotlin.adapter.MultiItemTypeAdapter
import com.zalralio.mall.inkotlin.adapter.base.ItemViewDelegate
import com.zalralio.mall.inkotlin.adapter.base.ViewHolder
import com.zalralio.mall.inkotlin.adapter.wrapper.ItemDelegate
import com.zalralio.mall.inkotlin.adapter.wrapper.LoadMoreWrapper

class Clown<T>{

    internal var mContext: Context? = null
    internal var mNeedLoadMore: Boolean = false
    internal var mNeedRefresh: Boolean = false
    internal var mRView: RecyclerView?=null
    internal var mLayout: RecyclerView.LayoutManager? = null
    internal var mItemRes: Int = -1
    internal var mDivider: RecyclerView.ItemDecoration? = null
    internal var mEmptyView: View? = null
    internal var mSLayout: SwipeRefreshLayout? = null
    internal var mOrginAdapter: MultiItemTypeAdapter<T>? = null
    internal var mLoadMoreAdapter: LoadMoreWrapper<T>? = null
    internal var mData:ArrayList<T> = arrayListOf()
    /**
     * LOADING and REFRESHING mean a request is in flight; ERROR and OVER stop further load-more
     * requests until something resets the state.
     */
    internal var mState= States.NORMAL
    /**
     * The default converter binds nothing; it is called only by the catch-all delegate that
     * initAdapter creates.
     */
    internal var mConverter: (ViewHolder, T, Int) -> Unit = { v,t,i-> }
    internal var mRefresher:()-> Unit= {  }
    internal var mLoadMorer:()-> Unit = { }
    var initOver: Boolean = false
    /**
     * When this list is non-empty, these delegates are used instead of the single mItemRes layout.
     */
    internal var mItemLists: ArrayList<ItemDelegate<T>> = arrayListOf()
    val textLoadMore = "加载更多"
    val textLoadFaild = "加载失败，点击重试"
    val textLoadOver = "没有更多了"


    fun build(ctx: Context, rview: RecyclerView){
        // mContext also serves as the built flag, so any later call does nothing, whatever
        // arguments it gets.
        if(mContext==null){
            mContext= ctx
            mRView = rview
            if(mLayout ==null) mLayout = LinearLayoutManager(mContext)
            mRView?.setLayoutManager(mLayout)
            // This check runs before initAdapter creates mOrginAdapter, so it throws only when an
            // adapter was set beforehand without an item layout.
            if(mItemRes ==-1 && mOrginAdapter !=null)
                throw IllegalArgumentException("item res can not be null!!")

            mDivider?.let {
                mRView?.addItemDecoration(it)
            }
            if(mNeedRefresh){
                val parentView = mRView?.parent
                // A parent that is already a SwipeRefreshLayout is reused as it is, with no change
                // to the view tree.
                if (parentView is SwipeRefreshLayout){
                    mSLayout = parentView
                }else if(parentView is ViewGroup){
                    // Put a SwipeRefreshLayout in the RecyclerView's place and move the RecyclerView into it
                    val index = parentView.indexOfChild(mRView)
                    parentView.removeView(mRView)
                    mSLayout = SwipeRefreshLayout(mContext)
                    mSLayout?.setLayoutParams(mRView?.getLayoutParams())
                    // Inserting at the saved index keeps the RecyclerView's place among its
                    // siblings, and the copied layout params give the wrapper its size.
                    parentView.addView(mSLayout, index, mRView?.layoutParams)
                    mRView?.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))
                    mSLayout?.addView(mRView)
                }
                // REFRESHING is set before mRefresher runs so that the next handleData clears the
                // old rows; resetting the footer removes any failure or end label.
                mSLayout?.setOnRefreshListener {
                    mState = States.REFRESHING
                    mRefresher.invoke()
                    mLoadMoreAdapter?.let {
                        var tv = (it?.loadMoreView) as TextView
                        tv.text = textLoadMore
                    }
                }
            }

            initAdapter()
            initOver = true
        }


    }

    fun initAdapter(){
        mOrginAdapter = MultiItemTypeAdapter<T>(mContext, mData)
        // With no registered delegates, one catch-all delegate renders every row from mItemRes
        // through mConverter.
        if(mItemLists.size ==0){
            var item = object : ItemViewDelegate<T> {
                override fun isForViewType(item: T, position: Int): Boolean {
                    return true
                }
                override fun getItemViewLayoutId(): Int {
                    return mItemRes
                }

                override fun convert(holder: ViewHolder, t: T, position: Int) {
                    mConverter.invoke(holder, t, position)
                }
            }
            mOrginAdapter?.addItemViewDelegate(item)
        }else{
            for (itemData in mItemLists){
                itemData.mContext = mContext
                mOrginAdapter?.addItemViewDelegate(itemData)
            }
        }


            if(mNeedLoadMore){
                mLoadMoreAdapter = LoadMoreWrapper<T>(mOrginAdapter)
                mRView?.setAdapter(mLoadMoreAdapter)
                mLoadMoreAdapter?.setOnLoadMoreListener {
                    KLog.d("Clown", "load:"+ mState.name)
                    // Loading starts only from NORMAL, so further scrolling during a pending
                    // request, after a failure, after the last page or during a refresh does
                    // nothing.
                    if(mState!= States.LOADING
                            && mState!= States.ERROR && mState!= States.OVER && mState!= States.REFRESHING){
                        mLoadMorer?.invoke()
                        mState= States.LOADING
                    }
                }
                // The later label changes cast loadMoreView to TextView, which depends on this
                // footer being a TextView.
                var vloadtv = TextView(mContext)
                var lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                vloadtv.setLayoutParams(lp)
                vloadtv.setPadding(20,20,20,20)
                vloadtv.setGravity(Gravity.CENTER)
                vloadtv.text= textLoadMore
                mLoadMoreAdapter?.setLoadMoreView(vloadtv)
                mRView?.adapter = mLoadMoreAdapter

            }else{
                mRView?.adapter =mOrginAdapter
            }


    }


    fun loadComplete(){
        mSLayout.let {
            // The spinner is stopped only if it is showing, so this is harmless when refresh is
            // disabled.
            if(mSLayout?.isRefreshing()?:false) mSLayout?.setRefreshing(false)
        }
    }


    fun handleData(datas: List<T>?, clear:Boolean = false){
        KLog.d("Clown", "handleData:"+ mState.name)
        // A refresh result replaces the list and a load-more result appends: REFRESHING with 20
        // old rows and 10 new ones leaves 10 rows.
        if(clear ||mState == States.REFRESHING) mData.clear()
        // OVER survives later pages; only refresh moves the state away from it.
        if(mState!=States.OVER) mState=States.NORMAL
        loadComplete()
        // Null data still ends the loading state but leaves the rows as they are; the notify goes
        // to whichever adapter is attached, wrapper included.
        datas?.let { mData.addAll(datas);mRView?.adapter?.notifyDataSetChanged() }
    }

    fun fetchDatasFaild(clear:Boolean =false){
        loadComplete()
        if(clear){
            mData.clear();mRView?.adapter?.notifyDataSetChanged()
        }
        // Only a failed load-more shows the retry label; tapping it returns to NORMAL, so the next
        // load-more trigger calls mLoadMorer again.
        if(mState== States.LOADING){
            var t = mLoadMoreAdapter?.loadMoreView as TextView
            t.text= textLoadFaild
            mState= States.ERROR
            t.setOnClickListener {
                if(mState == States.ERROR){
                    mState=States.NORMAL
                    t.text= textLoadMore
                }
            }
        }else{
            mState= States.NORMAL
        }
    }

    fun fetchDatasOver(datas: List<T>?, clear:Boolean = false){
        handleData(datas, clear)
        // This is set after handleData so that it overrides the NORMAL reset there; load-more then
        // stays blocked until a refresh.
        mState= States.OVER
        mLoadMoreAdapter?.let {
            var t = it?.loadMoreView as TextView
            t.text= textLoadOver
        }

    }


    fun refresh(){
        // A refresh started from code shows the spinner itself and then follows the same steps as
        // the pull listener.
        mSLayout?.isRefreshing = true
        mState= States.REFRESHING
        mRefresher?.invoke()
        mLoadMoreAdapter?.let {
            var t = it?.loadMoreView as TextView
            t.text= textLoadMore
        }
    }
    fun getData(): ArrayList<T> {
        return mData
    }
    fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // The !! throws if this is called before build has attached an adapter.
        return mRView!!.adapter
    }
    fun notifyItemRangeChanged(positionStart:Int, itemCount: Int = 1){
        getAdapter().notifyItemRangeChanged(positionStart, itemCount)
    }
    fun notifyItemRemoved(position: Int){
        getAdapter().notifyItemRemoved(position)
    }



    enum class States{
        LOADING, REFRESHING, NORMAL, ERROR, OVER
    }

}

/**
 * Runs the init block on a fresh ClownBuilder, calls its build, and returns the builder's clown.
 */
fun <T> joker(init: ClownBuilder<T>.() -> Unit):Clown<T> {
    val builder = ClownBuilder<T>()
    builder.init()
    builder.build();
    return builder.clown
}
