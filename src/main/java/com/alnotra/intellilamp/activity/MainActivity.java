/*
 * Runs the main screen: a navigation bar with the selected device's name and online icon, a data
 * fragment in the main container, a swappable footbar, and a side drawer that lists the user's
 * admin and guest devices. Device lists come from a cache or from the server. buildDeviceList
 * flattens them into listItems between fixed placeholder rows, and drawerAdapter draws them, with
 * getItemViewType picking each row's kind from its position. Choosing a device writes it to the
 * static SessionState and to preferences, then checks its online state, switches the footbar and
 * reloads the data fragment. The fragment manager and data fragment live in statics that onCreate
 * assigns, so showFootbar and getDataFragment work only after onCreate. A server status of -1 or
 * -2 while resumed opens a logout dialog, whose callback clears the session and restarts at the
 * login screen.
 */
package com.alnotra.intellilamp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.d;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.common.AppManager;
import com.alnotra.intellilamp.dialog.ConfirmDialog;
import com.alnotra.intellilamp.dialog.LogoutDialog;
import com.alnotra.intellilamp.fragment.LampDataFragment;
import com.alnotra.intellilamp.fragment.fmFootbarAdmin;
import com.alnotra.intellilamp.fragment.fmFootbarDefault;
import com.alnotra.intellilamp.fragment.fmFootbarGuest;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.model.amdevlist;
import com.alnotra.intellilamp.model.nordevinfo;
import com.alnotra.intellilamp.model.results;
import com.alnotra.intellilamp.model.resultstemp;
import com.alnotra.intellilamp.ui.GifView;
import com.alnotra.intellilamp.ui.adapter.AdapterHelper;
import com.alnotra.intellilamp.ui.adapter.HelperListAdapter;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.ui.floatview.LoadingView;
import com.alnotra.intellilamp.utils.CacheUtils;
import com.alnotra.intellilamp.utils.CommonUtil;
import com.alnotra.intellilamp.utils.PrefsHelper;
import com.alnotra.intellilamp.utils.StatusBarUtil;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends FragmentActivity {
    /**
     * There is one shared instance per footbar kind, at index 0 default, 1 admin and 2 guest, as
     * showFootbar expects. Because the list is static, the same fragment objects are reused by
     * later activity instances, and isAdded tells whether one already belongs to the current
     * manager.
     */
    private static List<Fragment> footbarFragments = Arrays.asList(
            new fmFootbarDefault(),
            new fmFootbarAdmin(),
            new fmFootbarGuest());
    /**
     * Views
     */
    @Bind(R.id.main_rootview)
    public RelativeLayout rootView;
    /**
     * Tapping this icon opens the drawer through onClick, which the generated binder wires up.
     */
    @Bind(R.id.navibar_ivDrawerIcon)
    ImageView navibarIvDrawerIcon;
    @Bind(R.id.navibar_tvDeviceName)
    TextView navibarTvDeviceName;
    @Bind(R.id.navibar_ivOnline)
    ImageView navibarIvOnline;
    @Bind(R.id.main_flFootbar)
    public FrameLayout mainFlFootbar;
    @Bind(R.id.main_flContainer)
    FrameLayout mainFlData;
    @Bind(R.id.main_rlHintDrawer)
    RelativeLayout mainRlHintDrawer;
    /**
     * updateNavibar hides this hint when there is no device, and onViewClicked hides it when it is
     * tapped.
     */
    @Bind(R.id.main_rlHintReward)
    public RelativeLayout mainRlHintReward;
    @Bind(R.id.main_tvHintReward)
    public TextView mainTvHintReward;
    /**
     * This field is not bound. It is set only when the drawer's my-device row is bound, so it
     * stays null until that row has been drawn.
     */
    GifView loadingGif;
    @Bind(R.id.main_lvDrawer)
    ListView mainLvDrawer;
    @Bind(R.id.main_drawerLayout)
    DrawerLayout mainDrawerLayout;
    /**
     * These hold the views of the currently highlighted drawer row, so highlightItem can restore
     * their normal look when another row takes the highlight.
     */
    private View selectedItemView;
    private TextView selectedNameView;
    private TextView selectedGuestHintView;
    /**
     * Bound as a plain View and passed to StatusBarUtil in onCreate.
     */
    @Bind(R.id.status)
    View status;
    /**
     * Static and reassigned in each onCreate. The static showFootbar reaches the current
     * activity's fragments only through this field.
     */
    private static FragmentManager fragmentManager;
    /**
     * getItemViewType writes the last position it was asked about here. bindView compares it with
     * 1 (add device) and 2 (my device) to tell the fixed content rows apart, so it is only correct
     * when a row's type is queried just before that row is bound.
     */
    int lastQueriedPosition;
    /**
     * True from onResume until onPause. Network callbacks open logout dialogs only while it is
     * true.
     */
    boolean isResumed = true;
    private final String TAG = "MainActivity";
    /**
     * These are the view-type codes returned by getItemViewType. bindView also compares
     * TYPE_CONTENT and TYPE_ADMIN with row positions.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_CONTENT = 1;
    private final int TYPE_ADMIN = 2;
    private final int TYPE_GUEST = 3;
    /**
     * buildDeviceList replaces both lists from the server reply. getItemViewType uses their sizes
     * to split the positions after the three leading fixed rows, with admins first.
     */
    List<amdevlist> adminDevices = new ArrayList<>();
    List<nordevinfo> guestDevices = new ArrayList<>();
    private List<resultstemp> cachedDevices = new ArrayList<>();
    /**
     * Draws listItems. Each row's layout and binding depend on the type getItemViewType returns
     * for its position.
     */
    HelperListAdapter<results> drawerAdapter;
    /**
     * Holds the rows the drawer shows: the four placeholders, with admin and then guest devices
     * inserted from index 3. When there are no devices its size equals placeholderItems' size, and
     * that is how updateDeviceState and getItemViewType detect the empty case.
     */
    List<results> listItems = new ArrayList<>();
    /**
     * Filled in onCreate with four empty results of id 0. They stand for the header, add-device,
     * my-device and about rows.
     */
    List<results> placeholderItems = new ArrayList<>();

    /**
     * Set true when the device-list request fails or returns a non-zero status, and false after a
     * successful list.
     */
    public boolean networkError = false;
    /**
     * Makes onResume run the upgrade check only on the first resume. Only the back-key exit sets
     * it true again.
     */
    private boolean firstLaunch = true;
    /**
     * Created at the end of onCreate. dispatchTouchEvent feeds every touch through it.
     */
    private GestureDetector gestureDetector;
    /**
     * Starts true so the first drawer opening loads devices. loadDevices and a finished list
     * request clear it, and nothing in this class sets it back to true.
     */
    boolean drawerNeedsRefresh = true;

    /**
     * 展示正确的页面
     *
     * @param index 标记页面编号
     */
    public static void showFootbar(int index) {
        // Index 0, 1 or 2 picks the default, admin or guest footbar. Any other index, or a null
        // fragmentManager, throws inside the try, and the catch only prints it, so nothing
        // changes.
        Log.d("MainActivity", "add cursor:" + Integer.toString(index));
        // SessionState.selectedIndex remembers the footbar shown last. onDestroy and the back-key
        // exit reset it to -1, so the next call always goes through.
        if (SessionState.selectedIndex == index) {
            Log.d("MainActivity", "Remaining last cursor. Not committing repeatedly.");
            return;
        }
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            String fragmentTag;
            Fragment fragment = footbarFragments.get(index);
            // Each fragment is added with its tag only the first time for this manager; later
            // calls only toggle visibility.
            if (!fragment.isAdded()) {
                switch (index) {
                    case 0:
                        fragmentTag = "fbdefault";
                        transaction.add(R.id.main_flFootbar, fragment, fragmentTag);
                        break;
                    case 1:
                        fragmentTag = "fbadmin";
                        transaction.add(R.id.main_flFootbar, fragment, fragmentTag);
                        break;
                    case 2:
                        fragmentTag = "fbguest";
                        transaction.add(R.id.main_flFootbar, fragment, fragmentTag);
                        break;
                }
            }
            // Shows the chosen fragment and hides every other visible one. A fragment added in
            // this same transaction is not yet isAdded, so it is not shown explicitly, but a newly
            // added fragment starts out visible anyway.
            for (int i = 0; i < footbarFragments.size(); i++) {
                Fragment f = footbarFragments.get(i);
                if (i == index && f.isAdded()) {
                    transaction.show(f);
                } else if (f != null && f.isAdded() && f.isVisible()) {
                    transaction.hide(f);
                }
            }
            SessionState.selectedIndex = index;
            // commit schedules the transaction instead of applying it at once. An exception here,
            // for example committing after state has been saved, is caught and only printed.
            if (transaction.isAddToBackStackAllowed()) {
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 侧滑列表项目被选中 管理员用户
     */
    private void selectAdmin(amdevlist item) {
        // Writes the chosen admin device to SessionState and preferences first, because
        // checkOnline, the footbar and loadStudyData read the current device from there. Unlike
        // selectGuest, it leaves shareId as it was.
        Log.d(TAG, "setAdminItemSelected");
        SessionState.hasLamp = true;
        SessionState.isAdmin = true;
        SessionState.deviceName = item.getNickname();
        SessionState.connRecordId = item.getId();
        SessionState.deviceId = item.getDeviceid();
        PrefsHelper.getInstance().putBooleanPref("hasLamp", SessionState.hasLamp);
        PrefsHelper.getInstance().putBooleanPref("isAdmin", SessionState.isAdmin);
        PrefsHelper.getInstance().putStringPref("DEVICE_NAME", SessionState.deviceName);
        PrefsHelper.getInstance().putIntPref("CONNRECORDID", SessionState.connRecordId);
        PrefsHelper.getInstance().putIntPref("DEVICE_ID", SessionState.deviceId);
        checkOnline();
        getDataFragment().showRewardHint();
        showFootbar(1);
        getDataFragment().loadStudyData(false);
    }

    /**
     * 侧滑列表项目被选中 非管理员用户
     */
    private void selectGuest(nordevinfo item) {
        // Follows the same steps as selectAdmin, but with isAdmin false and footbar 2, and it also
        // stores the share id in SessionState and in preferences as SHARE_ID.
        Log.d(TAG, "setGuestItemSelected");
        SessionState.hasLamp = true;
        SessionState.isAdmin = false;
        SessionState.deviceName = item.getNickname();
        SessionState.connRecordId = item.getId();
        SessionState.deviceId = item.getDeviceid();
        SessionState.shareId = item.getShareid();
        PrefsHelper.getInstance().putBooleanPref("hasLamp", SessionState.hasLamp);
        PrefsHelper.getInstance().putBooleanPref("isAdmin", SessionState.isAdmin);
        PrefsHelper.getInstance().putStringPref("DEVICE_NAME", SessionState.deviceName);
        PrefsHelper.getInstance().putIntPref("CONNRECORDID", SessionState.connRecordId);
        PrefsHelper.getInstance().putIntPref("DEVICE_ID", SessionState.deviceId);
        PrefsHelper.getInstance().putIntPref("SHARE_ID", SessionState.shareId);
        checkOnline();
        getDataFragment().showRewardHint();
        showFootbar(2);
        getDataFragment().loadStudyData(false);
    }

    /**
     * 高亮被选中的项目
     *
     * @param helper
     * @param isAdmin 区别管理员和非管理员用户
     */
    final void highlightItem(AdapterHelper helper, boolean isAdmin) {
        // Resets the background and text colours of the previously highlighted row before taking
        // over the new one, so only one row looks selected.
        if (selectedItemView != null) {
            selectedItemView.setBackgroundResource(R.drawable.bg_drawerlist_content);
        }
        selectedItemView = helper.findView(R.id.drawer_list_rlItem);
        selectedItemView.setBackgroundResource(R.drawable.bg_lineargradient_listselected);
        if (selectedNameView != null) {
            selectedNameView.setTextColor(getResources().getColor(R.color.textcolor_switch_black));
        }
        selectedNameView = (TextView) helper.findView(R.id.drawer_list_tvContent);
        selectedNameView.setTextColor(getResources().getColor(R.color.white));
        if (selectedGuestHintView != null) {
            selectedGuestHintView.setTextColor(getResources().getColor(R.color.textcolor_switch_grey));
        }
        // Only a guest row has its hint recoloured. For an admin row, selectedGuestHintView keeps
        // pointing at the old hint view, which was just reset to grey.
        if (!isAdmin) {
            selectedGuestHintView = (TextView) helper.findView(R.id.drawer_list_tvGuestHint);
            selectedGuestHintView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 刷新侧滑列表
     */
    private void buildDeviceList(List<resultstemp> resultstemps) {
        // The result list must hold admin devices at index 0 and guest devices at index 1; a list
        // with fewer than two entries throws at these get calls.
        listItems.clear();
        listItems.addAll(placeholderItems);
        // Device rows go in from index 3, between the my-device row and the last placeholder.
        // Example: two admins and one guest give header, add, my-device, admin, admin, guest,
        // about, which is seven rows.
        int index = 3;
        adminDevices = resultstemps.get(0).getAmdevlist();
        guestDevices = resultstemps.get(1).getNordevinfo();
        if (!adminDevices.isEmpty()) {
            for (int i = 0; i <= adminDevices.size() - 1; i++) {
                results r = new results(adminDevices.get(i), null);
                // SessionState.guideShownA forces the first admin device to be selected once and
                // is then cleared. Otherwise the first admin is selected only while no connection
                // record is chosen, that is, while connRecordId is -1.
                if (i == 0 && SessionState.guideShownA) {
                    selectAdmin(adminDevices.get(i));
                    checkOnline();
                    SessionState.guideShownA = false;
                }
                if (i == 0 && SessionState.connRecordId == -1 && !SessionState.guideShownA) {
                    selectAdmin(adminDevices.get(i));
                    checkOnline();
                }
                listItems.add(index, r);
                index++;
            }
        }
        if (!guestDevices.isEmpty()) {
            for (int i = 0; i <= guestDevices.size() - 1; i++) {
                results r = new results(null, guestDevices.get(i));
                // Guests mirror the admin case, with SessionState.updating as the one-shot flag.
                // If no admin was selected and connRecordId is still -1, the first guest becomes
                // the current device.
                if (i == 0 && SessionState.updating) {
                    selectGuest(guestDevices.get(i));
                    checkOnline();
                    SessionState.updating = false;
                }
                if (i == 0 && SessionState.connRecordId == -1 && !SessionState.updating) {
                    selectGuest(guestDevices.get(i));
                    checkOnline();
                }
                listItems.add(index, r);
                index++;
            }
        }
    }

    /**
     * Static. onCreate sets it and onDestroy clears it, so getDataFragment returns null outside
     * that span, and callers must use it only while an activity instance exists.
     */
    private static LampDataFragment lampDataFragment;

    /**
     * 获取数据界面
     *
     * @return lampdatafragment
     */
    public static LampDataFragment getDataFragment() {
        Log.d("MainActivity", "get DataFragment");
        return lampDataFragment;
    }

    /**
     * 设置数据显示界面台灯信息
     */
    public final void updateNavibar() {
        // Reads SessionState only. The online icon follows powerOn and the icon's visibility
        // follows hasLamp; the reward hint is hidden when there is no device but is never shown
        // here.
        Log.d(TAG, "setNavibarInfo");
        if (SessionState.powerOn) {
            navibarIvOnline.setImageResource(R.drawable.icon_online);
        } else {
            navibarIvOnline.setImageResource(R.drawable.icon_offline);
        }
        if (SessionState.hasLamp) {
            navibarIvOnline.setVisibility(View.VISIBLE);
        } else {
            navibarIvOnline.setVisibility(View.GONE);
            mainRlHintReward.setVisibility(View.GONE);
        }
        navibarTvDeviceName.setText(SessionState.deviceName);
    }

    /**
     * 展示重新登录对话框
     *
     * @param jsonObject 后台返回json对象
     */
    public final void showLoginElsewhere(JSONObject jsonObject) {
        // Asks AppManager to finish all activities. The results array must hold the login time at
        // index 0 and the phone model at index 1; fewer entries throw, and every caller here
        // catches that.
        AppManager.getInstance().finishAllActivities();
        List<results> resultsList = JSONArray.parseArray(jsonObject.getString("results"), results.class);
        String logintime = resultsList.get(0).getLogintime();
        String loginmodel = resultsList.get(1).getPhonemodels();
        Log.d(TAG, "common.isShowingLogout: " + Boolean.toString(SessionState.gestureOn));
        // SessionState.gestureOn acts as the guard that keeps a second logout dialog from opening.
        // LogoutCallback and the back-key exit reset it.
        if (!SessionState.gestureOn) {
            SessionState.gestureOn = true;
            LogoutDialog dialog = new LogoutDialog(logintime, loginmodel);
            dialog.listener = new LogoutCallback(MainActivity.this);
            dialog.show(this, SessionState.sessionCode);
        }
    }

    /**
     * Get the device list.
     * Start builing the listview data.
     */
    public final void requestDeviceList() {
        LoadingView loadingView = new LoadingView(this, rootView);
        Map<String, String> postData = new LinkedHashMap<>();

        // UTF-8 is always supported, so the catch is not expected to run. The map is empty only if
        // encoding failed, and then no request is made.
        try {
            postData.put("token", URLEncoder.encode(SessionState.token, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (postData.isEmpty()) {
            return;
        }

        final String url = "https://api.service-host.example/app/api.php/v1.5/Connectrecord/get_devicelist?";

        HttpUtils.getAPIMessage(MainActivity.this, loadingView, url, postData, new ResponseCallback() {
            @Override
            public void onError(IOException e) {
                Log.w("getDeviceList", "Error!");
                e.printStackTrace();
                networkError = true;
            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    Log.d("getDeviceList", jsonObject.toString());
                    int status = jsonObject.getInteger("status");
                    // On status 0, the reply is kept, cached under the current device id with type
                    // 2 (the key loadDevices reads) and turned into the list. Any other status
                    // leaves only the placeholders, and -1 or -2 while resumed opens the matching
                    // logout dialog.
                    if (status == 0) {
                        cachedDevices = JSONArray.parseArray(jsonObject.getString("results"), resultstemp.class);
                        CacheUtils.saveCache(MainActivity.this, jsonObject, SessionState.deviceId, 2);
                        buildDeviceList(cachedDevices);
                        networkError = false;
                    } else {
                        listItems.clear();
                        listItems.addAll(placeholderItems);
                        if (isResumed) {
                            if (status == -1) {
                                showLoginElsewhere(jsonObject);
                            } else if (status == -2) {
                                showForcedLogout();
                            }
                        }
                        networkError = true;
                    }
                    // Runs after both outcomes so that hasLamp, the navibar and the drawer adapter
                    // reflect the new listItems.
                    updateDeviceState();
                    drawerNeedsRefresh = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 后台返回设备在线状态
     */
    public final void checkOnline() {
        // The request is given no device. selectAdmin and selectGuest write the chosen device to
        // SessionState before calling this.
        HttpUtils.getOnlineStatus(new ResponseCallback() {
            @Override
            public void onError(IOException e) {
                Log.w("isOnline", "Error!");
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    Log.d("isOnline", jsonObject.toString());
                    int status = jsonObject.getInteger("status");
                    if (status == 0) {
                        JSONObject results = jsonObject.getJSONObject("results");
                        // A missing onlinestatus field throws here and is caught, which leaves
                        // powerOn unchanged.
                        SessionState.powerOn = results.getString("onlinestatus").equals("online");
                        updateNavibar();

                        LampDataFragment dataFragment = getDataFragment();
                        // Pattern 0 shows the first mode label and any other value shows the
                        // second. A missing pattern reads as 0 through getIntValue.
                        int patternMode = results.getIntValue("pattern");
                        if (patternMode == 0) {
                            dataFragment.dataTvMode.setText(dataFragment.getString(R.string.mode_model1));
                        } else {
                            dataFragment.dataTvMode.setText(dataFragment.getString(R.string.mode_model2));
                        }
                        dataFragment.dataTvMode.setVisibility(View.VISIBLE);
                    } else {
                        if (isResumed) {
                            if (status == -1) {
                                showLoginElsewhere(jsonObject);
                            } else if (status == -2) {
                                showForcedLogout();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 手势操作
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch passes through the gesture detector first. A fling that onFling accepts
        // opens the drawer and consumes the event, so child views never see it.
        if (gestureDetector.onTouchEvent(event)) {
            mainDrawerLayout.openDrawer(Gravity.START);
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 被注销
     */
    public final void showForcedLogout() {
        // Works like showLoginElsewhere without server details: the dialog gets "-1" as its time
        // and null as its model.
        AppManager.getInstance().finishAllActivities();
        Log.d(TAG, "common.isShowingLogout: " + Boolean.toString(SessionState.gestureOn));
        if (!SessionState.gestureOn) {
            SessionState.gestureOn = true;
            LogoutDialog dialog = new LogoutDialog("-1", null);
            dialog.listener = new LogoutCallback(MainActivity.this);
            dialog.show(this, SessionState.sessionCode);
        }
    }

    @OnClick(R.id.navibar_ivDrawerIcon)
    public void onClick() {
        mainDrawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Activity 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "mainContext assignment");
        // Each activity instance takes its fragment manager and the data fragment it restored, or
        // a new one. This replaces the static references left by an earlier instance.
        fragmentManager = getSupportFragmentManager();
        // The tag matches the one used when the fragment is added below, so after recreation the
        // restored fragment is reused instead of a second copy being added.
        lampDataFragment = (LampDataFragment) fragmentManager.findFragmentByTag("lampdata");
        if (lampDataFragment == null) {
            lampDataFragment = new LampDataFragment();
        }
        setContentView(R.layout.activity_main);

        SessionState.statusText = d.b(getApplicationContext());
        // Holds the telephony device id, or null when READ_PHONE_STATE is not granted.
        SessionState.lampKey = readDeviceId();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            finishActivity(99);
        }
        // Binding must come after setContentView because the binder looks views up in the inflated
        // layout. The status bar call and everything below use the bound fields.
        ButterKnife.bind(this);
        StatusBarUtil.applyTranslucentStatusBar(this, status);
        if (!lampDataFragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.main_flContainer, lampDataFragment, "lampdata");
            transaction.show(lampDataFragment);
            // commitNow applies the add synchronously, so the data fragment is attached before
            // onCreate continues.
            transaction.commitNow();
        }

        drawerAdapter = new HelperListAdapter<results>(this, R.layout.drawer_list_content) {
            @Override
            protected final void bindView(final AdapterHelper helper, results item, int viewType) {
                final results result = item;
                switch (viewType) {
                    //Header
                    case TYPE_HEADER:
                        Log.d(TAG, "getListHeader");
                        String headerIvPath;
                        Log.i(TAG, "Common.USER_IMGURL: " + SessionState.userAvatarUrl);
                        // An empty avatar URL shows the default icon. Otherwise the URL-decoded
                        // path is loaded, and invalidating Picasso's cache for it first lets a
                        // changed picture at the same path appear.
                        if (!SessionState.userAvatarUrl.equals("")) {
                            try {
                                headerIvPath = URLDecoder.decode(SessionState.userAvatarUrl, "UTF-8");
                                CircleImageView avatarIv = (CircleImageView)
                                        helper.findView(R.id.drawer_header_ivAvatar);
                                Picasso.with(helper.context).invalidate(headerIvPath);
                                Picasso.with(helper.context)
                                        .load(headerIvPath)
                                        .resize(320, 320)
                                        .centerCrop()
                                        .noFade()
                                        .into(avatarIv, null);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ImageView iv = (ImageView) helper.findView(R.id.drawer_header_ivAvatar);
                            iv.setImageResource(R.drawable.icon_avatar_default);
                        }
                        helper.setText(R.id.drawer_header_tvName, SessionState.userName);
                        helper.setOnClickListener(R.id.drawer_list_rlHeader, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(MainActivity.this, AccountActivity.class));
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
                                mainDrawerLayout.closeDrawers();
                            }
                        });
                        Log.d(TAG, "getListHeader done");
                        break;
                    //Content items
                    case TYPE_CONTENT:
                        Log.d(TAG, "getListContent");
                        TextView contentTv = (TextView) helper.findView(R.id.drawer_list_tvContent);
                        contentTv.setTextColor(getResources().getColor(R.color.blackGeneral));
//                        可以确保下面每条均不为空 共3条
                        if (lastQueriedPosition == TYPE_CONTENT) {
                            helper.setIcon(getResources().getDrawable(R.drawable.icon_drawer_add));
                            helper.setText(R.id.drawer_list_tvContent, getString(R.string.drawer_addDevice));
                            helper.setOnClickListener(
                                    R.id.drawer_list_rlItem,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            startActivity(new Intent(MainActivity.this, AddingActivity.class));
                                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
                                            mainDrawerLayout.closeDrawers();
                                        }
                                    });
                        } else if (lastQueriedPosition == TYPE_ADMIN) {
                            helper.setIcon(getResources().getDrawable(R.drawable.icon_drawer_devices));
                            helper.setText(R.id.drawer_list_tvContent, getString(R.string.drawer_myDevice));
                            loadingGif = (GifView) helper.itemView.findViewById(R.id.drawer_list_gvLoading);
                            // When a device exists, the my-device row is made unclickable and the
                            // method returns early, which also skips the pressed background below.
                            // Without a device, a tap sets sharedFlag and shows the default
                            // footbar.
                            if (SessionState.hasLamp) {
                                helper.itemView.findViewById(R.id.drawer_list_rlItem).setClickable(false);
                                return;
                            } else {
                                helper.itemView.findViewById(R.id.drawer_list_rlItem).setClickable(true);
                                helper.setOnClickListener(R.id.drawer_list_rlItem, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        SessionState.sharedFlag = true;
                                        showFootbar(0);
                                        mainDrawerLayout.closeDrawers();
                                    }
                                });
                            }
                        } else {
                            helper.setIcon(getResources().getDrawable(R.drawable.icon_drawer_about));
                            helper.setText(R.id.drawer_list_tvContent, getString(R.string.about));
                            helper.setOnClickListener(
                                    R.id.drawer_list_rlItem,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            startActivity(new Intent(MainActivity.this, AboutActivity.class));
                                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
                                            mainDrawerLayout.closeDrawers();
                                        }
                                    });
                        }
                        // Set after the branches, so every content row except the my-device row
                        // with a device present gets the pressed background.
                        helper.findView(R.id.drawer_list_rlItem).setBackgroundResource(R.drawable.bg_pressed_grey_listitem);
                        Log.d(TAG, "getListContent done");
                        break;
                    //Admin item
                    case TYPE_ADMIN:
                        Log.d(TAG, "getListAdmin");
                        final amdevlist adminItem = result.getAmdevlist();
                        helper.setText(R.id.drawer_list_tvContent, adminItem.getNickname());
                        helper.setOnClickListener(
                                R.id.drawer_list_rlItem,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        selectAdmin(adminItem);
                                        String statusOnline;
                                        // The row counts as admin when its position minus 3 is
                                        // below adminDevices' size. Example: with two admins,
                                        // position 4 gives 1, an admin entry, and position 5 gives
                                        // 2, a guest entry.
                                        if ((helper.getPosition() - 3) <= adminDevices.size() - 1) {
                                            statusOnline = listItems.get(helper.getPosition()).getAmdevlist().getDevonline();
                                        } else {
                                            statusOnline = listItems.get(helper.getPosition()).getNordevinfo().getDevonline();
                                        }
                                        // powerOn is taken from the online flag stored in the list
                                        // entry, so the navibar updates at once; checkOnline's
                                        // reply updates it again later.
                                        SessionState.powerOn = statusOnline.equals("online");
                                        updateNavibar();
                                        highlightItem(helper, true);
                                        mainDrawerLayout.closeDrawers();
                                    }
                                });
                        // An admin device with a birth date of 1970-01-01 has its id and device id
                        // stored, and the initialization screen opens unless the logout-dialog
                        // guard is set. This runs on every bind of that row.
                        if (adminItem.getChild_birth_date().equals("1970-01-01")) {
                            SessionState.lampStatus = adminItem.getId();
                            SessionState.lampMode = adminItem.getDeviceid();
                            if (!SessionState.gestureOn) {
                                startActivity(new Intent(MainActivity.this, InitializationActivity.class));
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
                            }
                        }
                        // Rebinding keeps the highlight on the row of the current connection
                        // record.
                        if (adminItem.getId() == SessionState.connRecordId) {
                            highlightItem(helper, true);
                        }
                        Log.d(TAG, "getListAdmin done");
                        break;
                    //Guest item
                    case TYPE_GUEST:
                        Log.d(TAG, "getListGuest");
                        final nordevinfo guestItem = result.getNordevinfo();
                        helper.setText(R.id.drawer_list_tvContent, guestItem.getNickname());
                        helper.setVisible(R.id.drawer_list_tvGuestHint, true);
                        helper.setOnClickListener(
                                R.id.drawer_list_rlItem,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Uses the same steps as the admin row, with the guest
                                        // hint colour included in the highlight.
                                        selectGuest(guestItem);
                                        String statusOnline;
                                        if ((helper.getPosition() - 3) <= adminDevices.size() - 1) {
                                            statusOnline = listItems.get(helper.getPosition()).getAmdevlist().getDevonline();
                                        } else {
                                            statusOnline = listItems.get(helper.getPosition()).getNordevinfo().getDevonline();
                                        }
                                        SessionState.powerOn = statusOnline.equals("online");
                                        updateNavibar();
                                        highlightItem(helper, false);
                                        mainDrawerLayout.closeDrawers();
                                    }
                                });
                        // For the current guest device, its nickname also replaces
                        // SessionState.deviceName.
                        if (guestItem.getId() == SessionState.connRecordId) {
                            highlightItem(helper, false);
                            SessionState.deviceName = guestItem.getNickname();
                        }
                        Log.d(TAG, "getListGuest done");
                        break;
                }
            }

            @Override
            public final boolean isEnabled(int position) {
                return false;
            }

            @Override
            public final boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public final int getItemViewType(int position) {
                // Records the position for bindView, then picks a type and sets layoutId for
                // inflation. Example with 2 admins and 1 guest: 0 header, 1 and 2 content, 3 and 4
                // admin, 5 guest (2 ≤ 2), 6 content, the about row.
                lastQueriedPosition = position;
                // With only placeholders present, position 0 is the header and every other
                // position is a content row.
                if (listItems.size() == placeholderItems.size()) {
                    if (position == 0) {
                        layoutId = R.layout.drawer_list_header;
                        return TYPE_HEADER;
                    } else {
                        layoutId = R.layout.drawer_list_content;
                        return TYPE_CONTENT;
                    }
                } else {
                    if (position == 0) {
                        layoutId = R.layout.drawer_list_header;
                        return TYPE_HEADER;
                    } else if (position <= 2) {
                        layoutId = R.layout.drawer_list_content;
                        return TYPE_CONTENT;
                    } else if (position - 3 <= adminDevices.size() - 1) {
                        layoutId = R.layout.drawer_list_content;
                        return TYPE_ADMIN;
                    } else if (position - 3 <= adminDevices.size() + guestDevices.size() - 1 && listItems.size() > 1) {
                        layoutId = R.layout.drawer_list_content;
                        return TYPE_GUEST;
                    } else {
                        layoutId = R.layout.drawer_list_content;
                        return TYPE_CONTENT;
                    }
                }
            }
        };
        //初始化侧滑列表
        mainLvDrawer.setAdapter(drawerAdapter);
        // Returning false leaves the list's own touch handling unchanged.
        mainLvDrawer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        // Opening the drawer loads devices only while drawerNeedsRefresh is true.
        mainDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!drawerNeedsRefresh) {
                    return;
                }
                loadDevices();
            }

        });

        // These four placeholders are the header, add-device, my-device and about rows.
        // updateDeviceState compares listItems' size with the literal 4, so this count and that
        // check must change together.
        for (int i = 0; i < 4; i++) {
            results r = new results();
            r.setId(0);
            placeholderItems.add(r);
        }
        listItems.addAll(placeholderItems);
        drawerAdapter.clear();
        drawerAdapter.addAll(listItems);

        // The drawer hint shows until it is tapped once. After that, first-drawer-hint stays false
        // in preferences and the hint stays hidden.
        if (PrefsHelper.getInstance().getBooleanPref("first-drawer-hint", true)) {
            mainRlHintDrawer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainDrawerLayout.openDrawer(Gravity.START);
                    PrefsHelper.getInstance().putBooleanPref("first-drawer-hint", false);
                    mainRlHintDrawer.setVisibility(View.GONE);
                }
            });
            mainRlHintDrawer.setVisibility(View.VISIBLE);
        } else {
            mainRlHintDrawer.setVisibility(View.GONE);
        }

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts only when it moves right within 10 degrees of horizontal (|dy| ≤
                // dx·tan 10°, about 0.176·dx) and its horizontal speed is positive and larger than
                // its vertical speed. Example: dx 200 allows |dy| up to about 35.3, so dy 30
                // passes and dy 40 fails.
                float deltaX = e2.getX() - e1.getX();
                float deltaY = e2.getY() - e1.getY();
                if (deltaX > 0 && Math.abs(deltaY) <= deltaX * Math.tan(Math.toRadians(10))) {
                    if (velocityX > 0 && velocityX > Math.abs(velocityY)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Load the devices, use the cache if it exists.
     */
    final void loadDevices() {
        // Uses the cached list for the current device id with type 2 when one exists, and asks the
        // server only when there is none. requestDeviceList saves under that same key, so once a
        // cache exists this path does not contact the server.
        cachedDevices = CacheUtils.loadCache(this, SessionState.deviceId, 2);
        if (cachedDevices != null) {
            Log.d("MainActivity", "has cache");
            buildDeviceList(cachedDevices);
            updateDeviceState();
        } else {
            Log.d("MainActivity", "no cache");
            requestDeviceList();
        }
        // Cleared in both branches without waiting for a reply, so reopening the drawer does not
        // start another load.
        drawerNeedsRefresh = false;
    }

    @Override
    protected void onDestroy() {
        // Drops the static fragment reference and resets selectedIndex, so a new instance's first
        // showFootbar call is not skipped.
        lampDataFragment = null;
        SessionState.selectedIndex = -1;
        super.onDestroy();
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
     * toast.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // A second back press within 2000 ms exits the app: it resets firstLaunch, the
                // dialog guard and selectedIndex, then finishes tracked activities and this one.
                // Example: presses at 0 ms and 1500 ms exit, while presses at 0 and 2500 just
                // toast again.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    CustomToast.makeText(this, "再按一次退出程序").show();
                    lastBackPressTime = System.currentTimeMillis();
                    return true;
                } else {
                    firstLaunch = true;
                    SessionState.gestureOn = false;
                    SessionState.selectedIndex = -1;
                    AppManager.getInstance().finishAllActivities();
                    finish();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // isResumed goes false first, so network callbacks arriving after this point do not open
        // logout dialogs.
        isResumed = false;
        CustomToast toast = CustomToast.getInstance();
        if (toast != null) {
            toast.hideOnUiThread(this);
        }
        CommonUtil.hideKeyboard(this);
        com.b.a.b.a(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        com.b.a.b.b(this);
        // The upgrade check runs only on the first resume, and only when the token is not "-1".
        if (firstLaunch) {
            if (!SessionState.token.equals("-1")) {
                Map<String, String> postData = new LinkedHashMap<>();
                try {
                    postData.put("token", URLEncoder.encode(SessionState.token, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!postData.isEmpty()) {
                    postData.put("deviceid", Integer.toString(SessionState.deviceId));

                    final String url = "https://api.service-host.example/app/api.php/v1.5/Deviceinfo/get_upgradeinfo?";

                    HttpUtils.getAPIMessageBuilder(url, postData, new ResponseCallback() {
                                @Override
                                public void onError(IOException e) {
                                    Log.w("getUpgradeInfo", "Error");
                                    Log.getStackTraceString(e);
                                }

                                @Override
                                public void onSuccess(String data) {
                                    try {
                                        JSONObject jsonObject = JSON.parseObject(data);
                                        Log.d("getUpgradeInfo", jsonObject.toString());
                                        int status = jsonObject.getInteger("status");

                                        if (status == 0) {
                                            JSONObject results = jsonObject.getJSONObject("results");
                                            // An upstatus of 2 opens the upgrade dialog. Accepting
                                            // opens the firmware upgrade screen, and declining
                                            // posts isupgrade=delay for the current device.
                                            if (results.getIntValue("upstatus") == 2) {
                                                ConfirmDialog dialog = ConfirmDialog.create(MainActivity.this, 3);
                                                dialog.subTitle = getString(R.string.dialog_upgrade_version)
                                                        + results.getString("newversion");
                                                dialog.title = getString(R.string.dialog_upgrade_maintitle);
                                                dialog.content = results.getString("upcontent");
                                                dialog.code = SessionState.deviceId;
                                                dialog.listener = new ConfirmDialog.Listener() {
                                                    @Override
                                                    public void onResult(boolean result) {
                                                        if (result) {
                                                            startActivity(new Intent(MainActivity.this, FirmwareUpgradeActivity.class));
                                                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
                                                        } else {
                                                            LoadingView loadingView = new LoadingView(MainActivity.this, rootView);
                                                            Map<String, String> postData = new LinkedHashMap<>();
                                                            postData.put("token", SessionState.token);
                                                            postData.put("deviceid", Integer.toString(SessionState.deviceId));
                                                            postData.put("isupgrade", "delay");
                                                            final String url = "https://api.service-host.example/app/api.php/v1.5/Devonlines/post_confirmstatus?";

                                                            HttpUtils.postParams(MainActivity.this, loadingView, url, postData, new ResponseCallback() {
                                                                @Override
                                                                public void onError(IOException e) {
                                                                    Log.w("postUpgradeDelay", "Error");
                                                                    Log.getStackTraceString(e);
                                                                }

                                                                @Override
                                                                public void onSuccess(String data) {
                                                                    try {
                                                                        JSONObject jsonObject = JSON.parseObject(data);
                                                                        Log.d("postUpgradeDelay", jsonObject.toString());
                                                                        int status = jsonObject.getInteger("status");

                                                                        // A non-zero status matters here only when it is -1
                                                                        // or -2 and the activity is resumed.
                                                                        if (status != 0 && isResumed) {
                                                                            if (status == -1) {
                                                                                showLoginElsewhere(jsonObject);
                                                                            } else if (status == -2) {
                                                                                showForcedLogout();
                                                                            }
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }
                                                };
                                                dialog.show();
                                            }
                                        } else {
                                            if (isResumed) {
                                                if (status == -1) {
                                                    showLoginElsewhere(jsonObject);
                                                } else if (status == -2) {
                                                    showForcedLogout();
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                    );
                }
            }
            // Cleared whether or not a request was made, so a missing token skips the check for
            // good.
            firstLaunch = false;
        }
        // Every resume reloads devices, from the cache when one exists, and refreshes the navibar
        // from SessionState.
        loadDevices();
        updateNavibar();
    }

    @OnClick(R.id.main_rlHintReward)
    public void onViewClicked() {
        // Stores first-reward-hint as false in preferences and hides the hint.
        PrefsHelper.getInstance().putBooleanPref("first-reward-hint", false);
        mainRlHintReward.setVisibility(View.GONE);
    }

    /**
     * 清除登录状态并跳转到登录页
     */
    private final class LogoutCallback implements LogoutDialog.Listener {
        /**
         * This is the activity used to start the login screen.
         */
        Activity activity;

        LogoutCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResult(boolean result) {
            // Clears the dialog guard and the session and wipes the external cache. It then starts
            // login in a new task that clears the existing one; a false result adds branch=1 to
            // the intent.
            SessionState.gestureOn = false;
            SessionState.clearAllSession();
            CacheUtils.clearExternalCache(MainActivity.this);
            Intent intent = new Intent(activity, LoginActivity.class);
            if (!result) {
                intent.putExtra("branch", 1);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    private String readDeviceId() {
        // Returns the telephony device id only when READ_PHONE_STATE is granted. Otherwise, or on
        // any exception, it returns null.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            //check permission
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void updateDeviceState() {
        // Exactly 4 rows means placeholders only, so there is no device: the name becomes the
        // no-device string, the online icon and mode label are hidden, and the default footbar is
        // shown. Any other size sets hasLamp to true.
        if (listItems.size() != 4) {
            SessionState.hasLamp = true;
        } else {
            SessionState.hasLamp = false;
            SessionState.deviceName = getResources().getString(
                    R.string.main_noDeviceName);

            navibarIvOnline.setVisibility(View.GONE);
            navibarTvDeviceName.setText(SessionState.deviceName);
            getDataFragment().dataTvMode.setVisibility(View.GONE);
            showFootbar(0);
        }
        updateNavibar();
        // The adapter is refilled last, after hasLamp is set, so binding the my-device row sees
        // the new value.
        drawerAdapter.clear();
        drawerAdapter.addAll(listItems);
    }
}
