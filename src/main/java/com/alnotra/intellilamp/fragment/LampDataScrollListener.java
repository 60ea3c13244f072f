/*
 * Turns pull-to-refresh on only while the scroll view is at its very top, so a downward drag
 * further down the page scrolls instead of refreshing.
 */
package com.alnotra.intellilamp.fragment;

import android.view.ViewTreeObserver;

    final class LampDataScrollListener implements ViewTreeObserver.OnScrollChangedListener
    {
        final LampDataFragment fragment;

        LampDataScrollListener(LampDataFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void onScrollChanged() {
            // swipeRefresh is null after onDestroyView, so later scroll events are ignored.
            if (fragment.swipeRefresh != null)
                fragment.swipeRefresh.setEnabled(fragment.scrollView.getScrollY() == 0);
        }
    }
