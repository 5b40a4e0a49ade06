package com.zalralio.mall.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.zalralio.mall.R;

/**
 * A banner page showing the image at a URL, stretched to the banner (FIT_XY); the line colour
 * shows until it loads, as in HomeMallAdapter's inner holder of the same name.
 */
public class NetworkImageHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        Glide.with(context).load(data).dontAnimate().placeholder(R.color.line).into(imageView);
    }
}
