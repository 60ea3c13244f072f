/*
 * Connects the fragment's fields to views in its inflated layout and routes their clicks back to
 * it. bind looks up each view by resource id in source, casts it to the field's declared type and
 * stores it on target. For the five clickable views it also installs a listener that forwards to
 * target.onViewClicked, so the fragment's switch on view id picks the action. unbind nulls the
 * same eleven fields, so the fields are only usable between a bind and the next unbind.
 */
package com.alnotra.intellilamp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnotra.intellilamp.R;

public class WiFiStep5Fragment$$ViewBinder<T extends WiFiStep5Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing one of these ids fails during bind with the
    // quoted description naming the field, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.fragment_wifi_step5, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.fragment_wifi_step5, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.wifi_step5_mainTitle, "field 'mainTitle'");
    target.mainTitle = finder.castView(view, R.id.wifi_step5_mainTitle, "field 'mainTitle'");
    view = finder.findRequiredView(source, R.id.wifi_step5_name, "field 'name'");
    target.name = finder.castView(view, R.id.wifi_step5_name, "field 'name'");
    // The description names both the field and the handler because this one view feeds both: the
    // cast result goes into nameclear and the listener goes on the same view object.
    view = finder.findRequiredView(source, R.id.wifi_step5_nameClear, "field 'nameclear' and method 'onViewClicked'");
    target.nameclear = finder.castView(view, R.id.wifi_step5_nameClear, "field 'nameclear'");
    // DebouncingOnClickListener ignores clicks that arrive before its reset is posted back on the
    // main thread, which keeps a fast double tap from calling onViewClicked twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // All five listeners call the same method, which tells them apart by v.getId(), so
          // adding a clickable view needs both a listener here and a case in that switch.
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.wifi_step5_birth, "field 'birth' and method 'onViewClicked'");
    target.birth = finder.castView(view, R.id.wifi_step5_birth, "field 'birth'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.wifi_step5_birthinfo, "field 'birthInfo'");
    target.birthInfo = finder.castView(view, R.id.wifi_step5_birthinfo, "field 'birthInfo'");
    view = finder.findRequiredView(source, R.id.wifi_step5_gender, "field 'gender' and method 'onViewClicked'");
    target.gender = finder.castView(view, R.id.wifi_step5_gender, "field 'gender'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.wifi_step5_genderinfo, "field 'genderInfo'");
    target.genderInfo = finder.castView(view, R.id.wifi_step5_genderinfo, "field 'genderInfo'");
    view = finder.findRequiredView(source, R.id.wifi_step5_region, "field 'region' and method 'onViewClicked'");
    target.region = finder.castView(view, R.id.wifi_step5_region, "field 'region'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.wifi_step5_regioninfo, "field 'regionInfo'");
    target.regionInfo = finder.castView(view, R.id.wifi_step5_regioninfo, "field 'regionInfo'");
    view = finder.findRequiredView(source, R.id.wifi_step5_nextStep, "field 'nextstep' and method 'onViewClicked'");
    target.nextstep = finder.castView(view, R.id.wifi_step5_nextStep, "field 'nextstep'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views, and dropping these
    // references lets the fragment outlive its destroyed view tree without holding it.
    target.rootView = null;
    target.mainTitle = null;
    target.name = null;
    target.nameclear = null;
    target.birth = null;
    target.birthInfo = null;
    target.gender = null;
    target.genderInfo = null;
    target.region = null;
    target.regionInfo = null;
    target.nextstep = null;
  }
}
