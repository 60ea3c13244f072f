package com.alnotra.intellilamp.fragment;

import android.view.ViewTreeObserver;

    final class LampDataFragment$2 implements ViewTreeObserver.OnScrollChangedListener
    {
        final LampDataFragment fragment;

        LampDataFragment$2(LampDataFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void onScrollChanged() {
            // Guard for scroll events arriving after the views were unbound.
            if (fragment.swipeRefresh != null)
                fragment.swipeRefresh.setEnabled(fragment.scrollView.getScrollY() == 0);
        }
    }
