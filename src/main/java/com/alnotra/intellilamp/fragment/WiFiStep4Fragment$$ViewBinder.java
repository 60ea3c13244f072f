/*
 * Connects the eight @Bind view fields of WiFiStep4Fragment to views in an inflated layout, and
 * releases them again. ButterKnife.bind(this, view) in the fragment's onCreateView comes through
 * here, so the fields handled here must match the fragment's @Bind fields one for one.
 */
package com.alnotra.intellilamp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.ui.GifView4WiFiSteps;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class WiFiStep4Fragment$$ViewBinder<T extends WiFiStep4Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view by ID in source and casts it to the field's type. findRequiredView fails
   * with the quoted field description when an ID is missing, so every one of these IDs must exist
   * in the fragment's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_wifi_step4, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.fragment_wifi_step4, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.wifi_step3_mainTitle1, "field 'mainTitle1'");
    target.mainTitle1 = finder.castView(view, R.id.wifi_step3_mainTitle1, "field 'mainTitle1'");
    view = finder.findRequiredView(source, R.id.wifi_step3_mainTitle2, "field 'mainTitle2'");
    target.mainTitle2 = finder.castView(view, R.id.wifi_step3_mainTitle2, "field 'mainTitle2'");
    view = finder.findRequiredView(source, R.id.wifi_step3_subTitle1, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.wifi_step3_subTitle1, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.wifi_step3_subTitle2, "field 'subtitle2'");
    target.subtitle2 = finder.castView(view, R.id.wifi_step3_subTitle2, "field 'subtitle2'");
    view = finder.findRequiredView(source, R.id.wifi_step3_gifRoute, "field 'gifRoute'");
    target.gifRoute = finder.castView(view, R.id.wifi_step3_gifRoute, "field 'gifRoute'");
    view = finder.findRequiredView(source, R.id.wifi_step3_imgCloud, "field 'imgCloud'");
    target.imgCloud = finder.castView(view, R.id.wifi_step3_imgCloud, "field 'imgCloud'");
    view = finder.findRequiredView(source, R.id.wifi_step3_nextStep, "field 'nextstep'");
    target.nextstep = finder.castView(view, R.id.wifi_step3_nextStep, "field 'nextstep'");
  }

  /**
   * Drops every reference set in bind so that the fragment holds no views after unbinding. This
   * list must stay in step with bind.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.mainTitle1 = null;
    target.mainTitle2 = null;
    target.subtitle = null;
    target.subtitle2 = null;
    target.gifRoute = null;
    target.imgCloud = null;
    target.nextstep = null;
  }
}
