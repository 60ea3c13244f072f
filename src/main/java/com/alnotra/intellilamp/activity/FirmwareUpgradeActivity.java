/*
 * Fetches firmware upgrade info once, when the screen is created, and swaps one of two pages into
 * firmware_container. onCreate builds token and deviceid parameters from SessionState and calls
 * HttpUtils.getAPIMessage with a LoadingView over rootView. A status-0 reply goes to
 * showUpgradeInfo. That method writes both version strings into SessionState before picking the
 * page, so the page already finds them. UpgradeInfoRefreshCallback calls showUpgradeInfo again
 * after a pull, which is why it is not private.
 */
package com.alnotra.intellilamp.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.fragment.FirmwareNewVersionFragment;
import com.alnotra.intellilamp.fragment.FirmwareNoUpgradeFragment;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.ui.floatview.LoadingView;
import com.alnotra.intellilamp.utils.StatusBarUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Firmware upgrade screen for the current lamp. Fetches the upgrade info and shows the new version
 * when upstatus is 2, else the current version. A pull on the new-version page fetches it again
 * (UpgradeInfoRefreshCallback).
 */
public class FirmwareUpgradeActivity extends BaseFragmentActivity {

    /**
     * Parent that LoadingView overlays are placed on while a request runs.
     */
    public RelativeLayout rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_upgrade);
        rootView = (RelativeLayout) findViewById(R.id.firmware_rootview);
        StatusBarUtil.applyTranslucentStatusBar(this, findViewById(R.id.status));
        findViewById(R.id.navibar_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
            }
        });

        // Insertion order puts token before deviceid in the request.
        Map<String, String> params = new LinkedHashMap<>();
        try {
            params.put("token", URLEncoder.encode(SessionState.token, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The map is empty only when encoding threw, so no request goes out without a token.
        if (params.isEmpty()) return;
        params.put("deviceid", Integer.toString(SessionState.deviceId));
        HttpUtils.getAPIMessage(this, new LoadingView(this, rootView),
                "https://api.lamp.example/api.php/v1.5/Devonlines/get_upgradeinfo?", params, new ResponseCallback() {
                    @Override
                    public void onError(IOException e) {
                        Log.w("getUpgradeInfo", "Error");
                        Log.getStackTraceString(e);
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonResult = JSON.parseObject(result);
                            Log.d("getUpgradeInfo", jsonResult.toString());
                            // getInteger gives an Integer that the switch unboxes. A reply with no
                            // status throws here and is only logged by the catch below.
                            switch (jsonResult.getInteger("status")) {
                                case 0:
                                    showUpgradeInfo(jsonResult.getJSONObject("results"));
                                    break;
                                // These codes leave the container empty with no message.
                                case -1:
                                case -2:
                                    break;
                                default:
                                    // Any other status shows the server's msg, e.g. a status of 3
                                    // with its text.
                                    CustomToast.makeText(FirmwareUpgradeActivity.this, jsonResult.getString("msg")).show();
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Keeps the new version in lampNickname and the current one in lampModeName, where the two
     * pages read them, and shows the page that upstatus picks.
     */
    void showUpgradeInfo(JSONObject results) {
        SessionState.lampNickname = results.getString("newversion");
        SessionState.lampModeName = results.getString("curversion");
        Fragment page;
        // getIntValue gives 0 when upstatus is missing, so that case gets the no-upgrade page.
        if (results.getIntValue("upstatus") == 2) {
            Bundle args = new Bundle();
            args.putString("upcontent", results.getString("upcontent"));
            // Opens the new-version page with its confirm button enabled.
            args.putBoolean("isClickable", true);
            page = new FirmwareNewVersionFragment();
            page.setArguments(args);
        } else {
            page = new FirmwareNoUpgradeFragment();
        }
        // Replace keeps a single page in the container when a refresh swaps it. Allowing state
        // loss lets a reply that comes after the state is saved still commit.
        getFragmentManager().beginTransaction().replace(R.id.firmware_container, page).commitAllowingStateLoss();
    }
}
