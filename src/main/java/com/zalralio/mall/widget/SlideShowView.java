/*
 * A ViewPager that shows one centre-cropped picture per URL, each loaded by Glide. setImageUrls
 * copies the given list into urls. The adapter set up in the constructor reads urls for its page
 * count and for each page's URL. After the copy, the adapter is notified and the pager goes back
 * to the first page.
 */
package com.zalralio.mall.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalralio.mall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a goods or tour, one page each, swiped through.
 */
public class SlideShowView extends ViewPager {

    /**
     * The adapter reads this list for its count and its pages, so it must change only through
     * setImageUrls, which notifies the adapter afterwards.
     */
    private final List<String> urls = new ArrayList<>();

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // its key only when they are the same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // While the picture loads, and if it fails, the page shows the line colour in its
                // place.
                Glide.with(getContext()).load(urls.get(position)).placeholder(R.color.line).error(R.color.line).into(iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key is the page's own view, so removing it from the container is all the
                // cleanup needed.
                container.removeView((View) object);
            }
        });
    }

    public void setImageUrls(List<String> list) {
        urls.clear();
        urls.addAll(list);
        // ViewPager must be told after its adapter's count changes, or it throws when it next
        // checks the count.
        getAdapter().notifyDataSetChanged();
        setCurrentItem(0);
    }
}
