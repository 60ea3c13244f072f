/*
 * Runs the page of WiFiSettingActivity that waits for a connection result and then shows success
 * or failure. When the page becomes visible, it either shows a success icon at once and moves the
 * activity to step 5, or it starts a countdown. The countdown runs on a background HandlerThread,
 * where a self-rescheduling tickTask sends messages to TimerHandler. TimerHandler switches to the
 * UI thread to update the subtitle, check SessionState and end the wait with a success button or a
 * failure dialog. Static SessionState flags, shared with the activity's other steps, choose each
 * branch, and this class clears them as it goes.
 */
package com.alnotra.intellilamp.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.analytics.agent.PageTracker;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.activity.WiFiSettingActivity;
import com.alnotra.intellilamp.dialog.WifiReplaceDialog;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.ui.GifView4WiFiSteps;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Waits for the device to connect and shows the connection result
 */
public class WiFiStep4Fragment extends Fragment {

    /**
     * Page name passed to PageTracker in onPause and onResume.
     */
    private final String tag = "WiFiStep4";

    @Bind(R.id.fragment_wifi_step4)
    PercentRelativeLayout rootView;

    @Bind(R.id.wifi_step3_mainTitle1)
    TextView mainTitle1;
    @Bind(R.id.wifi_step3_mainTitle2)
    TextView mainTitle2;

    @Bind(R.id.wifi_step3_subTitle1)
    TextView subtitle;
    @Bind(R.id.wifi_step3_subTitle2)
    TextView subtitle2;


    @Bind(R.id.wifi_step3_gifRoute)
    GifView4WiFiSteps gifRoute;

    @Bind(R.id.wifi_step3_imgCloud)
    ImageView imgCloud;

    @Bind(R.id.wifi_step3_nextStep)
    Button nextstep;

    private HandlerThread timerThread;
    /**
     * Built on timerThread's looper, so tickTask and handleMessage both run on that background
     * thread rather than on the UI thread.
     */
    public TimerHandler handler;

    private final int tickIntervalMs = 1000;

    /**
     * This is a starting tick count, not a measured time. Each tick shows the current value and
     * then decrements it, so the subtitle reads 120 down to 0, and the failure path runs on the
     * 121st tick, about two minutes in.
     */
    private final int countdownSeconds = 120;
    private int countdown = countdownSeconds;

    public Runnable tickTask;
    /**
     * Written on the UI thread and read by tickTask on the timer thread. While it is false, the
     * task keeps rescheduling itself but sends nothing.
     */
    boolean running = false;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifi_step4, container, false);
        ButterKnife.bind(this, view);

        // Resets the count for a newly created view; setUserVisibleHint resets it again before
        // each timer start.
        countdown = countdownSeconds;

        return view;
    }

    @Override
    public void onDestroy() {
        // stopTimer dereferences timerThread, and running only becomes true once a timer thread
        // exists, so this guard keeps the null case out.
        if (running)
            stopTimer();
        running = false;
        // Resets the shared guide flags when the fragment goes away, as setUserVisibleHint does
        // when the page is hidden.
        SessionState.resetGuideFlags();
        super.onDestroy();
    }

    /**
     * Page statistics: page end
     */
    @Override
    public void onPause() {
        PageTracker.pageEnd(tag);
        super.onPause();
    }

    /**
     * Page statistics: page start
     */
    @Override
    public void onResume() {
        super.onResume();
        PageTracker.pageStart(tag);
        // Marks the timer as running again after a pause whenever this step is the visible one
        // and has a timer; the success shown at once creates none. The tick task keeps
        // rescheduling itself, and this flag decides whether ticks are sent.
        if (SessionState.guideShownF && timerThread != null)
            running = true;

    }


    /**
     * fragment是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Updates the host activity's title, hint image and back control, then sets guideShownF,
        // which onResume reads.
        if (isVisibleToUser) {
            ((WiFiSettingActivity) getActivity()).setTitle(getResources().getString(R.string.wifi_title4));
            ((WiFiSettingActivity) getActivity()).setHintImage(R.drawable.img_group_wifi_4);
            ((WiFiSettingActivity) getActivity()).back.setVisibility(View.GONE);

            SessionState.guideShownF = true;

            // With guideShownE set, the result is already known. The next button is hidden, the
            // wifi_true icon is shown, and after 2500 ms the activity moves to step 5. No timer
            // thread is started on this path.
            if (SessionState.guideShownE) {
                hideTitles();
                nextstep.setVisibility(View.GONE);
                showResultIcon(getResources().getDrawable(R.drawable.wifi_true));
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WiFiSettingActivity activity = (WiFiSettingActivity) getActivity();
                        // getActivity returns null if the fragment was detached during the 2500 ms
                        // delay, in which case the step change is skipped.
                        if (activity != null)
                            activity.setCurrentStep(5);
                    }
                }, 2500);

                // Clearing B through E here makes the next visit take the countdown path.
                SessionState.guideShownD = false;
                SessionState.guideShownC = false;
                SessionState.guideShownB = false;
                SessionState.guideShownE = false;

                return;
            }

            // Otherwise restart the count and lay out the views from the current flags before the
            // first tick.
            countdown = countdownSeconds;
            applyState();

            // Each visit that reaches here starts its own thread and handler, and tickTask is
            // rebuilt to post through this handler.
            timerThread = new HandlerThread("timer_thread");
            timerThread.start();
            handler = new TimerHandler(timerThread.getLooper());

            tickTask = new Runnable() {
                @Override
                public void run() {
                    if (running) {
                        Message msg = handler.obtainMessage();
                        msg.what = 304;
                        msg.sendToTarget();
                    }
                    // The task reschedules itself unconditionally, so ticking only ends when
                    // stopTimer removes the callback and quits the looper.
                    handler.postDelayed(tickTask, tickIntervalMs);
                }
            };

            // Set before posting, so the first run sends a tick at once rather than one interval
            // later.
            running = true;
            handler.post(tickTask);
        } else {
            // When the page is hidden, reset the shared flags and stop the timer if it is active.
            SessionState.resetGuideFlags();
            if (running)
                stopTimer();
        }
    }

    /**
     * If resetPending is set, the button text becomes complete; otherwise the button is hidden. If
     * resetPending and guideShownB are both set, the titles give way to the wifi_true icon.
     * Whenever guideShownB is set, the method returns before the titles are shown; otherwise the
     * titles appear and the route gif starts unless guideShownC is set.
     */
    public void applyState() {
        if (SessionState.resetPending) {
            nextstep.setText(getString(R.string.complete));

            if (SessionState.guideShownB){
                hideTitles();
                showResultIcon(getResources().getDrawable(R.drawable.wifi_true));
            }
        }else
            nextstep.setVisibility(View.GONE);

        if (SessionState.guideShownB)
            return;

        mainTitle1.setVisibility(View.VISIBLE);
        mainTitle2.setVisibility(View.VISIBLE);
        subtitle.setVisibility(View.VISIBLE);
        subtitle2.setVisibility(View.VISIBLE);

        hideCloud();

        if (!SessionState.guideShownC) {
            gifRoute.setPaused(false);
            gifRoute.setVisibility(View.VISIBLE);
            hideCloud();
        }
    }

    private void hideCloud() {
        imgCloud.setVisibility(View.GONE);
    }

    /**
     * Used for both success and failure: it stops and hides the gif, then shows the given drawable
     * in imgCloud.
     */
    public void showResultIcon(Drawable drawable) {
        stopGif();

        imgCloud.setImageDrawable(drawable);
        imgCloud.setVisibility(View.VISIBLE);
    }

    public void stopGif() {
        gifRoute.setPaused(true);
        gifRoute.setVisibility(View.GONE);
    }

    public void hideTitles() {
        mainTitle1.setVisibility(View.INVISIBLE);
        mainTitle2.setVisibility(View.INVISIBLE);
        subtitle.setVisibility(View.INVISIBLE);
        subtitle2.setVisibility(View.INVISIBLE);
    }

    /**
     * running is cleared before the callback is removed and the looper quit, so a tick task that
     * checks the flag afterwards sends nothing. quit also discards any messages still queued.
     */
    public void stopTimer() {
        if (timerThread.getLooper() != null) {
            running = false;
            handler.removeCallbacks(tickTask);
            timerThread.getLooper().quit();
        }
    }

    /**
     * Attached to the next button only once guideShownB has been seen. It greys the button and
     * makes it unclickable first so repeated taps do nothing; then, if resetPending is set, it
     * clears that flag and closes the activity with a fade.
     */
    private final class NextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.wifi_step3_nextStep:
                    nextstep.setClickable(false);
                    nextstep.setBackgroundDrawable(null);
                    nextstep.setBackgroundColor(getResources().getColor(R.color.greyUnpressable));
                    if (SessionState.resetPending) {
                        SessionState.resetPending = false;
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.blank, R.anim.fadeout);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * TimerHandler for showing wifi connect result
     */
    public final class TimerHandler extends Handler {
        TimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 304) {
                // Only message code 304, sent by tickTask, is acted on, and the work moves to the
                // UI thread because it changes views.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With guideShownB set, ticking stops, the next button is enabled with
                        // NextClickListener and its normal background, and the B and C flags are
                        // cleared.
                        if (SessionState.guideShownB) {
                            stopTimer();
                            nextstep.setClickable(true);
                            nextstep.setOnClickListener(new NextClickListener());
                            nextstep.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_switch));
                            SessionState.guideShownC = false;
                            SessionState.guideShownB = false;
                            return;
                        }

                        StringBuilder countdownText = new StringBuilder(Integer.toString(countdown) + "秒内将成功连接");
                        subtitle.setText(countdownText);
                        countdown--;
                        // Reached on the tick after the one that showed 0: with countdownSeconds
                        // at 120, the 121st decrement gives -1. The flags are cleared, the timer
                        // and gif stop, wifi_false is shown, and a WifiReplaceDialog reports the
                        // choice to ConnectResultListener.
                        if (countdown == -1) {
                            SessionState.guideShownD = false;
                            SessionState.guideShownC = false;
                            SessionState.guideShownB = false;
                            stopTimer();
                            stopGif();

                            showResultIcon(getResources().getDrawable(R.drawable.wifi_false));

                            WifiReplaceDialog wifiDialog = WifiReplaceDialog.create(getActivity(), false, SessionState.resetPending);
                            wifiDialog.listener = new ConnectResultListener();
                            wifiDialog.show();
                        }
                    }
                });
            }
        }
    }

    /**
     * execute when a dialog is done
     */
    public final class ConnectResultListener implements WifiReplaceDialog.ChoiceListener {

        @Override
        public void onChoose(boolean choice) {
            // true sends the activity back to step 0, while false closes it with the same fade
            // used after success.
            if (choice) {
                ((WiFiSettingActivity) getActivity()).setCurrentStep(0);
            } else {
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.blank, R.anim.fadeout);
            }
        }
    }
}
