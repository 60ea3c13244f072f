/*
 * Shows a grid of reward images read from a bundled JSON list and lets the user send the chosen
 * one for the current lamp connection. onCreate binds the views, installs the grid adapter and
 * click listeners, and then loads the list. The adapter, the item listener and the post callback
 * all read and write this activity's package-private fields as shared selection state. Sending
 * posts the session token, the connection record id and the selected image id, and
 * PostRewardCallback decides whether the screen closes.
 */
package com.alnotra.intellilamp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.model.results;
import com.alnotra.intellilamp.ui.adapter.HelperListAdapter;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.ui.floatview.LoadingView;
import com.alnotra.intellilamp.utils.AssetHashUtils;
import com.alnotra.intellilamp.utils.StatusBarUtil;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardsActivity extends BaseActivity {
    private final String logTag = "Rewards";
    List<results> rewards = new ArrayList<>();
    /**
     * -1 means nothing is selected, and the send button refuses to post while it holds that value;
     * otherwise it is a parsed reward's id, set by a tap or by the first-item preselection.
     */
    int selectedRewardId = -1;
    @Bind(R.id.activity_rewards)
    PercentRelativeLayout rootView;
    @Bind(R.id.rewards_status)
    View status;
    @Bind(R.id.rewards_cancel)
    TextView cancel;
    @Bind(R.id.rewards_send)
    TextView save;
    @Bind(R.id.rewards_title)
    TextView title;
    @Bind(R.id.rewards_gridview)
    GridView gridView;
    /**
     * Set to this activity in onCreate before anything reads it.
     */
    Activity hostActivity;
    /**
     * The frame view now showing the highlight, or null; it may belong to a cell that the grid has
     * recycled.
     */
    View selectedFrame;
    /**
     * The adapter clears this after it preselects the item at position 0, so preselection happens
     * once per activity instance.
     */
    boolean autoSelectFirst = true;
    private HelperListAdapter<results> rewardsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = RewardsActivity.this;
        setContentView(R.layout.activity_rewards);
        // Must run after setContentView and before the views are used below, or the bound fields
        // are still null.
        ButterKnife.bind(this);
        StatusBarUtil.applyTranslucentStatusBar(RewardsActivity.this, status);
        cancel.setOnClickListener(new ActionClickListener());
        save.setOnClickListener(new ActionClickListener());
        rewardsAdapter = new RewardGridAdapter(RewardsActivity.this, RewardsActivity.this);
        gridView.setAdapter(rewardsAdapter);
        gridView.setOnItemClickListener(new RewardItemClickListener(RewardsActivity.this));
        // Replaces the initial empty list. The adapter and click listener index this field by
        // position, so it must be the same list, in the same order, that is handed to the adapter
        // next.
        rewards = JSONArray.parseArray(AssetHashUtils.readAssetFile(hostActivity, "list_reward.json"), results.class);
        rewardsAdapter.addAll(rewards);
    }

    private final class ActionClickListener implements View.OnClickListener {
        private ActionClickListener() {
        }

        @Override
        public final void onClick(View v) {
            switch (v.getId()) {
                case R.id.rewards_cancel:
                    finish();
                    overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
                    break;
                case R.id.rewards_send:
                    // With an empty reward list the first-item preselection never runs, so the id
                    // can still be -1 here.
                    if (selectedRewardId == -1) {
                        CustomToast.makeText(hostActivity, "没有选择图片").show();
                        break;
                    }
                    LoadingView loadingView = new LoadingView(hostActivity, rootView);
                    Map<String, String> params = new HashMap<>();
                    params.put("token", SessionState.token);
                    // Every parameter is sent as a string, so the int ids are converted first.
                    params.put("connrecordid", Integer.toString(SessionState.connRecordId));
                    params.put("imgid", Integer.toString(selectedRewardId));
                    HttpUtils.postParams(hostActivity, loadingView,
                            "https://www.lamp-service.example/lampapi/api.php/v1.5/Reward/post_reward?", params,
                            new PostRewardCallback(RewardsActivity.this));
                    break;
            }
        }
    }
}
