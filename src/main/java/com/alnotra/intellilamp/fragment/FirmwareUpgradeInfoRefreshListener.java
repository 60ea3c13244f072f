/*
 * Reloads upgrade information when the user pulls the new-version page down, sending the session
 * token and device id. UpgradeInfoRefreshCallback gets the activity, confirm button and refresh
 * view to act on the reply.
 */
package com.alnotra.intellilamp.fragment;

import android.widget.Button;
import android.widget.ScrollView;

import com.alnotra.intellilamp.activity.FirmwareUpgradeActivity;
import com.alnotra.intellilamp.activity.UpgradeInfoRefreshCallback;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.ui.pulltorefresh.PullToRefreshBase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

final class FirmwareUpgradeInfoRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final FirmwareNewVersionFragment fragment;

    FirmwareUpgradeInfoRefreshListener(FirmwareNewVersionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The host activity must be a FirmwareUpgradeActivity, or this cast throws.
        FirmwareUpgradeActivity activity = (FirmwareUpgradeActivity)fragment.getActivity();
        Button confirmBtn = fragment.confirm;
        Map<String, String> params = new LinkedHashMap<>();
        try {
            // The token is URL-encoded here, while postUpgradeRequest sends it as it is.
            params.put("token", URLEncoder.encode(SessionState.token, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The map is empty only if encoding threw, and then no request is sent.
        if(!params.isEmpty()) {
            params.put("deviceid", Integer.toString(SessionState.deviceId));
            HttpUtils.getAPIMessageBuilder("https://api.lamp.example/api.php/v1.5/Devonlines/get_upgradeinfo?", params, new UpgradeInfoRefreshCallback(activity, confirmBtn, refreshView));
        }
    }
}
