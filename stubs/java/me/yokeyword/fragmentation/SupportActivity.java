/*
 * Stands in for Fragmentation 0.10.x SupportActivity (me.yokeyword.fragmentation), not served on
 * Maven Central. A small replacement written from this project's callers: loadRootFragment, and a
 * Back press that first pops a fragment started with SupportFragment.start before leaving.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    /** Shows {@code to} as the only fragment of the given container of this activity. */
    public void loadRootFragment(int containerId, SupportFragment to) {
        SupportFragment.replaceIn(getSupportFragmentManager(), containerId, to, false);
    }

    /**
     * Pops the deepest shown back stack (a child fragment manager before its parent); only when no
     * fragment manager has anything to pop does Back do its usual work (finish the activity).
     */
    @Override
    public void onBackPressed() {
        if (popDeepest(getSupportFragmentManager())) {
            return;
        }
        super.onBackPressed();
    }

    private static boolean popDeepest(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment f = fragments.get(i);
                if (f != null && f.isAdded() && !f.isHidden() && f.getUserVisibleHint()
                        && popDeepest(f.getChildFragmentManager())) {
                    return true;
                }
            }
        }
        if (fm.getBackStackEntryCount() > 0) {
            return fm.popBackStackImmediate();
        }
        return false;
    }
}
