/*
 * Binds each view field of the Wi-Fi step-3 fragment from its layout and clears those fields
 * again. bind looks up every required view in source by resource id and casts it to its field's
 * type, and unbind sets the same eleven fields back to null.
 */
package com.alnotra.intellilamp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.ui.GifView;
import com.alnotra.intellilamp.ui.RoundProgressBar;
import com.alnotra.intellilamp.ui.scrollviewpager.AutoScrollViewPager;

/**
 * T is bounded by WiFiStep3Fragment, so this binder can fill the fields on that fragment or on any
 * subclass of it.
 */
public class WiFiStep3Fragment$$ViewBinder<T extends WiFiStep3Fragment> implements ButterKnife.ViewBinder<T> {

    /**
     * After this runs, every bound field is null, so the views must be bound again before the
     * fragment touches them.
     */
    @Override
    public void unbind(T target) {
        target.step2_subTitle1 = null;
        target.step2_subTitle2 = null;
        target.step2_mainTitle1 = null;
        target.step2_mainTitle2 = null;
        target.wave = null;
        target.wavePager = null;
        target.waveEdge = null;
        target.step2_waveTrigger1 = null;
        target.step2_waveTrigger2 = null;
        target.step2_hint = null;
        target.nextstep = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // The same local is reused for each lookup; only the cast result is stored on the target.
        View view;
        // findRequiredView throws if no view with this id exists in source, and the last argument
        // names the field in that error. castView throws if the view is not of the field's type.
        view = (View) finder.findRequiredView(source, R.id.wifi_step2_subTitle1, "field 'step2_subTitle1'");
        target.step2_subTitle1 = (TextView) finder.castView(view, R.id.wifi_step2_subTitle1, "field 'step2_subTitle1'");
        view = (View) finder.findRequiredView(source, R.id.wifi_step2_subTitle2, "field 'step2_subTitle2'");
        target.step2_subTitle2 = (TextView) finder.castView(view, R.id.wifi_step2_subTitle2, "field 'step2_subTitle2'");
        view = (View) finder.findRequiredView(source, R.id.wifi_step2_mainTitle1, "field 'step2_mainTitle1'");
        target.step2_mainTitle1 = (TextView) finder.castView(view, R.id.wifi_step2_mainTitle1, "field 'step2_mainTitle1'");
        view = (View) finder.findRequiredView(source, R.id.wifi_step2_mainTitle2, "field 'step2_mainTitle2'");
        target.step2_mainTitle2 = (TextView) finder.castView(view, R.id.wifi_step2_mainTitle2, "field 'step2_mainTitle2'");
        // The ids carry a step2 prefix while the field names drop it. The description string
        // always names the field, so a failure message points at the field rather than the id.
        view = (View) finder.findRequiredView(source, R.id.wifi_step2_wave, "field 'wave'");
        target.wave = (GifView) finder.castView(view, R.id.wifi_step2_wave, "field 'wave'");
        view = (View) finder.findRequiredView(source, R.id.wifi_step2_wavePager, "field 'wavePager'");
        target.wavePager = (AutoScrollViewPager) finder.castView(view, R.id.wifi_step2_wavePager, "field 'wavePager'");
        view = (View) finder.findRequiredView(source, R.id.wifi_step2_waveEdge, "field 'waveEdge'");
        target.waveEdge = (RoundProgressBar) finder.castView(view, R.id.wifi_step2_waveEdge, "field 'waveEdge'");
        view = (View) finder.findRequiredView(source, R.id.wifi_step2_waveTrigger1, "field 'step2_waveTrigger1'");
        target.step2_waveTrigger1 = (TextView) finder.castView(view, R.id.wifi_step2_waveTrigger1, "field 'step2_waveTrigger1'");
        view = (View) finder.findRequiredView(source, R.id.wifi_step2_waveTrigger2, "field 'step2_waveTrigger2'");
        target.step2_waveTrigger2 = (TextView) finder.castView(view, R.id.wifi_step2_waveTrigger2, "field 'step2_waveTrigger2'");
        view = (View) finder.findRequiredView(source, R.id.wifi_step2_hint, "field 'step2_hint'");
        target.step2_hint = (TextView) finder.castView(view, R.id.wifi_step2_hint, "field 'step2_hint'");
        view = (View) finder.findRequiredView(source, R.id.wifi_step2_nextStep, "field 'nextstep'");
        target.nextstep = (Button) finder.castView(view, R.id.wifi_step2_nextStep, "field 'nextstep'");
    }
}
