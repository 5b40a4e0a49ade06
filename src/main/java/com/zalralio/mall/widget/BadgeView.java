/*
 * A pill-shaped red label with a white count, laid over the top-right corner of another view. The
 * constructor sets the look. setTargetView moves the target into a new FrameLayout placed at the
 * target's old index with its old layout params, and puts the badge on top. setBadgeCount writes
 * the number as text.
 */
package com.zalralio.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalralio.mall.R;

/**
 * A small red count shown over the top-right corner of another view (setTargetView).
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        GradientDrawable round = new GradientDrawable();
        // A 100 px radius is more than half the badge's height, so both ends come out fully round.
        round.setCornerRadius(100);
        round.setColor(ContextCompat.getColor(context, R.color.bg_red));
        setBackground(round);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // Padding is 3 dp on each side before doubling. For example, density 2 gives pad 6 and 12
        // px left and right, with none above or below.
        int pad = (int) (3 * getResources().getDisplayMetrics().density);
        setPadding(2 * pad, 0, 2 * pad, 0);
    }

    /**
     * The target takes a FrameLayout in its place (same position and layout params in its parent)
     * and sits in it under this badge.
     */
    public void setTargetView(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target that is not in a view tree is left alone, and the badge is not attached
        // anywhere.
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout box = new FrameLayout(getContext());
        parent.addView(box, index, params);
        box.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the target so it is drawn above it, pinned to the top-right by its gravity.
        box.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }
}
