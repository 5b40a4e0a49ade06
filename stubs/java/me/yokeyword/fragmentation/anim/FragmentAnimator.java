/*
 * Stands in for Fragmentation 0.10.x FragmentAnimator (me.yokeyword.fragmentation.anim), not served
 * on Maven Central. A small replacement written from this project's callers: a fragment returns one
 * from onCreateFragmentAnimator(); it holds the four animation resource ids (0 = no animation)
 * that SupportFragment.start applies to the transaction.
 */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {

    private final int enter;
    private final int exit;
    private final int popEnter;
    private final int popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
