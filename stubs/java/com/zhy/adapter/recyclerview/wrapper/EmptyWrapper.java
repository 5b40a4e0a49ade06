/*
 * Stands in for base-rvadapter's EmptyWrapper (com.zhy.adapter.recyclerview.wrapper), not served on
 * Maven Central. A small replacement written from this project's callers: the inner adapter's rows,
 * or, while it has none, one row with the empty view's layout.
 */
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class EmptyWrapper<T> extends ExtraRowWrapper {

    private static final int TYPE_EMPTY = Integer.MAX_VALUE - 1;

    private int mEmptyLayoutId;

    public EmptyWrapper(RecyclerView.Adapter adapter) {
        super(adapter, TYPE_EMPTY);
    }

    public void setEmptyView(int layoutId) {
        mEmptyLayoutId = layoutId;
    }

    private boolean showsEmpty() {
        return mEmptyLayoutId != 0 && inner.getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        return showsEmpty() ? 1 : inner.getItemCount();
    }

    @Override
    boolean isExtra(int position) {
        return showsEmpty();
    }

    @Override
    View createExtraView(ViewGroup parent) {
        return inflate(parent, mEmptyLayoutId);
    }
}
