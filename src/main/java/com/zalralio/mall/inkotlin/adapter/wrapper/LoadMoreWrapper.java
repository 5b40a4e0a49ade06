package com.zalralio.mall.inkotlin.adapter.wrapper;

import android.view.View;

import com.zalralio.mall.inkotlin.adapter.MultiItemTypeAdapter;

/**
 * Load more for this package's adapter, with a footer view made by the caller, who also reads it
 * back (getLoadMoreView) to change its text.
 */
public class LoadMoreWrapper<T> extends com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper<T> {

    public LoadMoreWrapper(MultiItemTypeAdapter<T> adapter) {
        super(adapter);
    }

    public void setLoadMoreView(View loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    public View getLoadMoreView() {
        return mLoadMoreView;
    }
}
