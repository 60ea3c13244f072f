/*
 * Shows a lamp's learning statistics: today's study duration, today's focus rate with a progress
 * ring and level badge, the average rate, and two child chart fragments. On each resume, and each
 * time it is shown again, syncModeOnResume reads the shared SessionState. From that it either
 * clears everything, loads data from the study-data endpoint, or shows the no-lamp footbar.
 * loadStudyData stores the parsed entries in studyDataList, which getStudyData hands out,
 * refreshes both charts, and fills the views from the first entry when its date is today. The
 * bound views exist only between onCreateView and onDestroyView.
 */
package com.alnotra.intellilamp.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.activity.MainActivity;
import com.alnotra.intellilamp.dialog.DialogHolder;
import com.alnotra.intellilamp.dialog.RateDialogDismissListener;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.model.results;
import com.alnotra.intellilamp.ui.RoundProgressBar;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.ui.floatview.LoadingView;
import com.alnotra.intellilamp.utils.CommonUtil;
import com.alnotra.intellilamp.utils.DisplayUtils;
import com.alnotra.intellilamp.utils.PrefsHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LampDataFragment extends Fragment
{
    private final String logTag = "LampDataFragment";
    /**
     * The child fragment manager, which owns the two chart fragments under the tags
     * "chartDuration" and "chartRate".
     */
    private FragmentManager fragmentManager;
    @Bind(R.id.swipeRefresh) SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.data_topSpace) View topSpace;
    @Bind(R.id.data_rlRate) RelativeLayout dataRlDial;
    @Bind(R.id.mainScrollView) ScrollView scrollView;
    @Bind(R.id.data_tvDurationHour) TextView dataTvDurationHour;
    @Bind(R.id.data_tvDurationMin) TextView dataTvDurationMin;
    @Bind(R.id.data_tvMode) public TextView dataTvMode;
    @Bind(R.id.data_tvRateRatio) TextView dataTvRateRatio;
    @Bind(R.id.data_tvAverageRatio) TextView dataTvAverageRatio;
    @Bind(R.id.data_flChartDuration) FrameLayout dataFlChartDuration;
    @Bind(R.id.data_flChartRate) FrameLayout dataFlChartRate;
    // 学情专注度
    @Bind(R.id.data_pbRate) RoundProgressBar dataPbRate;
    @Bind(R.id.data_tvRateTitle) TextView dataTvRateTitle;
    @Bind(R.id.data_ivRateFAQ) ImageView dataIvRateFAQ; // 专注度问号
    @Bind(R.id.data_tvQualified) TextView dataTvQualified; // 合格
    @Bind(R.id.data_rlQualified) RelativeLayout dataRlQualified;
    @Bind(R.id.data_tvGood) TextView dataTvGood; // 良好
    @Bind(R.id.data_rlGood) RelativeLayout dataRlGood;
    @Bind(R.id.data_tvExcellent) TextView dataTvExcellent; // 优秀
    @Bind(R.id.data_rlExcellent) RelativeLayout dataRlExcellent;

    private ColumnChartFragment columnChartFragment; // 学习时长图表
    private LineChartFragment lineChartFragment; // 专注度图表

    /**
     * A successful load replaces this with a newly parsed list, while other paths clear it in
     * place; getStudyData returns whichever object is current.
     */
    private List<results> studyDataList = new ArrayList<>(); // 学习量数据
    boolean needsReload = false;
    /**
     * The avgrate of the last successful response, shown through Float.toString, so 85.5 appears
     * as "85.5".
     */
    private float averageRate = 0.0f;

    /**
     * Limits updateNavibar to the first onResume; onDestroy sets it back to true.
     */
    private boolean firstResume = true;
    private boolean modeSet = false;

    /**
     * Level ids matched by both switches in updateRateLevel.
     */
    private final int levelNone = 0, levelExcellent = 1, levelGood = 2, levelQualified = 3;
    /**
     * The level whose badge is currently highlighted; starting at levelNone means the first change
     * has no badge to undo.
     */
    private int currentLevel = levelNone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.custom_scrollview_main, container, false);
        // Must come before any bound field is used below, since every @Bind field is null until
        // now.
        ButterKnife.bind(this, view);
        fragmentManager = getChildFragmentManager();
        // 两种屏幕高度不一致时调整顶部间距和底栏高度
        int heightMinus = DisplayUtils.getRealHeight(getActivity()) - DisplayUtils.getDisplayHeight(getActivity());
        if (heightMinus != 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topSpace.getLayoutParams();
            // Multiplying before dividing keeps the 7/4 factor in integer math: a heightMinus of
            // 96 px takes 168 px off the 72 dp top margin, while a heightMinus of 1 takes off only
            // 1.
            params.setMargins(0, DisplayUtils.dip2px(getActivity(), 72) - heightMinus * 7 / 4, 0, 0);
            topSpace.setLayoutParams(params);
            // The cast needs the host activity to be a MainActivity, as do all the other casts of
            // getActivity in this class; the footbar is fixed at 72 dp whenever the heights
            // differ.
            RelativeLayout.LayoutParams footbarParams = (RelativeLayout.LayoutParams) ((MainActivity) getActivity()).mainFlFootbar.getLayoutParams();
            footbarParams.height = DisplayUtils.dip2px(getActivity(), 72);
            ((MainActivity) getActivity()).mainFlFootbar.setLayoutParams(footbarParams);
        }
        swipeRefresh.setProgressBackgroundColorSchemeColor(Color.WHITE);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.greenGeneral));
        // Pull-to-refresh reloads without the loading overlay; see LampDataRefreshListener.
        swipeRefresh.setOnRefreshListener(new LampDataRefreshListener(this));
        // Lets the scroll position switch pull-to-refresh on and off; see LampDataScrollListener.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new LampDataScrollListener(this));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // data_flChartDuration位置动态加载时间统计图表
        // A view made again (after rotation, or a detach and attach) finds the charts that the
        // child fragment manager kept or restored; only missing ones are created and added.
        columnChartFragment = (ColumnChartFragment) fragmentManager.findFragmentByTag("chartDuration");
        lineChartFragment = (LineChartFragment) fragmentManager.findFragmentByTag("chartRate");
        if (columnChartFragment == null)
            columnChartFragment = new ColumnChartFragment();
        if (lineChartFragment == null)
            lineChartFragment = new LineChartFragment();
        // A restored chart is already added, and adding it a second time would make the
        // transaction throw, so only charts that are not yet added are added.
        if (!columnChartFragment.isAdded()) {
            transaction.add(R.id.data_flChartDuration, columnChartFragment, "chartDuration");
        }
        if (!lineChartFragment.isAdded()) {
            transaction.add(R.id.data_flChartRate, lineChartFragment, "chartRate");
        }
        // commit() schedules the transaction, so the chart fragments get their views after this
        // method returns, not during it.
        transaction.commit();
        return view;
    }

    @Override
    public void onDestroy() {
        // Resets both flags so a later create of this same instance runs the first-resume steps
        // again.
        firstResume = true;
        modeSet = false;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every bound field is null, so a callback that arrives later must not touch
        // the views; the auto-refresh callback checks swipeRefresh for null for this reason.
        ButterKnife.unbind(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not call onResume, so becoming visible repeats the resume
        // work here; becoming hidden does nothing.
        if (hidden == false) {
            ((MainActivity) getActivity()).updateNavibar();
            syncModeOnResume();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The navibar is updated only on the first resume; when the fragment is shown again,
        // onHiddenChanged updates it.
        if (firstResume) {
            ((MainActivity) getActivity()).updateNavibar();
            firstResume = false;
        }
        syncModeOnResume();
    }

    private void syncModeOnResume()
    {
        // The shared flag is used up here: it and isAdmin are set to false after one clear, so the
        // next sync goes by hasLamp.
        if (SessionState.sharedFlag) {
            clearData();
            SessionState.isAdmin = false;
            SessionState.sharedFlag = false;
        } else if (SessionState.hasLamp) { // 有台灯
            needsReload = true;
            ((MainActivity) getActivity()).checkOnline();
            // false selects the request with the loading overlay.
            loadStudyData(false);
            showRewardHint();
            if (SessionState.isAdmin) {
            	// Footbar mode 1 is for an admin session and 2 for any other session with a lamp;
            	// the no-lamp branch uses 0.
            	MainActivity.showFootbar(1);
            } else {
            	MainActivity.showFootbar(2);
            }
        } else { // 无台灯
        	MainActivity.showFootbar(0);
            if (!modeSet) {
            	MainActivity.showFootbar(0);
                modeSet = true;
            }
        }
    }

    private void resetViews()
    {
        // Resets only today's figures and the badge; the average text and the list are left to
        // clearData.
        dataPbRate.animateProgress(0.0f); // 进度条
        dataTvDurationHour.setText("0");
        dataTvDurationMin.setText("00");
        dataTvRateRatio.setText("0.0");
        // A rate of 0 maps to levelNone, which removes the highlight from whichever badge had it.
        updateRateLevel(0.0f);
    }

    private void clearData()
    {
        // Clears in place, so a list reference obtained earlier from getStudyData also becomes
        // empty.
        studyDataList.clear();
        resetViews();
        dataTvAverageRatio.setText("0.0");
        // Uses both chart fragments, so this may only run after onCreateView has created them.
        columnChartFragment.refreshData();
        lineChartFragment.reloadData();
    }

    private void updateRateLevel(float rate)
    {
        // 更新专注度等级
        int newLevel, intRate = (int) rate;
        if (intRate < 60) {
            newLevel = levelNone;
        } else if (intRate >= 60 && intRate < 80) {
            newLevel = levelQualified;
        } else if (intRate >= 80 && intRate < 90) {
            newLevel = levelGood;
        } else {
            newLevel = levelExcellent;
        }
        // Nothing is repainted when the level has not changed.
        if (newLevel == currentLevel) {
            return;
        }
        // First the previous badge is restored to its green background with white text; levelNone
        // has no case, so there is nothing to undo.
        switch (currentLevel) {
            case levelExcellent:
                dataRlExcellent.setBackgroundResource(R.drawable.oval_green_excellent);
                dataTvExcellent.setTextColor(getResources().getColor(R.color.white));
                break;
            case levelGood:
                dataRlGood.setBackgroundResource(R.drawable.oval_green_good);
                dataTvGood.setTextColor(getResources().getColor(R.color.white));
                break;
            case levelQualified:
                dataRlQualified.setBackgroundResource(R.drawable.oval_green_qualified);
                dataTvQualified.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        // Then the new badge gets its yellow background with greenTag text; for levelNone all
        // badges stay green.
        switch (newLevel) {
            case levelExcellent:
                dataRlExcellent.setBackgroundResource(R.drawable.oval_yellow_excellent);
                dataTvExcellent.setTextColor(getResources().getColor(R.color.greenTag));
                break;
            case levelGood:
                dataRlGood.setBackgroundResource(R.drawable.oval_yellow_good);
                dataTvGood.setTextColor(getResources().getColor(R.color.greenTag));
                break;
            case levelQualified:
                dataRlQualified.setBackgroundResource(R.drawable.oval_yellow_qualified);
                dataTvQualified.setTextColor(getResources().getColor(R.color.greenTag));
                break;
        }
        // Recorded only after painting, so the next call knows which badge to restore.
        currentLevel = newLevel;
    }

    public final List<results> getStudyData()
    {
        // Both branches return the field itself; callers get the live list, not a copy, and a
        // later successful load replaces it with a different object.
        if (studyDataList != null)
            return studyDataList;
        else
            return null;
    }

    public final void loadStudyData(final boolean autoRefresh)
    {
        // 通过token和connrecordid获取台灯学习时间和专注度
        Map<String, String> params = new LinkedHashMap<>();
        try {
            // SessionState.token must not be null here, because URLEncoder.encode throws a
            // NullPointerException for it and the catch only handles the encoding exception.
            params.put("token", URLEncoder.encode(SessionState.token, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The map is empty only if encoding failed; in that case no request is sent.
        if (params.isEmpty()) {
            return;
        }
        params.put("connrecordid", Integer.toString(SessionState.connRecordId));
        if (!autoRefresh) {
            // The overlay is attached to the activity's rootView and handed to HttpUtils along
            // with the request.
            LoadingView loadingView = new LoadingView(getActivity(), ((MainActivity) getActivity()).rootView);
            HttpUtils.getAPIMessage(getActivity(), loadingView, "https://api.smartlamp.example/qdlamp/api.php/v1.5/Learnduration/get_studydata?", params, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject result = JSON.parseObject(response);
                        Log.d("getLampData", result.toString());
                        // fastjson's getInteger returns null for a missing key, and unboxing that
                        // null throws, which ends in the catch below.
                        int status = result.getInteger("status");
                        if (status == 0) {
                            // The results object is read twice: once as a results bean for
                            // avgrate, and once as a JSONObject to get the raw studydata array.
                            results results = JSONObject.parseObject(result.getString("results"), results.class);
                            JSONObject resultsObject = result.getJSONObject("results");
                            averageRate = results.getAvgrate();
                            studyDataList = JSONArray.parseArray(resultsObject.getString("studydata"), results.class);
                            if (!studyDataList.isEmpty()) {
                                // The first entry is taken as the latest one; its figures count as
                                // today's only when its learndate equals
                                // CommonUtil.getCurrentDate() exactly.
                                results latest = studyDataList.get(0);
                                // The average and both charts are updated before the date check,
                                // so they change even when the latest entry is not from today.
                                dataTvAverageRatio.setText(Float.toString(averageRate)); // 平均专注度
                                columnChartFragment.refreshData();
                                lineChartFragment.reloadData();
                                if (CommonUtil.getCurrentDate().equals(latest.getLearndate())) {
                                    // Duration is split into hours and minutes by 60: 135 gives
                                    // "2" and "15", and 125 gives "2" and, after padding, "05".
                                    int hour = (int) (latest.getDuration() / 60);
                                    int min = (int) (latest.getDuration() % 60);
                                    dataTvDurationHour.setText(Integer.toString(hour));
                                    if (min < 10)
                                        dataTvDurationMin.setText("0" + Integer.toString(min));
                                    else
                                        dataTvDurationMin.setText(Integer.toString(min));
                                    // Float.toString(100f) is "100.0", which is shown as "100";
                                    // any other value such as 87.5 is shown as it is.
                                    String rateStr = Float.toString(latest.getRate());
                                    if (rateStr.equals("100.0"))
                                        dataTvRateRatio.setText("100");
                                    else
                                        dataTvRateRatio.setText(rateStr);
                                    // The badge and the progress ring both take the same
                                    // untruncated rate.
                                    updateRateLevel(latest.getRate());
                                    dataPbRate.animateProgress(latest.getRate());
                                } else {
                                    // The latest entry is older than today, so today's figures go
                                    // to zero while the charts keep the loaded history.
                                    resetViews();
                                }
                            } else {
                                // A successful but empty list resets everything, the charts
                                // included.
                                clearData();
                            }
                        } else {
                            // Any non-zero status clears the list in place but leaves the views as
                            // they were; only status 3 also resets the views and the lamp session.
                            studyDataList.clear();
                            if (status == 3) { // 设备已经被取消分享
                                CustomToast.makeText(getActivity(), "台灯已经被取消分享").show();
                                clearData();
                                // The lamp session is cleared before the device list is requested
                                // again.
                                SessionState.clearLampSession();
                                ((MainActivity) getActivity()).requestDeviceList();
                            }
                        }
                        // Reached on every path that parses without throwing; an exception skips
                        // it.
                        swipeRefresh.setRefreshing(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(IOException e) {
                    Log.w("getLampData", "Error!");
                    e.printStackTrace();
                }
            });
        } else { // 无圈圈加载
            // The request is tied to swipeRefresh instead of an overlay, since the pull spinner is
            // already showing; this callback repeats the parsing above, so a change to one must be
            // made to the other.
            HttpUtils.getAPIMessageForView(swipeRefresh, "https://api.smartlamp.example/qdlamp/api.php/v1.5/Learnduration/get_studydata?", params, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject result = JSON.parseObject(response);
                        Log.d("getLampData", result.toString());
                        int status = result.getInteger("status");
                        if (status == 0) {
                            results results = JSONObject.parseObject(result.getString("results"), results.class);
                            JSONObject resultsObject = result.getJSONObject("results");
                            averageRate = results.getAvgrate();
                            studyDataList = JSONArray.parseArray(resultsObject.getString("studydata"), results.class);
                            if (!studyDataList.isEmpty()) {
                                results latest = studyDataList.get(0);
                                dataTvAverageRatio.setText(Float.toString(averageRate)); // 平均专注度
                                columnChartFragment.refreshData();
                                lineChartFragment.reloadData();
                                if (CommonUtil.getCurrentDate().equals(latest.getLearndate())) {
                                    int hour = (int) (latest.getDuration() / 60);
                                    int min = (int) (latest.getDuration() % 60);
                                    dataTvDurationHour.setText(Integer.toString(hour));
                                    if (min < 10)
                                        dataTvDurationMin.setText("0" + Integer.toString(min));
                                    else
                                        dataTvDurationMin.setText(Integer.toString(min));
                                    String rateStr = Float.toString(latest.getRate());
                                    if (rateStr.equals("100.0"))
                                        dataTvRateRatio.setText("100");
                                    else
                                        dataTvRateRatio.setText(rateStr);
                                    updateRateLevel(latest.getRate());
                                    dataPbRate.animateProgress(latest.getRate());
                                } else {
                                    resetViews();
                                }
                            } else {
                                clearData();
                            }
                        } else {
                            studyDataList.clear();
                            if (status == 3) { // 设备已经被取消分享
                                CustomToast.makeText(getActivity(), "台灯已经被取消分享").show();
                                clearData();
                                SessionState.clearLampSession();
                                ((MainActivity) getActivity()).requestDeviceList();
                            }
                        }
                        swipeRefresh.setRefreshing(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // swipeRefresh is null once onDestroyView has run; the spinner is stopped
                        // here even when parsing fails.
                        if (swipeRefresh != null)
                            swipeRefresh.setRefreshing(false);
                    }
                }

                @Override
                public void onError(IOException e) {
                    Log.w("getLampData", "Error!");
                    e.printStackTrace();
                    // The spinner is also stopped when the request itself fails.
                    if (swipeRefresh != null)
                        swipeRefresh.setRefreshing(false);
                }
            });
        }
    }

    private void applyTextMargins(TextView view)
    {
        // The cast needs the view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Margins are 35 dp left, 22 dp top, 30 dp right and 0 bottom.
        params.setMargins(DisplayUtils.dip2px(getActivity(), 35), DisplayUtils.dip2px(getActivity(), 22),
                DisplayUtils.dip2px(getActivity(), 30), 0);
        view.setLayoutParams(params);
    }

    public final void showRewardHint()
    {
        PrefsHelper preferences = PrefsHelper.getInstance();
        // Defaults to true when the key has never been stored; this method only reads the flag and
        // never writes it.
        boolean firstReward = preferences.getBooleanPref("first-reward-hint", true);
        RelativeLayout rewardLayout = ((MainActivity) getActivity()).mainRlHintReward;
        TextView rewardHint = ((MainActivity) getActivity()).mainTvHintReward;
        if (firstReward) {
            // Screens under 280 dpi take the first branch of each pair.
            int densityDpi = getResources().getDisplayMetrics().densityDpi;
            // Admin sessions use 10 dp left and 110 dp right margins, with text at 12 dp under 280
            // dpi and 14 dp otherwise. Other sessions use 52/68 dp under 280 dpi and 60/58 dp
            // otherwise, with text at 13 dp. All four branches use a 67 dp bottom margin aligned
            // to the parent bottom.
            if (SessionState.isAdmin) {
                if (densityDpi < DisplayMetrics.DENSITY_280) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rewardLayout.getLayoutParams();
                    params.setMargins(DisplayUtils.dip2px(getActivity(), 10), 0, DisplayUtils.dip2px(getActivity(), 110),
                            DisplayUtils.dip2px(getActivity(), 67));
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rewardLayout.setLayoutParams(params);
                    applyTextMargins(rewardHint);
                    rewardHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rewardLayout.getLayoutParams();
                    params.setMargins(DisplayUtils.dip2px(getActivity(), 10), 0, DisplayUtils.dip2px(getActivity(), 110),
                            DisplayUtils.dip2px(getActivity(), 67));
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rewardLayout.setLayoutParams(params);
                    applyTextMargins(rewardHint);
                    rewardHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
            } else {
                if (densityDpi < DisplayMetrics.DENSITY_280) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rewardLayout.getLayoutParams();
                    params.setMargins(DisplayUtils.dip2px(getActivity(), 52), 0, DisplayUtils.dip2px(getActivity(), 68),
                            DisplayUtils.dip2px(getActivity(), 67));
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rewardLayout.setLayoutParams(params);
                    applyTextMargins(rewardHint);
                    rewardHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rewardLayout.getLayoutParams();
                    params.setMargins(DisplayUtils.dip2px(getActivity(), 60), 0, DisplayUtils.dip2px(getActivity(), 58),
                            DisplayUtils.dip2px(getActivity(), 67));
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rewardLayout.setLayoutParams(params);
                    applyTextMargins(rewardHint);
                    rewardHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                }
            }
            rewardLayout.setVisibility(View.VISIBLE);
        } else {
            // Once the flag is false, the hint is hidden on every call.
            rewardLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.data_ivRateFAQ)
    public void onViewClicked() {
        DialogHolder dialogHolder = new DialogHolder(getActivity());
        final AlertDialog alertDialog = new AlertDialog.Builder(dialogHolder.context).create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        // The content view is set only after show(), because AlertDialog installs its own layout
        // when it is first shown and would replace an earlier one.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (null != window) {
            window.setContentView(R.layout.dialog_rate_statistics);
            Button btnConfirm = (Button) window.findViewById(R.id.dialogConfirm);
            // Besides this button, a back press or a touch outside also closes the dialog, because
            // of the two settings above.
            btnConfirm.setOnClickListener(new RateDialogDismissListener(dialogHolder, alertDialog));
        }
    }

}
