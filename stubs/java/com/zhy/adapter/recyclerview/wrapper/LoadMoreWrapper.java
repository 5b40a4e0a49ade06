/*
 * Stands in for base-rvadapter's LoadMoreWrapper (com.zhy.adapter.recyclerview.wrapper), not served
 * on Maven Central. A small replacement written from this project's callers: the inner adapter's
 * rows, then a footer row while a footer is set; each time the footer is shown, the listener is
 * asked for more. setLoadMoreView(0) takes the footer away, and with it the requests.
 */
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class LoadMoreWrapper<T> extends ExtraRowWrapper {

    private static final int TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** A footer view given as a view (subclasses); it wins over the layout id. */
    protected View mLoadMoreView;
    private int mLoadMoreLayoutId;
    private OnLoadMoreListener mOnLoadMoreListener;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        super(adapter, TYPE_LOAD_MORE);
    }

    public void setLoadMoreView(int layoutId) {
        mLoadMoreLayoutId = layoutId;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    private boolean hasFooter() {
        return mLoadMoreView != null || mLoadMoreLayoutId != 0;
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    boolean isExtra(int position) {
        return hasFooter() && position >= inner.getItemCount();
    }

    @Override
    View createExtraView(ViewGroup parent) {
        return mLoadMoreView != null ? mLoadMoreView : inflate(parent, mLoadMoreLayoutId);
    }

    @Override
    void onBindExtra() {
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMoreRequested();
        }
    }
}
