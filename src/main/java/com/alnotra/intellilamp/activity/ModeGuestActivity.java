/*
 * Shows the current control settings of a guest connection to a lamp. On creation it requests
 * control info for the session token and connection record, then fills in or hides parts of the
 * layout depending on the returned pattern. The view fields are filled by ButterKnife.bind, so the
 * layout must be set before binding, and the response callback writes into those same fields. The
 * parsed result list is kept in guestResults, and the whole response is also handed to CacheUtils
 * under the session's device id.
 */
package com.alnotra.intellilamp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.model.results;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.ui.floatview.LoadingView;
import com.alnotra.intellilamp.utils.CacheUtils;
import com.alnotra.intellilamp.utils.StatusBarUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModeGuestActivity extends BaseActivity{

    @Bind(R.id.rootview)
    RelativeLayout rootview;
    @Bind(R.id.status)
    View status;
    @Bind(R.id.navibar_ivBack)
    ImageView navibarIvBack;
    @Bind(R.id.navibar_tvTitle)
    TextView navibarTvTitle;
    @Bind(R.id.mode_navibar)
    RelativeLayout modeNavibar;
    @Bind(R.id.mode_tvGuestHint)
    TextView modeTvGuestHint;
    @Bind(R.id.mode_modeBox)
    RelativeLayout modeModeBox;
    @Bind(R.id.mode_tvHeight)
    TextView modeTvHeight;
    @Bind(R.id.mode_rlHeight)
    RelativeLayout modeHeight;
    @Bind(R.id.mode_tvSoundPosture)
    TextView modeTvSoundPosture;
    @Bind(R.id.mode_rlSoundPosture)
    RelativeLayout modeRlSoundPosture;
    @Bind(R.id.mode_tvDuration)
    TextView modeTvDuration;
    @Bind(R.id.mode_rlDuration)
    RelativeLayout modeRlDuration;
    @Bind(R.id.mode_tvSoundDuration)
    TextView modeTvSoundDuration;
    @Bind(R.id.mode_rlSoundDuration)
    RelativeLayout modeRlSoundDuration;
    @Bind(R.id.mode_rlGuestNormal)
    RelativeLayout modeRlGuestNormal;
    @Bind(R.id.mode_ivGuestNormal)
    ImageView modeIvGuestNormal;

    /**
     * Called through the bound back arrow; overridePendingTransition right after finish makes the
     * exit use a blank enter and a slide-to-right exit animation instead of the default pair.
     */
    @OnClick(R.id.navibar_ivBack)
    public void onClick() {
        finish();
        overridePendingTransition(R.anim.blank,R.anim.slide_out_to_right);
    }

    private final String tag = "ModeGuest";
    Activity hostActivity;
    List<results> guestResults;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field so the anonymous response callback can pass the activity to CacheUtils
        // and CustomToast without qualifying this.
        hostActivity = this;

        setContentView(R.layout.activity_mode_guest);
        ButterKnife.bind(this);

        // Runs after bind because it needs the bound status view.
        StatusBarUtil.applyTranslucentStatusBar(this,status);
        LoadingView loadingView = new LoadingView(hostActivity,rootview);

        Map<String,String> params = new LinkedHashMap<>();
        // The token is URL-encoded as UTF-8 before it goes into the query parameters;
        // LinkedHashMap keeps insertion order, so token precedes connrecordid in the request.
        try {
            params.put("token", URLEncoder.encode(SessionState.token,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If encoding threw, the map stays empty and no request is made at all; otherwise the
        // connection record id is added as a decimal string.
        if (!params.isEmpty()){
            params.put("connrecordid",Integer.toString(SessionState.connRecordId));
            HttpUtils.getAPIMessage(hostActivity, loadingView,
                    "https://api.lamp.example/qdlamp/api.php/v1.5/Vlampdetail/get_controlinfo?",
                    params,
                    new ResponseCallback() {
                        @Override
                        public void onError(IOException e) {
                            Log.w("getControlInfo", "Error!");
                            e.printStackTrace();
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(response);

                                Log.d("getControlInfo", jsonObject.toString());

                                // Status 0 carries results; -1 and -2 are ignored silently; any
                                // other status shows the server's msg as a toast. A missing status
                                // or an unparsable body throws and ends in the catch block below,
                                // leaving the layout as inflated.
                                switch (jsonObject.getInteger("status")) {
                                    case 0:
                                        guestResults = JSONArray.parseArray(jsonObject.getString("results"), results.class);
                                        // Only the first entry of the results array is used; an
                                        // empty array throws here and is handled by the catch
                                        // block like a parse failure.
                                        results controlInfo = guestResults.get(0);
                                        // The whole response object is cached with 0 as the last
                                        // argument, under the same device id that the nickname
                                        // screen deletes entries 1 and 2 for.
                                        CacheUtils.saveCache(hostActivity,jsonObject,SessionState.deviceId, 0);
                                        RelativeLayout modeLayout;
                                        // Pattern 0 shows only the guest-normal block and hides
                                        // the mode box with its rows; any other pattern fills the
                                        // rows and hides the guest-normal block. modeLayout
                                        // records which of the two containers is made visible
                                        // after the branch.
                                        if (controlInfo.getPattern() == 0) {
                                            modeRlSoundPosture.setVisibility(View.GONE);
                                            modeRlDuration.setVisibility(View.GONE);
                                            modeRlSoundDuration.setVisibility(View.GONE);
                                            modeHeight.setVisibility(View.GONE);
                                            modeModeBox.setVisibility(View.GONE);
                                            modeLayout = modeRlGuestNormal;
                                        }else {
                                            modeTvHeight.setText(Integer.toString(controlInfo.getHeight()));
                                            modeTvSoundPosture.setText(controlInfo.getPmusicname());
                                            modeTvSoundDuration.setText(controlInfo.getLmusicname());
                                            // A music id of 0 replaces the name set just above
                                            // with the silence string, so each id check must come
                                            // after its name assignment.
                                            if (controlInfo.getPmusicid() == 0)
                                                modeTvSoundPosture.setText(getString(R.string.soundSilence));
                                            if (controlInfo.getLmusicid() == 0)
                                                modeTvSoundDuration.setText(getString(R.string.soundSilence));
                                            // The learn interval is shown with a fixed minute
                                            // suffix, for example 30 becomes 30min.
                                            modeTvDuration.setText(Integer.toString(controlInfo.getLearninterval())+"min");
                                            modeRlGuestNormal.setVisibility(View.GONE);
                                            modeRlSoundPosture.setVisibility(View.VISIBLE);
                                            modeRlDuration.setVisibility(View.VISIBLE);
                                            modeRlSoundDuration.setVisibility(View.VISIBLE);
                                            modeHeight.setVisibility(View.VISIBLE);
                                            modeLayout = modeModeBox;
                                        }
                                        modeLayout.setVisibility(View.VISIBLE);
                                        break;
                                    case -1:
                                        break;
                                    case -2:
                                        break;
                                    default:
                                        String responseString;
                                        byte[] byteRes;
                                        // The message bytes are decoded as UTF-8 before being
                                        // shown, and return ends the callback without touching the
                                        // layout.
                                        byteRes = jsonObject.getString("msg").getBytes();
                                        responseString = new String(byteRes, "UTF-8");
                                        CustomToast.makeText(hostActivity,responseString).show();
                                        return;
                                }

                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }
                    }
            );
        }
    }
}
