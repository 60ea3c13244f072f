/*
 * A form screen hosted in WiFiSettingActivity that collects a nickname, a birth date, a gender and
 * a region, then posts them with the session token and SessionState.pendingChannel as lamp
 * settings. The date picker and GenderDialog write their results straight into TextViews, and
 * nextstep validates and sends that displayed text. The region lives in SessionState.colorR,
 * colorG, colorB and colorW, which this class only reads, except to reset them to the marker "1"
 * after success; onResume rebuilds the region text from them each time the screen returns, such as
 * after CitySelectActivity. On status 0 the session and preferences record the new lamp and
 * MainActivity is started.
 */
package com.alnotra.intellilamp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.activity.CitySelectActivity;
import com.alnotra.intellilamp.activity.MainActivity;
import com.alnotra.intellilamp.activity.WiFiSettingActivity;
import com.alnotra.intellilamp.dialog.GenderDialog;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.ui.floatview.LoadingView;
import com.alnotra.intellilamp.utils.CommonUtil;
import com.alnotra.intellilamp.utils.PrefsHelper;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WiFiStep5Fragment extends Fragment {
    /**
     * These views are set by the generated ViewBinder in onCreateView and nulled in onDestroyView,
     * so they are valid only between those two calls.
     */
    @Bind(R.id.fragment_wifi_step5)
    PercentRelativeLayout rootView;
    @Bind(R.id.wifi_step5_mainTitle)
    TextView mainTitle;
    @Bind(R.id.wifi_step5_name)
    EditText name;
    @Bind(R.id.wifi_step5_nameClear)
    ImageView nameclear;
    @Bind(R.id.wifi_step5_birth)
    PercentRelativeLayout birth;
    @Bind(R.id.wifi_step5_birthinfo)
    TextView birthInfo;
    @Bind(R.id.wifi_step5_gender)
    PercentRelativeLayout gender;
    @Bind(R.id.wifi_step5_genderinfo)
    TextView genderInfo;
    @Bind(R.id.wifi_step5_region)
    PercentRelativeLayout region;
    @Bind(R.id.wifi_step5_regioninfo)
    TextView regionInfo;
    @Bind(R.id.wifi_step5_nextStep)
    Button nextstep;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view  = inflater.inflate(R.layout.fragment_wifi_step5, container, false);
        // Binding must come first: the next two lines dereference name, which is null until bind
        // runs.
        ButterKnife.bind(this, view);
        // The watcher filters the nickname as it is typed, and the focus listener keeps nameclear
        // visible only while the field is focused.
        name.addTextChangedListener(new CommonUtil.AlnumChineseFilterWatcher());
        name.setOnFocusChangeListener(new NameFocusListener());
        return view;
    }
    @Override
    public void onDestroyView() {
        // Nulls the bound views before the superclass tears down the view, so the fragment no
        // longer references the old view tree.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
    @Override
    public void onPause(){
       com.b.a.b.b("WiFiStep5");
        super.onPause();
    }
    @Override
    public void onResume(){
        super.onResume();
        com.b.a.b.a("WiFiStep5");
        // "1" marks a region that has not been chosen yet
        if(SessionState.colorB.equals("1")){
            return;
        }
        // True when colorR equals one of four listed province names; for those, a city equal to
        // its province is shown once with a fixed suffix, e.g. colorR and colorG both "上海" give
        // "上海 - 城区".
        boolean isDirectCity=SessionState.colorR.equals("北京")||SessionState.colorR.equals("上海")||SessionState.colorR.equals("天津")||SessionState.colorR.equals("重庆")?true:false;
        if(isDirectCity&&SessionState.colorR.equals(SessionState.colorG)){
            regionInfo.setText(String.format("%s - 城区",SessionState.colorR));
        }else if (!SessionState.colorG.equals(SessionState.colorB)) {
            regionInfo.setText(SessionState.colorR + " - " + SessionState.colorG + " - " + SessionState.colorB);
        }else{
            regionInfo.setText(SessionState.colorR+" - "+SessionState.colorB);
        }
    }

    /**
     * Writes the localized label for the dialog's choice into genderInfo; nextstep later sends
     * that displayed label as child_sex, so the string resource text is what the server receives.
     */
    private final class GenderListener implements GenderDialog.Listener {
        @Override
        public void onResult(boolean isBoy) {
            if (isBoy) {
                genderInfo.setText(getResources().getString(R.string.Lamp_User_Gender_boy));
            } else if (!isBoy) {
                genderInfo.setText(getResources().getString(R.string.Lamp_User_Gender_girl));
            }
        }
    }

    /**
     * Shared by every picker built in onViewClicked; the chosen date is written as yyyy-MM-dd,
     * e.g. 5 March 2015 becomes "2015-03-05", the same text later sent as child_birth_date.
     */
    private final SlideDateTimeListener dateListener = new SlideDateTimeListener() {
        @Override
        public final void onDateTimeSet(Date date) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String result = formatter.format(date);
            birthInfo.setText(result);
        }
    };

    /**
     * Registered only on the name field, so only that id is handled; the null check covers a focus
     * change arriving while nameclear is unbound.
     */
    private final class NameFocusListener implements View.OnFocusChangeListener {
        @Override
        public final void onFocusChange(View v, boolean hasFocus){
            int id = v.getId();
            switch (id) {
                case R.id.wifi_step5_name:
                    if (nameclear != null) {
                        if(hasFocus){
                            nameclear.setVisibility(View.VISIBLE);
                        }else{
                            nameclear.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
    @OnClick({R.id.wifi_step5_birth, R.id.wifi_step5_gender, R.id.wifi_step5_region, R.id.wifi_step5_nameClear,R.id.wifi_step5_nextStep})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wifi_step5_birth:
                // Both range limits are parsed with this pattern; if the text from
                // CommonUtil.getCurrentDate does not match yyyy-MM-dd, the ParseException is
                // thrown before build and no picker is shown.
                final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                try{
                    new SlideDateTimePicker.Builder(getActivity().getSupportFragmentManager())
                            .setListener(dateListener)
                            .setInitialDate(new Date())
                            .setMinDate(formatter.parse("2000-01-01"))
                            .setMaxDate(formatter.parse(CommonUtil.getCurrentDate()))
                            .build()
                            .show();
                }catch(ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.wifi_step5_gender:
                // A new dialog per click; its listener is set before show so the choice reaches
                // genderInfo.
                final GenderDialog dialog = new GenderDialog();
                dialog.listener = new GenderListener();
                dialog.show(getActivity());
                break;
            case R.id.wifi_step5_region:
                // The chosen region is not read back here; onResume rebuilds regionInfo from
                // SessionState when this fragment resumes.
                Intent intent = new Intent(getActivity(), CitySelectActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
                break;
            case R.id.wifi_step5_nameClear:
                name.setText(null);
                break;
            case R.id.wifi_step5_nextStep:
                // Checks birth, gender and region in that order and toasts only the first one
                // missing; the nickname is not checked, so an empty name is sent as an empty
                // string.
                if(birthInfo.getText().toString().trim().equals("")){
                    CustomToast.makeText(getActivity(),"请输入生日").show();
                }
                else if(genderInfo.getText().toString().trim().equals("")){
                    CustomToast.makeText(getActivity(),"请输入孩子性别").show();
                }else if(SessionState.colorR.equals("1")||SessionState.colorG.equals("1")||SessionState.colorB.equals("1")){
                    CustomToast.makeText(getActivity(),"请输入所在地区").show();
                }else{
                    // The cast requires the host to be WiFiSettingActivity; the loading view is
                    // placed over its rootView and handed to HttpUtils with the request.
                    LoadingView loadingView = new LoadingView(getActivity(), ((WiFiSettingActivity) getActivity()).rootView);
                    Map<String, String> requestMap = new HashMap<>();
                    requestMap.put("token", SessionState.token);
                    // The pending id is sent as decimal text, e.g. 42 becomes "42"; on success it
                    // becomes connRecordId and the pending value is set to -1.
                    requestMap.put("connrecordid", Integer.toString(SessionState.pendingChannel));
                    requestMap.put("type", "all");
                    requestMap.put("nickname", name.getText().toString().trim());
                    requestMap.put("child_birth_date", birthInfo.getText().toString().trim());
                    requestMap.put("child_sex", genderInfo.getText().toString().trim());
                    requestMap.put("province",SessionState.colorR);
                    requestMap.put("city",SessionState.colorG);
                    requestMap.put("district",SessionState.colorB);
                    requestMap.put("code",SessionState.colorW);
                    HttpUtils.postParams(getActivity(), loadingView, "https://www.lampservice.example/lamp/api.php/v1.5/Connectrecord/post_settings?", requestMap, new ResponseCallback() {
                        @Override
                        public void onError(IOException e) {
                            Log.w("postLampSettings", "Error");
                            Log.getStackTraceString(e);
                        }
                        @Override
                        public void onSuccess(String body) {
                            try {
                                JSONObject json = JSON.parseObject(body);
                                Log.d("postLampSettings", json.toString());
                                // getInteger returns an Integer that is unboxed here, so a body
                                // without status throws and lands in the catch below, like a body
                                // that is not JSON, with no message shown.
                                int status = json.getInteger("status");
                                switch (status) {
                                    case  0:
                                        // Resets the four region fields to the "1" marker so the
                                        // next visit starts with no region, then records lamp
                                        // ownership and the admin flag both in SessionState and in
                                        // preferences.
                                        SessionState.colorR = "1";
                                        SessionState.colorG = "1";
                                        SessionState.colorB = "1";
                                        SessionState.colorW = "1";
                                        SessionState.hasLamp = true;
                                        PrefsHelper.getInstance();
                                        PrefsHelper.putBooleanPref("hasLamp", SessionState.hasLamp);
                                        SessionState.isAdmin = true;
                                        PrefsHelper.getInstance();
                                        PrefsHelper.putBooleanPref("isAdmin", SessionState.isAdmin);
                                        // Promotes the pending connection to the current one and
                                        // marks none pending with -1; the id is saved under
                                        // CONNRECORDID so it survives a restart.
                                        SessionState.connRecordId = SessionState.pendingChannel;
                                        SessionState.powerOn = true;
                                        SessionState.pendingChannel = -1;
                                        PrefsHelper.getInstance();
                                        PrefsHelper.putIntPref("CONNRECORDID", SessionState.connRecordId);
                                        SessionState.guideShownA=true;
                                        FragmentActivity context = getActivity();
                                        Intent intent = new Intent(context, MainActivity.class);
                                        // With CLEAR_TOP, if MainActivity is already in the task,
                                        // the activities above it, including this setup screen,
                                        // are closed instead of staying on the back stack.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                         startActivity(intent);
                                        getActivity().overridePendingTransition(R.anim.blank,R.anim.fadeout);
                                            break;
                                    // Status -1 and -2 end with no toast and no navigation,
                                    // leaving the form as it is.
                                    case -1:
                                         break;
                                    case -2:
                                        break;
                                    // Any other status shows the server's msg text in a toast and
                                    // leaves the session fields unchanged.
                                    default:
                                        String message = json.getString("msg");
                                        byte[] utf8bytes = message.getBytes();
                                        message = new String(utf8bytes, "UTF-8");
                                        CustomToast.makeText(WiFiStep5Fragment.this.getActivity(), message).show();
                                        return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
    /**
     * When this page becomes visible, the host's title and hint image are switched to this step
     * and its back control is hidden; the casts require the host to be WiFiSettingActivity.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ((WiFiSettingActivity)this.getActivity()).setTitle(getResources().getString(R.string.wifi_title5));
            ((WiFiSettingActivity)this.getActivity()).setHintImage(R.drawable.img_group_wifi_5);
            ((WiFiSettingActivity)this.getActivity()).back.setVisibility(View.GONE);
        }
    }
}
