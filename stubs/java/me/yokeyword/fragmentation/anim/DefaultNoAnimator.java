/*
 * Stands in for Fragmentation 0.10.x DefaultNoAnimator (me.yokeyword.fragmentation.anim), not served
 * on Maven Central. A small replacement written from this project's callers: an animator with no
 * animations at all.
 */
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {

    public DefaultNoAnimator() {
        super(0, 0, 0, 0);
    }
}
