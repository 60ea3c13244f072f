/*
 * Shows and edits a lamp's settings: nickname, device number, child's birth date and gender,
 * region and a weather switch, with entry points for Wi-Fi setup, firmware upgrade and unbinding.
 * onResume fills the screen from the device's cache slot 1 when present; otherwise loadSettings
 * fetches the parameters, stores the response in that slot and passes the first result to
 * bindSettings. Each edit posts one field through postSetting or postWeatherSwitch, and a status
 * of 0 triggers loadSettings again so the screen shows what the server returned. Two flags,
 * settingsLoaded and requestIdle, keep switch changes made while binding from being posted back.
 */
package com.alnotra.intellilamp.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.dialog.ConfirmDialog;
import com.alnotra.intellilamp.dialog.GenderDialog;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.model.results;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.ui.floatview.LoadingView;
import com.alnotra.intellilamp.utils.CacheUtils;
import com.alnotra.intellilamp.utils.CommonUtil;
import com.alnotra.intellilamp.utils.StatusBarUtil;
import com.suke.widget.SwitchButton;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LampSettingActivity extends BaseFragmentActivity {
    @Bind(R.id.status) View status;
    @Bind(R.id.navibar_ivBack) ImageView navibarIvBack;
    @Bind(R.id.navibar_tvTitle) TextView navibarTvTitle;
    @Bind(R.id.navibar) PercentRelativeLayout navibar;
    @Bind(R.id.tvBirth) TextView tvBirth;
    @Bind(R.id.rlBirth) PercentRelativeLayout rlBirth;
    @Bind(R.id.tvGender) TextView tvGender;
    @Bind(R.id.rlGender) PercentRelativeLayout rlGender;
    @Bind(R.id.tvRegion) TextView tvRegion;
    @Bind(R.id.rlRegion) PercentRelativeLayout rlRegion;
    @Bind(R.id.tvNickname) TextView tvNickname;
    @Bind(R.id.rlNickname) PercentRelativeLayout rlNickname;
    @Bind(R.id.tvNumber) TextView tvNumber;
    @Bind(R.id.rlNumber) PercentRelativeLayout rlNumber;
    @Bind(R.id.tvWifiTitle) TextView tvWifiTitle;
    @Bind(R.id.tvWifiHint) TextView tvWifiHint;
    @Bind(R.id.sbWeather) SwitchButton sbWeather;
    @Bind(R.id.rlWifi) PercentRelativeLayout rlWifi;
    @Bind(R.id.tvFirmware) TextView tvFirmware;
    @Bind(R.id.tvCurversion) TextView tvCurversion;
    @Bind(R.id.tvNewversion) TextView tvNewversion;
    @Bind(R.id.tvAlreadynew) TextView tvAlreadynew;
    @Bind(R.id.ivUpgradePoint) ImageView ivUpgradePoint;
    @Bind(R.id.ivUpgradeIndicator) ImageView ivUpgradeIndicator;
    @Bind(R.id.rlUpgrade) PercentRelativeLayout rlUpgrade;
    @Bind(R.id.rlUnbind) PercentRelativeLayout rlUnbind;
    @Bind(R.id.rootview) RelativeLayout rootview;

    /**
     * Set to this in onCreate and used as the context for requests, toasts, dialogs and caches,
     * including inside anonymous callbacks where this would mean the callback.
     */
    Activity hostActivity;

    private final String logTag = "LampSetting";
    /**
     * Holds the list parsed from the server or read from cache; only its first element is ever
     * shown.
     */
    private List<results> cachedResults;
    /**
     * Stays false until the switch has been aligned with loaded settings; while it is false, the
     * next switch change is consumed instead of posted. onResume resets it before binding cached
     * data.
     */
    boolean settingsLoaded = false;
    /**
     * False while loadSettings waits for its response; switch changes seen in that window,
     * including those bindSettings itself causes, are not posted.
     */
    boolean requestIdle = true;

    /**
     * Fetches the lamp's parameters for the current token and connection record, caches the
     * response in slot 1 and binds the first result.
     */
    void loadSettings() {
        LoadingView loadingView = new LoadingView(hostActivity, rootview);

        Map<String, String> param = new LinkedHashMap<String, String>();

        // The token is URL-encoded with UTF-8 before going into the map; the LinkedHashMap keeps
        // token ahead of connrecordid.
        try {
            param.put("token", URLEncoder.encode(SessionState.token, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // If encoding threw, the map is still empty and no request goes out, leaving requestIdle
        // at true.
        if (param.isEmpty()) return;

        param.put("connrecordid", Integer.toString(SessionState.connRecordId));

        // Cleared before the request so the switch listener ignores changes until a callback sets
        // it back.
        requestIdle = false;

        HttpUtils.getAPIMessage(hostActivity, loadingView, "https://www.lamp-cloud.example/lamp/api.php/v1.5/Vlampdetail/get_paraminfo?", param, new ResponseCallback() {
            @Override
            public void onError(IOException e) {
                Log.w("getSettings", "Error");
                Log.getStackTraceString(e);
                requestIdle = true;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonResult = JSON.parseObject(result);
                    Log.d("getSettings", jsonResult.toString());

                    // Only status 0 carries results; any other status shows the server's msg as a
                    // toast and leaves the screen unchanged.
                    if (jsonResult.getInteger("status") == 0) {
                        cachedResults = JSONArray.parseArray(jsonResult.getString("results"), results.class);
                        // An empty results array neither caches nor binds anything, but
                        // requestIdle is still restored below.
                        if (!cachedResults.isEmpty()) {
                            results results = cachedResults.get(0);

                            // The whole response object is cached, not just the parsed list, under
                            // the device id and slot 1, which is the slot onResume reads back.
                            CacheUtils.saveCache(hostActivity, jsonResult, SessionState.deviceId, 1);
                            // bindSettings runs while requestIdle is still false, so if it flips
                            // the switch the listener returns early and nothing is posted back.
                            // Example: after the user turns the switch on and that post succeeds,
                            // this reload returns weather_switch 1; the switch is already checked,
                            // so bindSettings only sets settingsLoaded.
                            bindSettings(results);

                            SessionState.deviceName = results.getNickname();
                        }
                    } else {
                        byte[] bytes = jsonResult.getString("msg").getBytes();
                        String msg = new String(bytes, "UTF-8");
                        CustomToast.makeText(hostActivity, msg).show();
                    }

                    requestIdle = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse or binding failure still restores requestIdle so later switch
                    // changes are posted again.
                    requestIdle = true;
                }
            }
        });
    }

    // 天气预报开关
    private void postWeatherSwitch(int weatherSwitch) {
        // Posts the weather flag, 1 or 0, for the current connection record. A status of 0 reloads
        // the settings, -1 and -2 end silently, and any other status or a network error shows a
        // failure toast without moving the switch back.
        LoadingView loadingView = new LoadingView(hostActivity, rootview);
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", SessionState.token);
        param.put("connrecordid", Integer.toString(SessionState.connRecordId));
        param.put("weather_switch", Integer.toString(weatherSwitch));

        HttpUtils.postParams(hostActivity, loadingView, "https://www.lamp-cloud.example/lamp/api.php/v1.5/Connectrecord/post_weatherinfo?", param, new ResponseCallback() {
            @Override
            public void onError(IOException e) {
                Log.w("postWeatherSwitch", "Error");
                Log.getStackTraceString(e);
                CustomToast.makeText(hostActivity, "天气预报修改失败").show();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonResult = JSON.parseObject(result);
                    Log.d("postWeatherSwitch", jsonResult.toString());

                    switch (jsonResult.getInteger("status")) {
                        case -1:
                        case -2:
                            break;
                        case 0:
                            loadSettings();
                            break;
                        default:
                            CustomToast.makeText(hostActivity, "天气预报修改失败").show();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes one result into the screen; the four text fields are copied as they are, while the
     * region and the switch follow the rules below. The view fields must already be bound.
     */
    private void bindSettings(results results) {
        tvNickname.setText(results.getNickname());
        tvNumber.setText(results.getDeviceno());
        tvBirth.setText(results.getChild_birth_date());
        tvGender.setText(results.getChild_sex());

        // Example: province and city both 上海 give "上海 - 城区"; a province P whose city and district
        // are both X gives "P - X"; otherwise all three parts are joined with " - ".
        String province = results.getProvince();
        boolean isTopLevelCity = province.equals("北京") || province.equals("上海") || province.equals("天津") || province.equals("重庆");
        
        // Only the four listed province names get the 城区 label, and only when the city repeats the
        // province; any other name falls through to the checks below.
        if (isTopLevelCity && results.getProvince().equals(results.getCity())) {
            tvRegion.setText(String.format("%s - 城区", results.getProvince()));
        } else if (results.getCity().equals(results.getDistrict())) {
            tvRegion.setText(results.getProvince() + " - " + results.getDistrict());
        } else {
            tvRegion.setText(results.getProvince() + " - " + results.getCity() + " - " + results.getDistrict());
        }

        // setChecked is called only when the server flag and the switch differ; when they already
        // match no listener call will follow, so the flag is set directly in the last branch.
        Boolean checked = sbWeather.isChecked();

        // A programmatic change fires the switch listener, which then marks the settings as loaded.
        if ((results.getWeather_switch() == 0) && (checked)) {
            sbWeather.setChecked(false);
        } else if ((results.getWeather_switch() == 1) && (!checked)) {
            sbWeather.setChecked(true);
        } else {
            // A weather_switch value other than 0 or 1 also lands here and leaves the switch as it
            // is.
            settingsLoaded = true;
        }
    }

    /**
     * Asks the server to unbind the current connection record; onClick reaches this only after the
     * lamp was reported online and the user confirmed.
     */
    private void postUnbind() {
        LoadingView loadingView = new LoadingView(hostActivity, rootview);
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", SessionState.token);
        param.put("connrecordid", Integer.toString(SessionState.connRecordId));

        HttpUtils.postParams(hostActivity, loadingView, "https://www.lamp-cloud.example/lamp/api.php/v1.5/Connectrecord/post_lampunbind?", param, new ResponseCallback() {
            @Override
            public void onError(IOException e) {
                Log.w("unbindLamp", "Error");
                Log.getStackTraceString(e);
                CustomToast.makeText(hostActivity, "台灯解绑失败").show();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonResult = JSON.parseObject(result);
                    Log.d("unbindLamp", jsonResult.toString());

                    switch (jsonResult.getInteger("status")) {
                        case -1:
                        case -2:
                            break;
                        // On success cache slots 2, 0 and 1 for this device id are deleted and the
                        // session's lamp state cleared, then the activity finishes after a delay
                        // set in CommonUtil.
                        case 0:
                            CustomToast.makeText(hostActivity, "台灯将立即关机，以成功完成解绑").show();
                            CacheUtils.deleteCache(hostActivity, SessionState.deviceId, 2);
                            CacheUtils.deleteCache(hostActivity, SessionState.deviceId, 0);
                            CacheUtils.deleteCache(hostActivity, SessionState.deviceId, 1);
                            SessionState.clearLampSession();
                            CommonUtil.finishWithDelay(hostActivity);
                            break;
                        // Any other status shows the server's msg text; -1 and -2 above end
                        // silently.
                        default:
                            byte[] bytes = jsonResult.getString("msg").getBytes();
                            String msg = new String(bytes, "UTF-8");
                            CustomToast.makeText(hostActivity, msg).show();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Routes every tappable view by id; the binder attaches this method to the same eight ids
     * listed here.
     */
    @OnClick({R.id.navibar_ivBack, R.id.rlGender, R.id.rlNickname, R.id.rlUnbind, R.id.rlRegion, R.id.rlBirth, R.id.rlUpgrade, R.id.rlWifi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navibar_ivBack:
                // finish comes before overridePendingTransition so the slide-out animation applies
                // to this closing screen.
                finish();
                overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
                break;

            case R.id.rlNickname:

                // The nickname screen gets type 1 and the name currently displayed as extras;
                // nothing is posted from here.
                Intent intent = new Intent(hostActivity, NicknameActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("name", tvNickname.getText().toString());
                startActivity(intent);
                hostActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
                break;
            case R.id.rlGender:
                // The gender dialog reports its choice to GenderSelectionHandler, which updates
                // tvGender and posts it.
                GenderDialog dialog = new GenderDialog();
                dialog.listener = new GenderSelectionHandler();
                dialog.show(hostActivity);
                break;

            case R.id.rlBirth:

                // A value from CommonUtil.getCurrentDate or tvBirth that doesn't parse as
                // yyyy-MM-dd throws ParseException, and then the picker is not shown.
                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    // The picker is limited to dates from 2000-01-01 through today and reports the
                    // chosen date to dateSetListener.
                    SlideDateTimePicker picker = new SlideDateTimePicker.Builder(getSupportFragmentManager())
                            .setListener(dateSetListener)
                            .setInitialDate(new Date())
                            .setMinDate(dateFormatter.parse("2000-01-01"))
                            .setMaxDate(dateFormatter.parse(CommonUtil.getCurrentDate()))
                            .build();

                    // A non-empty birth date on screen replaces the builder's initial date of now,
                    // so the picker opens on the stored day.
                    if (!tvBirth.getText().toString().isEmpty()) {
                        picker.setInitialDate(dateFormatter.parse(tvBirth.getText().toString()));
                    } else {
                        picker.setInitialDate(new Date());
                    }
                    picker.show();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rlUnbind:

                // The lamp's online state is fetched first; the confirm dialog appears only when
                // onlinestatus is "online", otherwise a toast asks for the lamp to be connected.
                // Statuses -1 and -2 end silently and others show msg.
                HttpUtils.getOnlineStatus(new ResponseCallback() {
                    @Override
                    public void onError(IOException e) {
                        Log.w("isOnline", "Error!");
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonResult = JSON.parseObject(result);
                            Log.d("isOnline", jsonResult.toString());

                            switch (jsonResult.getInteger("status")) {
                                case -1:
                                case -2:
                                    break;
                                case 0:
                                    JSONObject jsonObject = jsonResult.getJSONObject("results");
                                    if (jsonObject.getString("onlinestatus").equals("online")) {
                                        ConfirmDialog popup = ConfirmDialog.create(hostActivity, 0);
                                        popup.listener = new ConfirmDialog.Listener() {
                                            @Override
                                            public void onResult(boolean confirmed) {
                                                // Only a confirmed choice posts the unbind;
                                                // cancelling does nothing more.
                                                if (confirmed) postUnbind();
                                            }
                                        };
                                        popup = popup.setButtonTexts("暂不解绑", "继续解绑");
                                        popup.title = "您真的要解绑台灯吗？";
                                        popup.content = "解绑后，您将不再看到被解绑台灯的任何信息。是否继续解绑？";
                                        popup.show();
                                    } else {
                                        CustomToast.makeText(hostActivity, "台灯已离线，请让台灯联网后再解绑").show();
                                    }
                                    break;
                                default:
                                    CustomToast.makeText(hostActivity, jsonResult.getString("msg")).show();
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.rlRegion:
                // No extras are passed; when this screen resumes, onResume posts the area if
                // SessionState.colorG is no longer "1".
                startActivity(new Intent(hostActivity, CitySelectActivity.class));
                hostActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
                break;
            case R.id.rlWifi:
                // resetPending is set before the Wi-Fi screen starts, so it is already true when
                // that screen opens.
                SessionState.resetPending = true;
                startActivity(new Intent(hostActivity, WiFiSettingActivity.class));
                hostActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
                break;
            case R.id.rlUpgrade:
                startActivity(new Intent(hostActivity, FirmwareUpgradeActivity.class));
                hostActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the boy or girl string from resources, then posts type 3, which reads the text just
     * set, so the two steps must stay in this order.
     */
    private final class GenderSelectionHandler implements GenderDialog.Listener {
        @Override
        public void onResult(boolean boy) {
            if (boy) {
                tvGender.setText(getResources().getString(R.string.Lamp_User_Gender_boy));
            } else if (!boy) {
                tvGender.setText(getResources().getString(R.string.Lamp_User_Gender_girl));
            }

            postSetting(3);
        }
    }

    /**
     * Formats the picked date as yyyy-MM-dd into tvBirth before postSetting(2) reads that same
     * text, so the shown and posted values match.
     */
    private SlideDateTimeListener dateSetListener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
            tvBirth.setText(dateFormatter.format(date));

            postSetting(2);
        }
    };

    /**
     * Posts one setting chosen by type: 0 nickname, 1 area, 2 birth date, 3 gender. Types 0, 2 and
     * 3 read the on-screen text, trimmed; type 1 sends SessionState's colorR, colorG, colorB and
     * colorW as province, city, district and code. Any other type sends only the token and
     * connection record id.
     */
    public void postSetting(int type) {
        LoadingView loadingView = new LoadingView(hostActivity, rootview);
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", SessionState.token);
        param.put("connrecordid", Integer.toString(SessionState.connRecordId));

        switch (type) {
            case 0:
                param.put("type", "nickname");
                param.put("nickname", tvNickname.getText().toString().trim());
                break;
            case 1:
                param.put("type", "area");
                param.put("province", SessionState.colorR);
                param.put("city", SessionState.colorG);
                param.put("district", SessionState.colorB);
                param.put("code", SessionState.colorW);
                break;
            case 2:
                param.put("type", "child_birth_date");
                param.put("child_birth_date", tvBirth.getText().toString().trim());
                break;
            case 3:
                param.put("type", "child_sex");
                param.put("child_sex", tvGender.getText().toString().trim());
                break;
        }

        HttpUtils.postParams(hostActivity, loadingView, "https://www.lamp-cloud.example/lamp/api.php/v1.5/Connectrecord/post_settings?", param, new ResponseCallback() {
            @Override
            public void onError(IOException e) {
                Log.w("postLampSettings", "Error");
                Log.getStackTraceString(e);
                CustomToast.makeText(hostActivity, "台灯信息修改失败").show();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // The four area values are reset to "1" on every response, before parsing and
                    // whatever the type or status, which stops onResume from posting the area
                    // again; a network error leaves them as they are, so the next onResume tries
                    // again.
                    SessionState.colorR = "1";
                    SessionState.colorG = "1";
                    SessionState.colorB = "1";
                    SessionState.colorW = "1";
                    JSONObject jsonResult = JSON.parseObject(result);
                    Log.d("postLampSettings", jsonResult.toString());

                    // Only status 0 reloads the settings; other statuses end quietly with no
                    // toast.
                    if (jsonResult.getInteger("status") != 0) return;

                    loadSettings();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hostActivity must be set before anything below uses it, and ButterKnife.bind must follow
        // setContentView, since the view fields are null until bound.
        hostActivity = this;
        setContentView(R.layout.activity_lamp_setting);
        ButterKnife.bind(this);

        StatusBarUtil.applyTranslucentStatusBar(hostActivity, status);

        // The listener is attached here, before onResume binds any settings, so the setChecked
        // calls in bindSettings reach it.
        sbWeather.setOnCheckedChangeListener(new SwitchButton.a_2() {
            @Override
            public void a(boolean isChecked) {
                // The first change comes from binding the loaded settings and is not posted.
                if (!settingsLoaded) {
                    settingsLoaded = true;
                    return;
                }

                // Catches switch flips made by bindSettings during a reload, when settingsLoaded
                // is already true from an earlier bind.
                if (!requestIdle) return;

                // On posts 1, off posts 0.
                if (isChecked) {
                    postWeatherSwitch(1);
                } else {
                    postWeatherSwitch(0);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears all view fields through the binder before the base class tears down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A cached copy is bound with settingsLoaded false, like a loaded one, so a switch change
        // made by that binding is not posted back to the server.
        cachedResults = CacheUtils.loadCache(hostActivity, SessionState.deviceId, 1);

        // With a cache present no request is made, so the cached copy stays on screen until an
        // edit triggers loadSettings; without one, loadSettings fetches and caches it.
        if (cachedResults != null) {
            Log.d(logTag, "has cache");
            settingsLoaded = false;
            bindSettings(cachedResults.get(0));
            // deviceName is taken from the cache here, as loadSettings does after a fetch.
            SessionState.deviceName = cachedResults.get(0).getNickname();
        } else {
            Log.d(logTag, "no cache");
            loadSettings();
        }

        // postSetting(1) runs whenever colorG differs from "1"; its response resets all four
        // values to "1", so a given change is posted once unless the request fails.
        if(!SessionState.colorG.equals("1")) postSetting(1);
    }
}
