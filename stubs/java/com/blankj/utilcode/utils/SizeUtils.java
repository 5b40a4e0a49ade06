/*
 * Stands in for utilcode 1.3.x SizeUtils (com.blankj.utilcode.utils.SizeUtils), not served on
 * Maven Central. A small replacement written from this project's callers: dp2px(Context, float).
 */
package com.blankj.utilcode.utils;

import android.content.Context;

public final class SizeUtils {

    private SizeUtils() {
    }

    /** Converts density-independent pixels to pixels for the context's screen, rounded. */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + (dpValue >= 0 ? 0.5f : -0.5f));
    }
}
