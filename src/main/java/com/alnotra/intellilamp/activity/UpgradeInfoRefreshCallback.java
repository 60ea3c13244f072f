package com.alnotra.intellilamp.activity;

import android.util.Log;
import android.widget.Button;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.ui.pulltorefresh.PullToRefreshBase;

import java.io.IOException;

/**
 * Handles the upgrade info fetched again by a pull on the new-version page: an upgrade still on
 * offer enables the confirm button again, otherwise the page turns to the current version. The
 * refresh ends on every outcome.
 */
public final class UpgradeInfoRefreshCallback extends ResponseCallback {
    final FirmwareUpgradeActivity activity;
    final Button confirm;
    final PullToRefreshBase<ScrollView> refreshView;

    public UpgradeInfoRefreshCallback(FirmwareUpgradeActivity activity, Button confirm, PullToRefreshBase<ScrollView> refreshView) {
        this.activity = activity;
        this.confirm = confirm;
        this.refreshView = refreshView;
    }

    @Override
    public void onError(IOException e) {
        Log.w("getUpgradeInfo", "Error");
        refreshView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String response) {
        // Ends the refresh before parsing, so a bad reply cannot leave it spinning.
        refreshView.onRefreshComplete();
        try {
            JSONObject jsonResult = JSON.parseObject(response);
            Log.d("getUpgradeInfo", jsonResult.toString());
            // A nonzero status leaves both the page and the button as they are.
            if (jsonResult.getInteger("status") != 0) return;
            JSONObject results = jsonResult.getJSONObject("results");
            if (results.getIntValue("upstatus") == 2) {
                confirm.setClickable(true);
                confirm.setBackground(activity.getResources().getDrawable(R.drawable.button_switch));
            } else {
                // Swaps to the current-version page and also updates both version fields.
                activity.showUpgradeInfo(results);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
