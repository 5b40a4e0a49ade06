/*
 * Part of the stand-in for base-rvadapter (com.zhy.adapter.recyclerview), not served on Maven
 * Central: what its two wrappers share. Written for this project, not a library class: it shows
 * the inner adapter's rows plus one row of its own (a load-more footer, an empty view).
 */
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

abstract class ExtraRowWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final RecyclerView.Adapter inner;
    private final int extraType;

    ExtraRowWrapper(RecyclerView.Adapter inner, int extraType) {
        this.inner = inner;
        this.extraType = extraType;
    }

    /** Whether the row at this position is the wrapper's own. */
    abstract boolean isExtra(int position);

    abstract View createExtraView(ViewGroup parent);

    /** The wrapper's own row is being shown. */
    void onBindExtra() {
    }

    static View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        return isExtra(position) ? extraType : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == extraType) {
            return new ViewHolder(createExtraView(parent));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isExtra(position)) {
            onBindExtra();
        } else {
            inner.onBindViewHolder(holder, position);
        }
    }

    /** In a grid the wrapper's own row takes the whole width. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            final GridLayoutManager.SpanSizeLookup rows = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isExtra(position) ? grid.getSpanCount() : rows.getSpanSize(position);
                }
            });
        }
    }
}
