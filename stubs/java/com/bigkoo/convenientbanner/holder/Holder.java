/*
 * Stands in for ConvenientBanner 2.0.x Holder (com.bigkoo.convenientbanner.holder), not served on
 * Maven Central. A small replacement written from this project's callers: a page holder makes its
 * page view once and then shows the item at a position in it.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    /** Makes this holder's page view; called once per holder, before any UpdateUI. */
    View createView(Context context);

    /** Shows {@code data}, the item at {@code position} of the banner's list, in the page view. */
    void UpdateUI(Context context, int position, T data);
}
