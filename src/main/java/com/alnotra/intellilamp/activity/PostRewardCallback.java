/*
 * Handles the server reply to a reward post from the rewards screen. The JSON body is parsed and
 * its integer status picks a toast, a dialog or a cache purge, and most branches then close the
 * screen after a delay. Network failures are only logged. Any exception while reading the body,
 * such as a missing field, is caught and printed, so nothing reaches the HTTP layer.
 */
package com.alnotra.intellilamp.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.dialog.RewardDialog;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.utils.CacheUtils;
import com.alnotra.intellilamp.utils.CommonUtil;

import java.io.IOException;

final class PostRewardCallback extends ResponseCallback {
    /**
     * Supplies the context for toasts and dialogs and is the screen that gets closed; activity and
     * activity.hostActivity are the same object, set in onCreate.
     */
    final RewardsActivity activity;

    PostRewardCallback(RewardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(IOException e) {
        Log.w("postReward", "Error!");
        e.printStackTrace();
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject result = JSON.parseObject(response);
            Log.d("postReward", result.toString());
            // A body without status gives a null Integer, and unboxing it here throws
            // NullPointerException; the catch below swallows it and the screen stays open.
            switch (result.getInteger("status")) {
                case 0:
                    CustomToast.makeText(activity.hostActivity, "奖励发送成功").show();
                    // Status 0 falls through into the -2/-1 branch only to reach its return.
                    CommonUtil.finishWithDelay(activity.hostActivity);
                // Statuses -2 and -1, like any unlisted value, do nothing and leave the screen
                // open.
                case -2:
                case -1:
                    return;
                case 1:
                    CustomToast.makeText(activity.hostActivity, "今日奖励已发送，明日再来吧").show();
                    CommonUtil.finishWithDelay(activity.hostActivity);
                    return;
                case 3:
                    CustomToast.makeText(activity, "此台灯已被取消分享").show();
                    // Status 3 removes all three cached entries kept for the current device id and
                    // then clears the lamp session, so no state for this lamp survives the close.
                    CacheUtils.deleteCache(activity.hostActivity, SessionState.deviceId, 2);
                    CacheUtils.deleteCache(activity.hostActivity, SessionState.deviceId, 0);
                    CacheUtils.deleteCache(activity.hostActivity, SessionState.deviceId, 1);
                    SessionState.clearLampSession();
                    CommonUtil.finishWithDelay(activity.hostActivity);
                    return;
                case 4:
                    // Status 4 opens the dialog with the senduser of the first element of results
                    // and keeps the screen open; an empty or absent results array throws and is
                    // caught below.
                    new RewardDialog(activity.hostActivity, result.getJSONArray("results").getJSONObject(0).getString("senduser"));
                    return;
                case 5:
                    CustomToast.makeText(activity, new String(result.getString("msg").getBytes(), "UTF-8")).show();
                    CommonUtil.finishWithDelay(activity.hostActivity);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
