/*
 * Stands in for utilcode 1.3.x ToastUtils (com.blankj.utilcode.utils.ToastUtils), not served on
 * Maven Central. A small replacement written from this project's callers, who only call
 * showShortToastSafe(Context, String) and pass the context themselves, so no init is needed.
 */
package com.blankj.utilcode.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    /** Shows a short toast; safe from any thread (off the main thread it is posted there). */
    public static void showShortToastSafe(final Context context, final CharSequence text) {
        if (context == null) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
