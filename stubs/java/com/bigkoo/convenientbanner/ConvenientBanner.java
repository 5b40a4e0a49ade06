/*
 * Stands in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner.ConvenientBanner), a banner
 * carousel not served on Maven Central. A small replacement written from this project's callers:
 * a support ViewPager over pages made by Holder objects (looping by default), timed turning,
 * indicator dots, item clicks with the item's position, and the page listener and current item
 * given as positions in the banner's list.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.Collections;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    /** Laps of the list a looping banner offers; it starts in the middle one, so both ways go far. */
    private static final int LOOP_LAPS = 1000;

    private final ViewPager pager;
    private final LinearLayout dots;
    private final PageAdapter adapter = new PageAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            turnOnce();
            handler.postDelayed(this, turnInterval);
        }
    };

    private List<T> data = Collections.emptyList();
    private CBViewHolderCreator<? extends Holder<T>> creator;
    private boolean canLoop = true;
    private boolean turning;
    private long turnInterval;
    private int[] indicatorRes;
    private OnItemClickListener itemClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        addView(dots, dotsParams);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null && !data.isEmpty()) {
                    pageChangeListener.onPageScrolled(position % data.size(), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showDots();
                if (pageChangeListener != null && !data.isEmpty()) {
                    pageChangeListener.onPageSelected(position % data.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * Shows one page per item of {@code pages}, each made by a holder from {@code holderCreator}, and
     * goes to the first item.
     */
    public void setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> pages) {
        creator = holderCreator;
        data = pages == null ? Collections.<T>emptyList() : pages;
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(firstLapStart(), false);
        buildDots();
    }

    /**
     * Dots under the pages, one per item: {@code res[0]} for the others, {@code res[1]} for the
     * item shown.
     */
    public void setPageIndicator(int[] res) {
        indicatorRes = res;
        buildDots();
    }

    public void setPointViewVisible(boolean visible) {
        dots.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Whether paging past the last item comes back to the first (and before the first, to the last). */
    public void setCanLoop(boolean loop) {
        if (loop == canLoop) {
            return;
        }
        int current = getCurrentItem();
        canLoop = loop;
        adapter.notifyDataSetChanged();
        if (current >= 0) {
            pager.setCurrentItem(firstLapStart() + current, false);
        }
    }

    /** The position in the banner's list of the item shown, or -1 while there are no pages. */
    public int getCurrentItem() {
        return data.isEmpty() ? -1 : pager.getCurrentItem() % data.size();
    }

    /** Scrolls to the item at {@code position} of the list; a looping banner takes the shorter way. */
    public void setcurrentitem(int position) {
        int n = data.size();
        if (position < 0 || position >= n) {
            return;
        }
        int current = pager.getCurrentItem();
        int delta = position - current % n;
        if (canLoop) {
            if (delta > n / 2) {
                delta -= n;
            } else if (delta < -n / 2) {
                delta += n;
            }
        }
        pager.setCurrentItem(current + delta, true);
    }

    /** Moves on one page every {@code autoTurningTime} ms while the banner is on screen and not touched. */
    public void startTurning(long autoTurningTime) {
        turning = true;
        turnInterval = autoTurningTime;
        handler.removeCallbacks(turn);
        if (isAttachedToWindow()) {
            handler.postDelayed(turn, turnInterval);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Told of page changes with positions in the banner's list. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    private void turnOnce() {
        int count = adapter.getCount();
        if (data.size() < 2) {
            return;
        }
        int next = pager.getCurrentItem() + 1;
        if (next >= count) {
            pager.setCurrentItem(firstLapStart(), false);
        } else {
            pager.setCurrentItem(next, true);
        }
    }

    private boolean loops() {
        return canLoop && data.size() > 1;
    }

    /** Pager position of the list's first item in the lap the banner starts in. */
    private int firstLapStart() {
        return loops() ? data.size() * (LOOP_LAPS / 2) : 0;
    }

    private void buildDots() {
        dots.removeAllViews();
        if (indicatorRes == null || indicatorRes.length == 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp(4);
            params.rightMargin = dp(4);
            dots.addView(dot, params);
        }
        showDots();
    }

    private void showDots() {
        if (indicatorRes == null || indicatorRes.length == 0) {
            return;
        }
        int current = getCurrentItem();
        int selected = indicatorRes[indicatorRes.length > 1 ? 1 : 0];
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(i == current ? selected : indicatorRes[0]);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (turning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(turn);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(turn);
                handler.postDelayed(turn, turnInterval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            handler.removeCallbacks(turn);
            handler.postDelayed(turn, turnInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    /** One page view with the holder that made it and fills it. */
    private final class Page {
        final Holder<T> holder;
        final View view;

        Page(CBViewHolderCreator<? extends Holder<T>> creator) {
            this.holder = creator.createHolder();
            this.view = holder.createView(getContext());
        }
    }

    private final class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return loops() ? data.size() * LOOP_LAPS : data.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int item = position % data.size();
            Page page = new Page(creator);
            // Set before UpdateUI, so a holder that handles taps on its own view keeps its listener.
            page.view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
                    }
                }
            });
            page.holder.UpdateUI(getContext(), item, data.get(item));
            container.addView(page.view);
            return page;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((Page) object).view);
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean isViewFromObject(View view, Object object) {
            return ((Page) object).view == view;
        }

        /** Every page is made again after setPages or setCanLoop, since items and positions may differ. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
