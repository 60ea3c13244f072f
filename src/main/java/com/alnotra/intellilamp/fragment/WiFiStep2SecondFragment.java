/*
 * Drives the next page of the Wi-Fi setup pager in WiFiSettingActivity, with the same shape as the
 * first step-two page. On becoming visible, setUserVisibleHint styles its title and hint, updates
 * the activity header and image, relabels and re-enables the next button and starts voice prompt
 * 2; when hidden it stops audio if attached. The hint opens Step2TwoHintDialog, and the next
 * button locks swiping, disables itself and asks the activity for step 3. Every activity call
 * casts getActivity, so the host must be WiFiSettingActivity.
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
import com.alnotra.intellilamp.dialog.Step2TwoHintDialog;
import com.alnotra.intellilamp.activity.WiFiSettingActivity;

public class WiFiStep2SecondFragment extends Fragment {

    private final String tag = "WiFiStep2Second";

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
        // This layout is its own, yet it must hold views with the same ids the first step-two page
        // uses, or binding fails.
        View v = inflater.inflate(R.layout.fragment_wifi_step2_2, container, false);
        ButterKnife.bind(this, v);
        //监听方法
        hint.setOnClickListener(new SecondStepClickListener());
        nextStep.setOnClickListener(new SecondStepClickListener());
        // The flag was kept by super even when the early return skipped the setup, so a page
        // already visible at creation gets its content and prompt here.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

        return v;
    }

    @Override
    public void onPause() {
        // Must match the name in onResume so the tracker can pair start and end.
        PageTracker.pageEnd("WiFiStep2-2");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.pageStart("WiFiStep2-2");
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
            //内容信息
            ForegroundColorSpan titleSpanColor = new ForegroundColorSpan(getResources().getColor(R.color.greenGeneral));
            SpannableString titleSS = new SpannableString(getString(R.string.wifi_third_step2_title));
            // Colours the last four characters green; a title shorter than four characters gives a
            // negative start and setSpan throws. For a 9-character title the span runs from 5 to
            // 9.
            titleSS.setSpan(titleSpanColor, titleSS.length() - 4, titleSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(titleSS);
            UnderlineSpan hintUS = new UnderlineSpan();
            SpannableString hintSS = new SpannableString(getString(R.string.wifi_third_step2_hint));
            hintSS.setSpan(hintUS, 0, hintSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hint.setText(hintSS);
            //更新主页面顶部信息
            ((WiFiSettingActivity) getActivity()).setTitle(
                    getResources().getString(R.string.wifi_title2));
            ((WiFiSettingActivity) getActivity()).setHintImage(R.drawable.img_group_wifi_2_2);
            // The label is set each time the page shows, overriding whatever text the layout gives
            // the button.
            nextStep.setText(getString(R.string.wifi_third_step2_next));
            nextStep.setClickable(true);
            //Voice Prompte
            ((WiFiSettingActivity) getActivity()).playVoicePrompt(2);
        } else {
            //停止播放
            if(isAdded()) {
                ((WiFiSettingActivity) getActivity()).stopAudio();
            }
        }
    }

    private final class SecondStepClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            int vid = v.getId();
            switch (vid) {
                case R.id.wifi_third_step2_hint:
                    // The dialog is built with the host activity and no reference to it is kept.
                    new Step2TwoHintDialog(getActivity());
                    break;
                case R.id.wifi_third_step2_nextstep:
                    ((WiFiSettingActivity) getActivity()).container.setScrollable(false);
                    // Stays disabled against repeat taps until the page becomes visible again and
                    // setUserVisibleHint re-enables it.
                    nextStep.setClickable(false);
                    ((WiFiSettingActivity) getActivity()).setCurrentStep(3);
                    break;
            }
        }
    }
}
