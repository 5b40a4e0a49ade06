/*
 * Stands in for Fragmentation 0.10.x SupportFragment (me.yokeyword.fragmentation), not served on
 * Maven Central. A small replacement written from this project's callers, on support-library
 * 25.3.1 fragments: _mActivity, start, pop, loadRootFragment, replaceLoadRootFragment,
 * replaceFragment, findChildFragment and the protected onCreateFragmentAnimator().
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment {

    /** The host activity, set when the fragment is attached. */
    protected FragmentActivity _mActivity;

    private FragmentAnimator animator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            _mActivity = (FragmentActivity) context;
        } else if (getActivity() != null) {
            _mActivity = getActivity();
        }
    }

    /** The animations used when this fragment is started over another. Default: none. */
    protected FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    FragmentAnimator fragmentAnimator() {
        if (animator == null) {
            animator = onCreateFragmentAnimator();
        }
        return animator;
    }

    /**
     * Puts {@code to} over this fragment, in the same container of the same fragment manager, and
     * hides this one; the step goes on the back stack, so Back (or pop()) removes {@code to} and
     * shows this fragment again.
     */
    public void start(SupportFragment to) {
        FragmentManager fm = getFragmentManager();
        if (fm == null || to == null) {
            return;
        }
        String tag = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        FragmentAnimator a = to.fragmentAnimator();
        if (a != null) {
            ft.setCustomAnimations(a.getEnter(), a.getExit(), a.getPopEnter(), a.getPopExit());
        }
        ft.add(getId(), to, tag).hide(this).addToBackStack(tag).commitAllowingStateLoss();
    }

    /** Goes back one step in the fragment manager that holds this fragment. */
    public void pop() {
        FragmentManager fm = getFragmentManager();
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    /** Shows {@code to} as the only fragment of a container inside this fragment's view. */
    public void loadRootFragment(int containerId, SupportFragment to) {
        replaceLoadRootFragment(containerId, to, false);
    }

    /**
     * Replaces whatever a container inside this fragment's view holds with {@code to}; with
     * addToBack the step goes on the back stack of the child fragment manager.
     */
    public void replaceLoadRootFragment(int containerId, SupportFragment to, boolean addToBack) {
        replaceIn(getChildFragmentManager(), containerId, to, addToBack);
    }

    /**
     * Removes this fragment and puts {@code to} in its place (same container, same fragment
     * manager) at once, before the caller goes on; other fragments of the container stay. With
     * addToBack, Back brings this one back.
     */
    public void replaceFragment(SupportFragment to, boolean addToBack) {
        FragmentManager fm = getFragmentManager();
        if (fm == null || to == null) {
            return;
        }
        String tag = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction().remove(this).add(getId(), to, tag);
        if (addToBack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /** The shown child fragment of the given class (or a subclass of it), or null. */
    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        FragmentManager fm = getChildFragmentManager();
        fm.executePendingTransactions();
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null) {
            return null;
        }
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded() && !f.isRemoving() && fragmentClass.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    static void replaceIn(FragmentManager fm, int containerId, SupportFragment to, boolean addToBack) {
        String tag = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction().replace(containerId, to, tag);
        if (addToBack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }
}
