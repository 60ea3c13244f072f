/*
 * Connects the settings screen's layout to the fields of LampSettingActivity. bind looks up each
 * view by resource id in the given source, casts it to the field's declared type and stores it on
 * the target. It also attaches click handlers to eight views: the back arrow and seven rows.
 * unbind clears those same fields, so bind must run before the activity reads any view field.
 */
package com.alnotra.intellilamp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnotra.intellilamp.R;

/**
 * The target only has to be LampSettingActivity or a subclass; the fields written here are
 * package-private in that class, which is why this binder sits in the same package.
 */
public class LampSettingActivity$$ViewBinder<T extends LampSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws an exception quoting its description string when the id is
   * absent from source, so a layout missing any of these 27 ids stops binding at the first gap.
   * The single local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // status is stored as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = view;
    view = finder.findRequiredView(source, R.id.navibar_ivBack, "field 'navibarIvBack' and method 'onClick'");
    target.navibarIvBack = finder.castView(view, R.id.navibar_ivBack, "field 'navibarIvBack'");
    // Every click listener forwards to the one onClick on the target, which tells the views apart
    // by id. The debouncing base class ignores a tap that arrives before the previous one has
    // finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.navibar_tvTitle, "field 'navibarTvTitle'");
    target.navibarTvTitle = finder.castView(view, R.id.navibar_tvTitle, "field 'navibarTvTitle'");
    view = finder.findRequiredView(source, R.id.navibar, "field 'navibar'");
    target.navibar = finder.castView(view, R.id.navibar, "field 'navibar'");
    view = finder.findRequiredView(source, R.id.tvBirth, "field 'tvBirth'");
    target.tvBirth = finder.castView(view, R.id.tvBirth, "field 'tvBirth'");
    view = finder.findRequiredView(source, R.id.rlBirth, "field 'rlBirth' and method 'onClick'");
    target.rlBirth = finder.castView(view, R.id.rlBirth, "field 'rlBirth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvGender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tvGender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.rlGender, "field 'rlGender' and method 'onClick'");
    target.rlGender = finder.castView(view, R.id.rlGender, "field 'rlGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRegion, "field 'tvRegion'");
    target.tvRegion = finder.castView(view, R.id.tvRegion, "field 'tvRegion'");
    view = finder.findRequiredView(source, R.id.rlRegion, "field 'rlRegion' and method 'onClick'");
    target.rlRegion = finder.castView(view, R.id.rlRegion, "field 'rlRegion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tvNickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.rlNickname, "field 'rlNickname' and method 'onClick'");
    target.rlNickname = finder.castView(view, R.id.rlNickname, "field 'rlNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tvNumber, "field 'tvNumber'");
    // The number row gets no click listener, unlike the rows around it, so tapping it does
    // nothing.
    view = finder.findRequiredView(source, R.id.rlNumber, "field 'rlNumber'");
    target.rlNumber = finder.castView(view, R.id.rlNumber, "field 'rlNumber'");
    view = finder.findRequiredView(source, R.id.tvWifiTitle, "field 'tvWifiTitle'");
    target.tvWifiTitle = finder.castView(view, R.id.tvWifiTitle, "field 'tvWifiTitle'");
    view = finder.findRequiredView(source, R.id.tvWifiHint, "field 'tvWifiHint'");
    target.tvWifiHint = finder.castView(view, R.id.tvWifiHint, "field 'tvWifiHint'");
    // sbWeather is only stored here; the activity attaches its change listener itself after
    // binding.
    view = finder.findRequiredView(source, R.id.sbWeather, "field 'sbWeather'");
    target.sbWeather = finder.castView(view, R.id.sbWeather, "field 'sbWeather'");
    view = finder.findRequiredView(source, R.id.rlWifi, "field 'rlWifi' and method 'onClick'");
    target.rlWifi = finder.castView(view, R.id.rlWifi, "field 'rlWifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFirmware, "field 'tvFirmware'");
    target.tvFirmware = finder.castView(view, R.id.tvFirmware, "field 'tvFirmware'");
    view = finder.findRequiredView(source, R.id.tvCurversion, "field 'tvCurversion'");
    target.tvCurversion = finder.castView(view, R.id.tvCurversion, "field 'tvCurversion'");
    view = finder.findRequiredView(source, R.id.tvNewversion, "field 'tvNewversion'");
    target.tvNewversion = finder.castView(view, R.id.tvNewversion, "field 'tvNewversion'");
    view = finder.findRequiredView(source, R.id.tvAlreadynew, "field 'tvAlreadynew'");
    target.tvAlreadynew = finder.castView(view, R.id.tvAlreadynew, "field 'tvAlreadynew'");
    view = finder.findRequiredView(source, R.id.ivUpgradePoint, "field 'ivUpgradePoint'");
    target.ivUpgradePoint = finder.castView(view, R.id.ivUpgradePoint, "field 'ivUpgradePoint'");
    view = finder.findRequiredView(source, R.id.ivUpgradeIndicator, "field 'ivUpgradeIndicator'");
    target.ivUpgradeIndicator = finder.castView(view, R.id.ivUpgradeIndicator, "field 'ivUpgradeIndicator'");
    view = finder.findRequiredView(source, R.id.rlUpgrade, "field 'rlUpgrade' and method 'onClick'");
    target.rlUpgrade = finder.castView(view, R.id.rlUpgrade, "field 'rlUpgrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlUnbind, "field 'rlUnbind' and method 'onClick'");
    target.rlUnbind = finder.castView(view, R.id.rlUnbind, "field 'rlUnbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rootview is looked up last; the activity hands it to every LoadingView it creates.
    view = finder.findRequiredView(source, R.id.rootview, "field 'rootview'");
    target.rootview = finder.castView(view, R.id.rootview, "field 'rootview'");
  }

  /**
   * Sets the same 27 fields back to null; the click listeners attached in bind stay on the views,
   * so a later click still reaches target.onClick.
   */
  @Override public void unbind(T target) {
    target.status = null;
    target.navibarIvBack = null;
    target.navibarTvTitle = null;
    target.navibar = null;
    target.tvBirth = null;
    target.rlBirth = null;
    target.tvGender = null;
    target.rlGender = null;
    target.tvRegion = null;
    target.rlRegion = null;
    target.tvNickname = null;
    target.rlNickname = null;
    target.tvNumber = null;
    target.rlNumber = null;
    target.tvWifiTitle = null;
    target.tvWifiHint = null;
    target.sbWeather = null;
    target.rlWifi = null;
    target.tvFirmware = null;
    target.tvCurversion = null;
    target.tvNewversion = null;
    target.tvAlreadynew = null;
    target.ivUpgradePoint = null;
    target.ivUpgradeIndicator = null;
    target.rlUpgrade = null;
    target.rlUnbind = null;
    target.rootview = null;
  }
}
