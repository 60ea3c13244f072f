/*
 * Moves the single-selection highlight in the rewards grid to the tapped cell and records that
 * reward's id, which the send button later posts.
 */
package com.alnotra.intellilamp.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alnotra.intellilamp.R;

final class RewardItemClickListener implements AdapterView.OnItemClickListener {
    final RewardsActivity activity;

    RewardItemClickListener(RewardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This is null before anything is selected or after the adapter dropped a recycled frame;
        // hiding the old frame first keeps at most one highlight visible.
        if (activity.selectedFrame != null) {
            activity.selectedFrame.setVisibility(View.GONE);
        }
        activity.selectedFrame = view.findViewById(R.id.reward_frame);
        activity.selectedFrame.setVisibility(View.VISIBLE);
        // The position indexes activity.rewards, so that list must hold the adapter's items in the
        // same order.
        activity.selectedRewardId = activity.rewards.get(position).getId();
        Log.d("rewards", "selected rewardID:" + Integer.toString(activity.selectedRewardId));
    }
}
