package com.zalralio.mall.ui.first.child;

/**
 * The tours of a second-level tour class, ten a page, opened from the categories tab; a row opens
 * the tour.
 */
public class TravelListFragment extends GoodsListFragment {

    /** flag: the callers pass 0; nothing reads it. */
    public static TravelListFragment newInstance(String classId, int flag) {
        return withClass(new TravelListFragment(), classId);
    }

    @Override
    int type() {
        return 2;
    }

    @Override
    String action() {
        return "tour.php?action=goods_list";
    }
}
