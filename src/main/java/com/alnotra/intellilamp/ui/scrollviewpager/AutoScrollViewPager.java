package com.alnotra.intellilamp.ui.scrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that moves to the next page, wrapping round, every few seconds while it is attached
 * and has at least two pages.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Milliseconds between page moves.
     */
    private static final long INTERVAL = 3000;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pages there is nothing to scroll, and the loop ends.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // With 3 pages, page 2 wraps to (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
                postDelayed(this, INTERVAL);
            }
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If the first tick finds fewer than two pages, scrolling stays off until the view is
        // attached again.
        postDelayed(scrollTask, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the task on detach stops page moves while the view is out of the window.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
