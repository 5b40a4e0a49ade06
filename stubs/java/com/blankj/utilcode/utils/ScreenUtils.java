/*
 * Stands in for utilcode 1.3.x ScreenUtils (com.blankj.utilcode.utils.ScreenUtils), not served on
 * Maven Central. A small replacement written from this project's callers: getScreenWidth(Context).
 */
package com.blankj.utilcode.utils;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The width of the screen in pixels, from the context's display metrics. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
