/*
 * Stands in for ConvenientBanner 2.0.x OnItemClickListener (com.bigkoo.convenientbanner.listener),
 * not served on Maven Central. A small replacement written from this project's callers.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /** A tap on the page showing the item at {@code position} of the banner's list. */
    void onItemClick(int position);
}
