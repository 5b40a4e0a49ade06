package com.zalralio.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of a RecyclerView was clicked.
 */
public interface OnItemClickListener {
    void onItemClick(int position, View itemView, RecyclerView.ViewHolder vh);
}
