package com.zalralio.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A button that, while its request runs (startLoading until stop), shows its loading text and
 * takes no clicks.
 */
public class ProgressButton extends TextView {

    private CharSequence normal;
    private CharSequence loading;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        normal = getText();
        loading = getText();
    }

    public void setText(String normal, String loading) {
        this.normal = normal;
        this.loading = loading;
        setText(isEnabled() ? normal : loading);
    }

    public void startLoading() {
        setEnabled(false);
        setText(loading);
    }

    public void stop() {
        setEnabled(true);
        setText(normal);
    }
}
