/*
 * Copies the four views that WiFiStep2Fragment marks with @Bind out of an inflated view into its
 * package-private fields, and clears them again on unbind; ButterKnife.bind in the fragment's
 * onCreateView drives bind.
 */
package com.alnotra.intellilamp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alnotra.intellilamp.R;

public class WiFiStep2Fragment$$ViewBinder<T extends WiFiStep2Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the layout lacks the id, and castView throws
    // if the found view is not of the field's type.
    view = finder.findRequiredView(source, R.id.wifi_third_step2_title, "field 'title'");
    target.title = finder.castView(view, R.id.wifi_third_step2_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.wifi_third_step2_img, "field 'img'");
    target.img = finder.castView(view, R.id.wifi_third_step2_img, "field 'img'");
    view = finder.findRequiredView(source, R.id.wifi_third_step2_hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.wifi_third_step2_hint, "field 'hint'");
    view = finder.findRequiredView(source, R.id.wifi_third_step2_nextstep, "field 'nextStep'");
    target.nextStep = finder.castView(view, R.id.wifi_third_step2_nextstep, "field 'nextStep'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.img = null;
    target.hint = null;
    target.nextStep = null;
  }
}
