package com.zalralio.mall.inkotlin.adapter.base;

import android.view.View;

/**
 * The row holder of this package's adapters (Clown's lists). It binds as the base-rvadapter holder
 * does: setText, a typed getView, getConvertView.
 */
public class ViewHolder extends com.zhy.adapter.recyclerview.base.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
