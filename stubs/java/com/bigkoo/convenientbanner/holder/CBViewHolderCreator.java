/*
 * Stands in for ConvenientBanner 2.0.x CBViewHolderCreator (com.bigkoo.convenientbanner.holder),
 * not served on Maven Central. A small replacement written from this project's callers (a Java
 * anonymous class returning its own holder type, and Kotlin lambdas): makes one page holder.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder<?>> {

    /** Returns a new holder; the banner asks for one per page view it needs. */
    H createHolder();
}
