/*
 * Drives one page of the Wi-Fi setup pager hosted by WiFiSettingActivity. Each time the page
 * becomes visible, setUserVisibleHint refreshes the activity header, styles the title and hint,
 * re-enables the next button and starts voice prompt 1; when hidden it stops audio. The hint opens
 * Step2OneHintDialog, and the next button locks pager swiping and asks the activity for step 2.
 * getActivity is cast to WiFiSettingActivity throughout, so the fragment must be hosted by that
 * activity.
 */
package com.alnotra.intellilamp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tracking.analytics.PageTracker;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.dialog.Step2OneHintDialog;
import com.alnotra.intellilamp.activity.WiFiSettingActivity;

public class WiFiStep2Fragment extends Fragment {

    private final String tag = "WiFiStep2";

    @Bind(R.id.wifi_third_step2_title)
    TextView title;
    @Bind(R.id.wifi_third_step2_img)
    ImageView img;
    @Bind(R.id.wifi_third_step2_hint)
    TextView hint;
    @Bind(R.id.wifi_third_step2_nextstep)
    Button nextStep;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wifi_step2, container, false);
        // The fields stay null until bind runs, so listener setup and the visibility replay must
        // come after it.
        ButterKnife.bind(this, v);
        //监听方法
        hint.setOnClickListener(new StepClickListener());
        nextStep.setOnClickListener(new StepClickListener());
        // super stores the hint before the isAdded early return, so a page marked visible before
        // creation finds it true here and replays the setup now that its views are bound.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

        return v;
    }

    @Override
    public void onPause() {
        // The name must match the one given to pageStart in onResume so the tracker pairs the two
        // calls.
        PageTracker.pageEnd("WiFiStep2-1");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.pageStart("WiFiStep2-1");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The pager can mark the page visible before it is attached and its views are
            // bound; onCreateView then applies it.
            if (!isAdded()) {
                return;
            }
            //更新顶部信息
            ((WiFiSettingActivity) getActivity()).setTitle(
                    getResources().getString(R.string.wifi_title2));
            ((WiFiSettingActivity) getActivity()).setHintImage(R.drawable.img_group_wifi_2_1);
            //内容信息
            // -------------title---------------
            ForegroundColorSpan titleSpanColor = new ForegroundColorSpan(getResources().getColor(R.color.greenGeneral));
            SpannableString titleSS = new SpannableString(getString(R.string.wifi_third_step1_title));
            // Colours only the last four characters; the string needs at least four, since a
            // shorter one gives a negative start and setSpan throws. For a 12-character title the
            // span covers 8 to 12.
            titleSS.setSpan(titleSpanColor, titleSS.length() - 4, titleSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(titleSS);
            //-------------hint----------------
            UnderlineSpan hintUS = new UnderlineSpan();
            SpannableString hintSS = new SpannableString(getString(R.string.wifi_third_step1_hint));
            hintSS.setSpan(hintUS, 0, hintSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hint.setText(hintSS);
            //按钮状态
            nextStep.setClickable(true);
            //---------------Voice Prompte-------------------
            ((WiFiSettingActivity) getActivity()).playVoicePrompt(1);
        } else {
            // The isAdded check keeps the cast away from a null activity when the pager hides a
            // page that is not attached.
            if(isAdded()) {
                ((WiFiSettingActivity) getActivity()).stopAudio();
            }
        }
    }

    private final class StepClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            int vid = v.getId();
            switch (vid) {
                case R.id.wifi_third_step2_hint:
                    new Step2OneHintDialog(getActivity());
                    break;
                case R.id.wifi_third_step2_nextstep:
                    ((WiFiSettingActivity) getActivity()).container.setScrollable(false);
                    // Disabling the button ignores repeat taps until the page is shown again,
                    // where setUserVisibleHint turns it back on.
                    nextStep.setClickable(false);
                    ((WiFiSettingActivity) getActivity()).setCurrentStep(2);
                    break;
            }
        }
    }

}
