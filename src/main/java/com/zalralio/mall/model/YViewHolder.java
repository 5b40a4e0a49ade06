/*
 * Adds small helpers over the base ViewHolder's view lookup for the lists' covert callbacks: each
 * finds a child by id and sets its visibility, a drawable, or a Glide-loaded picture.
 */
package com.zalralio.mall.model;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * A row of a {@link RecyclerViewModel} or {@link RecyclerViewNormalModel} list, as handed to the
 * listener's covert.
 */
public class YViewHolder extends ViewHolder {

    public YViewHolder(View itemView) {
        super(itemView);
    }

    public void setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setImgRes(int viewId, int drawableRes) {
        ((ImageView) getView(viewId)).setImageResource(drawableRes);
    }

    public void loadImg(Activity activity, int viewId, String url) {
        // Glide is tied to the given activity, so the load follows that activity's lifecycle.
        Glide.with(activity).load(url).into((ImageView) getView(viewId));
    }

    public View getCovertView() {
        return getConvertView();
    }
}
