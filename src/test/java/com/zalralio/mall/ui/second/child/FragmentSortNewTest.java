/*
 * Tests the categories tab: the first-level menu, the second-level titles and third-level classes
 * of the chosen entry, the switch from mall to travel, and a class opening its goods list. Lists
 * are read from the row views laid out on screen, so only rows the RecyclerView has bound are
 * seen.
 */
package com.zalralio.mall.ui.second.child;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalralio.mall.MainActivity;
import com.zalralio.mall.R;
import com.zalralio.mall.TestServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The categories tab of MainActivity: first-level menu, second-level classes, then a class's list. */
@RunWith(RobolectricTestRunner.class)
public class FragmentSortNewTest extends TestServer {

    private MainActivity main;

    /** The shown list of that id, wherever it is on screen (null if none). */
    private RecyclerView list(int id) {
        // Looks through the whole window, so lists inside child fragments are found; the result is
        // null when no view has the id.
        return main.getWindow().getDecorView().findViewById(id);
    }

    /** The texts of view id (or of the row itself when id is 0) in the shown rows of a list that have it. */
    private List<String> texts(int listId, int id) {
        RecyclerView rv = list(listId);
        List<String> out = new ArrayList<>();
        // Stops at once when the list is absent; rows without the view are skipped, so the result
        // can be shorter than the row count.
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            View v = id == 0 ? rv.getChildAt(i) : rv.getChildAt(i).findViewById(id);
            if (v != null) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_sort).performClick();
    }

    @Test
    public void mallClassShowsItsSecondLevelAndAClassOpensItsGoods() {
        openTab();
        // The first menu entry is chosen on open, so its second-level titles show without a click.
        idleUntil(() -> texts(R.id.rlv_sort_content, R.id.tv_sort_second_title).equals(List.of("主食", "零食")));
        assertEquals(List.of("食品生鲜", "家居日用", "数码家电"), texts(R.id.rlv_sort_menu, 0));
        assertEquals(List.of("粮油副食"), texts(R.id.rlvsort_third, R.id.tv_name));

        list(R.id.rlvsort_third).getChildAt(0).performClick();
        idleUntil(() -> texts(R.id.fgl_rv, R.id.is_tv_name).size() > 0);
        assertEquals("五常有机大米", texts(R.id.fgl_rv, R.id.is_tv_name).get(0));
        // The adapter holds one page of 10 rows, although the class has 13 goods.
        assertEquals("the first page of the class's 13 goods", 10, list(R.id.fgl_rv).getAdapter().getItemCount());
    }

    @Test
    public void travelMenuShowsTheChosenClassesToursClasses() {
        openTab();
        idleUntil(() -> texts(R.id.rlv_sort_content, R.id.tv_sort_second_title).size() == 2);
        // The travel button switches the menu to the travel classes.
        main.findViewById(R.id.rb_sort_travel).performClick();
        idleUntil(() -> texts(R.id.rlv_sort_content, R.id.name).equals(List.of("山水风光")));
        assertEquals(List.of("国内游", "自由行"), texts(R.id.rlv_sort_menu, 0));

        // Choosing the second menu entry replaces the content with its classes, and the first of
        // those classes opens its tour list.
        list(R.id.rlv_sort_menu).getChildAt(1).performClick();
        idleUntil(() -> texts(R.id.rlv_sort_content, R.id.name).equals(List.of("海岛自由行", "门票", "签证")));
        list(R.id.rlv_sort_content).getChildAt(0).performClick();
        idleUntil(() -> texts(R.id.fgl_rv, R.id.is_tv_name).equals(List.of("三亚海岛自由行五日")));
    }
}
