package com.zalralio.mall.inkotlin.adapter;

import android.content.Context;

import java.util.List;

/**
 * One row layout for every item; subclasses bind rows in convert, with the base-rvadapter holder.
 */
public abstract class CommonAdapter<T> extends com.zhy.adapter.recyclerview.CommonAdapter<T> {

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
