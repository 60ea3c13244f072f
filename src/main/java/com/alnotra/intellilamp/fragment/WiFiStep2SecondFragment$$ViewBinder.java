/*
 * Binds the title, image, hint and next-button views of WiFiStep2SecondFragment from the layout
 * passed to ButterKnife.bind and nulls them on unbind; the ids are the same ones the first
 * step-two page binds.
 */
package com.alnotra.intellilamp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alnotra.intellilamp.R;

public class WiFiStep2SecondFragment$$ViewBinder<T extends WiFiStep2SecondFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id, or a view of the wrong type for the field, raises an exception that names the
    // field here.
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
