package com.alnotra.intellilamp.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.model.results;
import com.alnotra.intellilamp.ui.adapter.AdapterHelper;
import com.alnotra.intellilamp.ui.adapter.HelperListAdapter;
import com.squareup.picasso.Picasso;

/**
 * Grid adapter that loads each reward picture from assets and preselects the first entry.
 */
final class RewardGridAdapter extends HelperListAdapter<results> {
    final RewardsActivity activity;

    RewardGridAdapter(RewardsActivity activity, Context context) {
        super(context, R.layout.grid_reward);
        this.activity = activity;
    }

    @Override
    protected final void bindView(AdapterHelper helper, results item, int viewType) {
        try {
            ImageView image = (ImageView) helper.findView(R.id.reward_pic);
            String imageUrl = "file:///android_asset/" + activity.rewards.get(helper.getPosition()).getId() + "@2x.png";
            // Tagged with the context so Picasso can pause or cancel these loads as a group.
            Picasso.with(context).load(imageUrl).tag(context).into(image, null);
            // A recycled cell shows the frame only when it now holds the selected reward. The selection
            // leaves a cell recycled for another reward, and goes to a cell bound for its own reward only
            // when no cell on screen holds it: the spare cell that the grid binds to measure itself does not take it.
            View frame = helper.findView(R.id.reward_frame);
            boolean selected = item.getId() == activity.selectedRewardId;
            frame.setVisibility(selected ? View.VISIBLE : View.GONE);
            if (selected && (activity.selectedFrame == null || activity.selectedFrame.getWindowToken() == null)) activity.selectedFrame = frame;
            else if (!selected && frame == activity.selectedFrame) activity.selectedFrame = null;
            // The first item is preselected only the first time it is bound
            if (activity.autoSelectFirst && helper.getPosition() == 0) {
                activity.selectedFrame = helper.findView(R.id.reward_frame);
                activity.selectedFrame.setVisibility(View.VISIBLE);
                activity.selectedRewardId = item.getId();
                // Cleared so later rebinds of position 0 do not take the selection back.
                activity.autoSelectFirst = false;
            }
        } catch (Exception e) {
            // A failure leaves the cell partly bound and is only logged.
            e.printStackTrace();
        }
    }
}
