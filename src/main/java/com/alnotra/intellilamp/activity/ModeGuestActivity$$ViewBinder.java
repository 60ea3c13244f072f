/*
 * Connects ModeGuestActivity's annotated view fields and its back-arrow handler to the inflated
 * layout, and later clears them again. bind looks up each view by id through the Finder, casts it
 * to the field's declared type and stores it on the target. unbind sets every one of those fields
 * back to null. bind has to run after the activity's content view is set, because every lookup is
 * required and the Finder fails on a missing id, naming the field through the quoted description
 * string.
 */
package com.alnotra.intellilamp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnotra.intellilamp.R;

/**
 * T is bounded by ModeGuestActivity so bind and unbind can write its package-private view fields
 * directly, which Java only allows because the binder sits in the same package.
 */
public class ModeGuestActivity$$ViewBinder<T extends ModeGuestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootview, "field 'rootview'");
    target.rootview = finder.castView(view, R.id.rootview, "field 'rootview'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    // The status field is declared as a plain View, so the found view is stored without a castView
    // step.
    target.status = view;
    view = finder.findRequiredView(source, R.id.navibar_ivBack, "field 'navibarIvBack' and method 'onClick'");
    target.navibarIvBack = finder.castView(view, R.id.navibar_ivBack, "field 'navibarIvBack'");
    // The listener is attached while view still holds the back arrow; the next lookup reassigns
    // view, so moving this below it would wire the wrong view. The debouncing listener forwards
    // each accepted click to the activity's no-argument onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.navibar_tvTitle, "field 'navibarTvTitle'");
    target.navibarTvTitle = finder.castView(view, R.id.navibar_tvTitle, "field 'navibarTvTitle'");
    view = finder.findRequiredView(source, R.id.mode_navibar, "field 'modeNavibar'");
    target.modeNavibar = finder.castView(view, R.id.mode_navibar, "field 'modeNavibar'");
    view = finder.findRequiredView(source, R.id.mode_tvGuestHint, "field 'modeTvGuestHint'");
    target.modeTvGuestHint = finder.castView(view, R.id.mode_tvGuestHint, "field 'modeTvGuestHint'");
    view = finder.findRequiredView(source, R.id.mode_modeBox, "field 'modeModeBox'");
    target.modeModeBox = finder.castView(view, R.id.mode_modeBox, "field 'modeModeBox'");
    view = finder.findRequiredView(source, R.id.mode_tvHeight, "field 'modeTvHeight'");
    target.modeTvHeight = finder.castView(view, R.id.mode_tvHeight, "field 'modeTvHeight'");
    // The layout id mode_rlHeight fills the field named modeHeight, and the description string
    // carries that field name so a failed lookup points at it.
    view = finder.findRequiredView(source, R.id.mode_rlHeight, "field 'modeHeight'");
    target.modeHeight = finder.castView(view, R.id.mode_rlHeight, "field 'modeHeight'");
    view = finder.findRequiredView(source, R.id.mode_tvSoundPosture, "field 'modeTvSoundPosture'");
    target.modeTvSoundPosture = finder.castView(view, R.id.mode_tvSoundPosture, "field 'modeTvSoundPosture'");
    view = finder.findRequiredView(source, R.id.mode_rlSoundPosture, "field 'modeRlSoundPosture'");
    target.modeRlSoundPosture = finder.castView(view, R.id.mode_rlSoundPosture, "field 'modeRlSoundPosture'");
    view = finder.findRequiredView(source, R.id.mode_tvDuration, "field 'modeTvDuration'");
    target.modeTvDuration = finder.castView(view, R.id.mode_tvDuration, "field 'modeTvDuration'");
    view = finder.findRequiredView(source, R.id.mode_rlDuration, "field 'modeRlDuration'");
    target.modeRlDuration = finder.castView(view, R.id.mode_rlDuration, "field 'modeRlDuration'");
    view = finder.findRequiredView(source, R.id.mode_tvSoundDuration, "field 'modeTvSoundDuration'");
    target.modeTvSoundDuration = finder.castView(view, R.id.mode_tvSoundDuration, "field 'modeTvSoundDuration'");
    view = finder.findRequiredView(source, R.id.mode_rlSoundDuration, "field 'modeRlSoundDuration'");
    target.modeRlSoundDuration = finder.castView(view, R.id.mode_rlSoundDuration, "field 'modeRlSoundDuration'");
    view = finder.findRequiredView(source, R.id.mode_rlGuestNormal, "field 'modeRlGuestNormal'");
    target.modeRlGuestNormal = finder.castView(view, R.id.mode_rlGuestNormal, "field 'modeRlGuestNormal'");
    view = finder.findRequiredView(source, R.id.mode_ivGuestNormal, "field 'modeIvGuestNormal'");
    target.modeIvGuestNormal = finder.castView(view, R.id.mode_ivGuestNormal, "field 'modeIvGuestNormal'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is reset here, so code that reads these fields after unbind sees
    // null rather than an old view.
    target.rootview = null;
    target.status = null;
    target.navibarIvBack = null;
    target.navibarTvTitle = null;
    target.modeNavibar = null;
    target.modeTvGuestHint = null;
    target.modeModeBox = null;
    target.modeTvHeight = null;
    target.modeHeight = null;
    target.modeTvSoundPosture = null;
    target.modeRlSoundPosture = null;
    target.modeTvDuration = null;
    target.modeRlDuration = null;
    target.modeTvSoundDuration = null;
    target.modeRlSoundDuration = null;
    target.modeRlGuestNormal = null;
    target.modeIvGuestNormal = null;
  }
}
