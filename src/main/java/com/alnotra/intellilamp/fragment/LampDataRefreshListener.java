/*
 * Handles pull-to-refresh on the lamp data screen. After a network error or in a non-admin
 * session, it first asks MainActivity for the device list. It then reloads the study data without
 * the overlay and checks whether the lamp is online.
 */
package com.alnotra.intellilamp.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.alnotra.intellilamp.activity.MainActivity;
import com.alnotra.intellilamp.model.SessionState;

final class LampDataRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final LampDataFragment fragment;
    
    LampDataRefreshListener(LampDataFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (((MainActivity) fragment.getActivity()).networkError || !SessionState.isAdmin) {
            ((MainActivity) fragment.getActivity()).requestDeviceList();
        }
        // true routes the request through swipeRefresh, whose callbacks stop the pull spinner.
        fragment.loadStudyData(true);
        ((MainActivity) fragment.getActivity()).checkOnline();
    }
}
