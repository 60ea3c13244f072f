/*
 * Drives the third Wi-Fi setup page, which sends the pending network name and password to the lamp
 * as sound through a SinVoicePlayer. Once playback ends, it opens a UDP socket and starts a
 * receive task on the host activity to wait for the lamp's reply. The layout is bound in
 * onCreateView and the player is built in onActivityCreated. The player's start and end callbacks
 * switch the page between a transmitting state and an after-sending state, in which the next-step
 * button becomes clickable. The code reads and writes static SessionState fields and public fields
 * of its WiFiSettingActivity host, so it only works attached to that activity.
 */
package com.alnotra.intellilamp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tracker.analytics.PageTracker;
import com.libra.sinvoice.LogHelper;
import com.libra.sinvoice.SinVoicePlayer;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.activity.WiFiSettingActivity;
import com.alnotra.intellilamp.activity.ReceiveTask;
import com.alnotra.intellilamp.common.NoObfuscateInterface;
import com.alnotra.intellilamp.dialog.Step3HintDialog;
import com.alnotra.intellilamp.dialog.WifiReplaceDialog;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.ui.GifView;
import com.alnotra.intellilamp.ui.RoundProgressBar;
import com.alnotra.intellilamp.ui.scrollviewpager.AutoScrollViewPager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * SinVoice registers this fragment as the player's listener, so its playback callbacks drive the
 * page state.
 */
public class WiFiStep3Fragment extends Fragment implements SinVoicePlayer.Listener
        , NoObfuscateInterface{

    private static final String TAG = "WiFiStep3";

    private static final String BAKCUP_LOG_PATH = "/sinvoice_backup";

    private SinVoicePlayer mSinVoicePlayer;

    /**
     * Cleared when playback starts and set once the socket and receive task are set up, so each
     * playback end sets them up at most once.
     */
    private boolean isSended = false;

    /**
     * Created in SinVoice, acquired in onResume and released in onPause. The SCREEN_DIM kind keeps
     * the screen on, possibly dimmed, while the page is in the foreground.
     */
    private PowerManager.WakeLock mWakeLock;

    private String mSdcardPath;

    private boolean mIsReadFromFile = false;
    private String mPlayText;

    @Bind(R.id.wifi_step2_subTitle1)
    TextView step2_subTitle1;
    @Bind(R.id.wifi_step2_subTitle2)
    TextView step2_subTitle2;
    @Bind(R.id.wifi_step2_mainTitle1)
    TextView step2_mainTitle1;
    @Bind(R.id.wifi_step2_mainTitle2)
    TextView step2_mainTitle2;
    @Bind(R.id.wifi_step2_wave)
    GifView wave;
    @Bind(R.id.wifi_step2_wavePager)
    AutoScrollViewPager wavePager;
    @Bind(R.id.wifi_step2_waveEdge)
    RoundProgressBar waveEdge;
    @Bind(R.id.wifi_step2_waveTrigger1)
    TextView step2_waveTrigger1;
    @Bind(R.id.wifi_step2_waveTrigger2)
    TextView step2_waveTrigger2;
    @Bind(R.id.wifi_step2_hint)
    TextView step2_hint;
    @Bind(R.id.wifi_step2_nextStep)
    Button nextstep;

    static {
        // Runs once when the class is initialized, before any player exists. If the native library
        // cannot be found, loading the class fails with UnsatisfiedLinkError.
        System.loadLibrary("sinvoice");
        LogHelper.d(TAG, "sinvoice loaded library");
    }

    public WiFiStep3Fragment() {
        // Required empty public constructor
    }

    /**
     * Hides the host's back button while sound is playing and switches the page to its
     * transmitting look.
     */
    @Override
    public void onSinVoicePlayStart() {
        LogHelper.d(TAG, "start play");
        ((WiFiSettingActivity) getActivity()).back.setVisibility(View.GONE);
        setOnSinVoiceText();
        isSended = false;
    }

    @Override
    public void onSinVoicePlayEnd() {
        // Restores the back button, shows the after-sending text and enables the next-step button
        // before the reply listener is set up.
        LogHelper.d(TAG, "stop play");
        ((WiFiSettingActivity) getActivity()).back.setVisibility(View.VISIBLE);
        setAfterSinVoiceText();
        ((WiFiSettingActivity) getActivity()).setHintImage(R.drawable.img_group_wifi_3_2);
        if (!isSended) {
            // Open the UDP socket and start waiting for the lamp's reply
            WiFiSettingActivity activity = (WiFiSettingActivity) getActivity();
            try {
                // Binds local UDP port 3333. If the bind fails, the exception is only printed and
                // socket keeps its earlier value.
                activity.socket = new DatagramSocket(3333);
                activity.socket.setSoTimeout(0);
            } catch (SocketException e) {
                e.printStackTrace();
            }
            // The handler is built on this worker thread's looper, so the receive task posted
            // below runs on that thread rather than on the UI thread.
            activity.workerThread = new HandlerThread("upgrade_thread");
            activity.workerThread.start();
            activity.messageHandler = activity.new WiFiMessageHandler(activity.workerThread.getLooper());
            activity.receiveTask = new ReceiveTask(activity);
            SessionState.guideShownD = true;
            SessionState.guideShownE = false;
            SessionState.guideFirst = true;
            activity.queryBindDevice();
            // The receiving flag is set before the task is posted, and the socket is opened
            // earlier in this block.
            activity.receiving = true;
            activity.messageHandler.post(activity.receiveTask);
            isSended = true;
        }
    }

    @Override
    public void onSinToken(int[] token) {
    }


    /**
     * One listener type handles all four clickable views by dispatching on the view id. initWidget
     * gives each view its own instance.
     */
    private final class StepClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            switch (view.getId()) {
                case R.id.wifi_step2_waveTrigger1:
                case R.id.wifi_step2_waveTrigger2:
                    WaveTriggerClicked();
                    break;

                case R.id.wifi_step2_nextStep:
                    // When a reset is pending, the button reads "complete", and either choice in
                    // the dialog clears the flag and closes the activity with a fade-out.
                    if (SessionState.resetPending) {
                        WifiReplaceDialog dialog = WifiReplaceDialog.create(getActivity(), false, SessionState.resetPending);
                        dialog.listener = new WifiReplaceDialog.ChoiceListener() {
                            @Override
                            public final void onChoose(boolean replace) {
                                SessionState.resetPending = false;
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.blank, R.anim.fadeout);
                            }
                        };
                        dialog.show();
                    } else {
                        ((WiFiSettingActivity) getActivity()).connectStartTime = SystemClock.elapsedRealtime();
                        nextstep.setClickable(false);
                        nextstep.setBackgroundDrawable(null);
                        nextstep.setBackgroundColor(getResources().getColor(R.color.greyUnpressable));
                        ((WiFiSettingActivity) getActivity()).setCurrentStep(4);
                    }
                    break;

                case R.id.wifi_step2_hint:
                    new Step3HintDialog(getActivity());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Stops any voice prompt, then joins SSID and password with no separator and encodes the
     * result as UTF-8. Each byte becomes one token, and the whole array is handed to the player.
     */
    private void WaveTriggerClicked() {
        try {
            ((WiFiSettingActivity) getActivity()).stopAudio();
            String preStr = SessionState.pendingSsid + SessionState.pendingPassword;
            Log.d(TAG, "preStr length: " + Integer.toString(preStr.length()));
            byte pwdBytes[] = preStr.getBytes("UTF-8");
            int[] token = new int[pwdBytes.length];

            // The player's largest encoder index decides whether bytes are mapped through the
            // alphabet below or sent raw.
            int maxEncoderIndex = mSinVoicePlayer.getMaxEncoderIndex();
            LogHelper.d(TAG, "maxEncoderIndex:" + maxEncoderIndex);

            // For example, SSID "ab" and password "12" give "ab12", bytes 97, 98, 49, 50, and with
            // a small encoder these become tokens 10, 11, 1, 2.
            for (int i = 0; i < pwdBytes.length; i++) {
                // With fewer than 255 encoder symbols, each byte becomes the index of its
                // character in this alphabet. For example, '0' gives 0, 'a' gives 10 and 'A' gives
                // 36. A character not in the alphabet, and each byte of a non-ASCII one, gives -1.
                if (maxEncoderIndex < 255) {
                    token[i] = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@_~!#$%^&*,:;./\\[]{}<>|`+-=\""
                            .indexOf((char) pwdBytes[i]);
                } else {
                    // Java bytes are signed, so a byte of 0x80 or above becomes a negative token,
                    // for example 0xC3 gives -61.
                    token[i] = pwdBytes[i];
                }
            }

            mSinVoicePlayer.play(token, token.length, false, 2000);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onActivityCreated, which runs before onResume, so the wake lock exists when
     * onResume acquires it. The player is also ready before the user can tap a trigger.
     */
    private void SinVoice() {
        mIsReadFromFile = false;
        mWakeLock = ((PowerManager) getActivity().getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, TAG);
        mSdcardPath = Environment.getExternalStorageDirectory().getPath();
        mSinVoicePlayer = new SinVoicePlayer();
        mSinVoicePlayer.init(getActivity());
        mSinVoicePlayer.setListener(this);
    }

    private static void delete(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < childFiles.length; i++) {
                delete(childFiles[i]);
            }
            file.delete();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SinVoice();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before initWidget, which reads the bound fields.
        View rootView = inflater.inflate(R.layout.fragment_wifi_step3, container, false);
        ButterKnife.bind(this, rootView);

        initWidget();
        return rootView;
    }

    /**
     * The next-step button starts grey and unclickable and only becomes usable after a playback
     * ends.
     */
    private void initWidget() {
        setSpan();
        step2_waveTrigger1.setOnClickListener(new StepClickListener());
        step2_waveTrigger2.setOnClickListener(new StepClickListener());
        step2_hint.setOnClickListener(new StepClickListener());
        nextstep.setOnClickListener(new StepClickListener());
        // 调整按钮状态
        nextstep.setBackgroundColor(getResources().getColor(R.color.greyUnpressable));
        nextstep.setClickable(false);
        if (SessionState.resetPending) {
            nextstep.setText(getString(R.string.complete));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player built in SinVoice.
        mSinVoicePlayer.uninit();
    }

    @Override
    public void onPause() {
        PageTracker.onPageEnd(TAG);
        // Balances the acquire in onResume. Stopping the player here ends any playback when the
        // page leaves the foreground.
        mWakeLock.release();
        mSinVoicePlayer.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(TAG);
        mWakeLock.acquire();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ((WiFiSettingActivity) getActivity()).setTitle(getResources().getString(R.string.wifi_title3));
            ((WiFiSettingActivity) getActivity()).setHintImage(R.drawable.img_group_wifi_3_1);
            setSpan();
            ((WiFiSettingActivity) getActivity()).playVoicePrompt(3);
        } else {
            // Stops audio only while attached, since getActivity would return null otherwise.
            if (isAdded())
                ((WiFiSettingActivity) getActivity()).stopAudio();
        }
    }

    private void setAfterSinVoiceSpan() {
        SpannableString spanString;

        spanString = new SpannableString(getResources().getString(R.string.wifi_sstep2_mainTitle2));
        // Colours the first four characters, so the string must have at least four or setSpan
        // throws IndexOutOfBoundsException.
        spanString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.greenGeneral)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        step2_mainTitle2.setText(spanString);

        spanString = new SpannableString(getResources().getString(R.string.wifi_sstep2_subHint));
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        step2_hint.setText(spanString);
    }

    /**
     * Brings back the triggers and hint, and pauses the wave animation. It then gives the button a
     * pressable drawable and makes it clickable again.
     */
    private void setAfterSinVoiceText() {
        step2_mainTitle1.setText(getResources().getString(R.string.wifi_sstep2_mainTitle1));
        setAfterSinVoiceSpan();
        step2_mainTitle2.setVisibility(View.VISIBLE);
        step2_hint.setVisibility(View.VISIBLE);
        step2_waveTrigger1.setVisibility(View.VISIBLE);
        step2_waveTrigger2.setVisibility(View.VISIBLE);

        wave.reset();
        wave.setPaused(true);

        // 调整按钮状态
        nextstep.setClickable(true);
        nextstep.setBackgroundDrawable(null);
        nextstep.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_switch));
    }

    /**
     * Hides the titles and hint. The triggers are set to GONE, which also keeps them from being
     * tapped again during playback.
     */
    private void setOnSinVoiceText() {
        // 调整按钮状态
        nextstep.setBackgroundColor(getResources().getColor(R.color.greyUnpressable));
        nextstep.setClickable(false);
        step2_subTitle1.setVisibility(View.INVISIBLE);
        step2_subTitle2.setVisibility(View.INVISIBLE);
        step2_mainTitle1.setText(getResources().getString(R.string.wifi_waveTransmitting));
        step2_mainTitle2.setVisibility(View.INVISIBLE);
        step2_hint.setVisibility(View.INVISIBLE);
        step2_waveTrigger1.setVisibility(View.GONE);
        step2_waveTrigger2.setVisibility(View.GONE);
        wave.setPaused(false);
        // The animator is configured before animateProgress starts it, so the ring fills to 550 at
        // a constant rate over 5.4 seconds.
        waveEdge.animator.setInterpolator(new LinearInterpolator());
        waveEdge.animator.setDuration(5400L);
        waveEdge.animateProgress(550.0F);
    }

    /**
     * Puts the page back to its before-sending texts. Called from initWidget and each time the
     * page becomes visible.
     */
    private void setSpan() {
        SpannableString spanString;

        spanString = new SpannableString(getResources().getString(R.string.wifi_step2_mainTitle1));
        // Colours characters 2 through 5 (the end index 6 is exclusive), so the string needs at
        // least six characters.
        spanString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.greenGeneral)), 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        step2_mainTitle1.setText(spanString);

        spanString = new SpannableString(getResources().getString(R.string.wifi_step2_subHint));
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        step2_hint.setText(spanString);

        step2_subTitle2.setVisibility(View.VISIBLE);
        step2_mainTitle2.setText(getResources().getString(R.string.wifi_step2_mainTitle2));
        step2_hint.setVisibility(View.VISIBLE);

        // Resets the progress ring so a fresh transmission starts from empty.
        waveEdge.animateProgress(0.0F);
    }
}
