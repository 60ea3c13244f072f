/*
 * Binds the views of ModeAdminActivity's layout to its fields and wires six of them to its single
 * onClick method. bind looks up each view by resource id in the given source, casts it to the
 * field's widget type and stores it on the target. Views that carry a listener forward each click
 * to target.onClick, which tells them apart by view id. unbind sets every field back to null so
 * the activity stops holding its views.
 */
package com.alnotra.intellilamp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnotra.intellilamp.R;
import com.suke.widget.SwitchButton;

public class ModeAdminActivity$$ViewBinder<T extends ModeAdminActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs top to bottom once per bind. Every lookup is required, so the layout must contain all
   * twenty ids or binding stops at the first one missing, and later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source;
    // castView reports the same description if the view is not of the expected type.
    view = (View) finder.findRequiredView(source, R.id.mode_admin_rootview, "field 'rootview'");
    target.rootview = (RelativeLayout) finder.castView(view, R.id.mode_admin_rootview, "field 'rootview'");
    view = (View) finder.findRequiredView(source, R.id.status, "field 'status'");
    // status, modeDivider1, modeDivider2 and modeMasker are declared as plain View, so they are
    // stored without a cast.
    target.status = view;
    view = (View) finder.findRequiredView(source, R.id.navibar_ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) finder.castView(view, R.id.navibar_ivBack, "field 'ivBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing listener drops a repeat click that arrives before the previous one has been
      // handled. It forwards the clicked view, so onClick can switch on its id.
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sbMode gets no click listener here; the activity attaches its own checked-change listener in
    // onCreate.
    view = (View) finder.findRequiredView(source, R.id.sbMode, "field 'sbMode'");
    target.sbMode = (SwitchButton) finder.castView(view, R.id.sbMode, "field 'sbMode'");
    view = (View) finder.findRequiredView(source, R.id.navibar_tvTitle, "field 'navibarTvTitle'");
    target.navibarTvTitle = (TextView) finder.castView(view, R.id.navibar_tvTitle, "field 'navibarTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.mode_navibar, "field 'modeNavibar'");
    target.modeNavibar = (RelativeLayout) finder.castView(view, R.id.mode_navibar, "field 'modeNavibar'");
    view = (View) finder.findRequiredView(source, R.id.mode_divider1, "field 'modeDivider1'");
    target.modeDivider1 = view;
    view = (View) finder.findRequiredView(source, R.id.mode_modeBox, "field 'modeModeBox'");
    target.modeModeBox = (RelativeLayout) finder.castView(view, R.id.mode_modeBox, "field 'modeModeBox'");
    view = (View) finder.findRequiredView(source, R.id.mode_divider2, "field 'modeDivider2'");
    target.modeDivider2 = view;
    view = (View) finder.findRequiredView(source, R.id.mode_tvSoundPosture, "field 'modeTvSoundPosture'");
    target.modeTvSoundPosture = (TextView) finder.castView(view, R.id.mode_tvSoundPosture, "field 'modeTvSoundPosture'");
    view = (View) finder.findRequiredView(source, R.id.mode_rlSoundPosture, "field 'modeRlSoundPosture' and method 'onClick'");
    target.modeRlSoundPosture = (RelativeLayout) finder.castView(view, R.id.mode_rlSoundPosture, "field 'modeRlSoundPosture'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // The same forwarding is repeated for mode_rlSoundPosture, mode_rlDuration,
      // mode_rlSoundDuration, mode_ivSubtract and mode_ivPlus, matching the ids listed in the
      // activity's @OnClick.
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mode_tvDuration, "field 'modeTvDuration'");
    target.modeTvDuration = (TextView) finder.castView(view, R.id.mode_tvDuration, "field 'modeTvDuration'");
    view = (View) finder.findRequiredView(source, R.id.mode_rlDuration, "field 'modeRlDuration' and method 'onClick'");
    target.modeRlDuration = (RelativeLayout) finder.castView(view, R.id.mode_rlDuration, "field 'modeRlDuration'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mode_tvSoundDuration, "field 'modeTvSoundDuration'");
    target.modeTvSoundDuration = (TextView) finder.castView(view, R.id.mode_tvSoundDuration, "field 'modeTvSoundDuration'");
    view = (View) finder.findRequiredView(source, R.id.mode_rlSoundDuration, "field 'modeRlSoundDuration' and method 'onClick'");
    target.modeRlSoundDuration = (RelativeLayout) finder.castView(view, R.id.mode_rlSoundDuration, "field 'modeRlSoundDuration'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // modeMasker is bound without a listener; the activity only toggles its visibility.
    view = (View) finder.findRequiredView(source, R.id.mode_masker, "field 'modeMasker'");
    target.modeMasker = view;
    view = (View) finder.findRequiredView(source, R.id.mode_tvHeight, "field 'modeTvHeight'");
    target.modeTvHeight = (TextView) finder.castView(view, R.id.mode_tvHeight, "field 'modeTvHeight'");
    view = (View) finder.findRequiredView(source, R.id.mode_ivSubtract, "field 'modeIvSubtract' and method 'onClick'");
    target.modeIvSubtract = (ImageView) finder.castView(view, R.id.mode_ivSubtract, "field 'modeIvSubtract'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mode_ivPlus, "field 'modeIvPlus' and method 'onClick'");
    target.modeIvPlus = (ImageView) finder.castView(view, R.id.mode_ivPlus, "field 'modeIvPlus'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id mode_rlHeight is stored in the field named modeHeight, as the description string
    // records.
    view = (View) finder.findRequiredView(source, R.id.mode_rlHeight, "field 'modeHeight'");
    target.modeHeight = (RelativeLayout) finder.castView(view, R.id.mode_rlHeight, "field 'modeHeight'");
  }

  /**
   * Clears all twenty fields bound above. Listeners set in bind are not removed here; only the
   * activity's references are dropped.
   */
  @Override public void unbind(T target) {
    target.rootview = null;
    target.status = null;
    target.ivBack = null;
    target.sbMode = null;
    target.navibarTvTitle = null;
    target.modeNavibar = null;
    target.modeDivider1 = null;
    target.modeModeBox = null;
    target.modeDivider2 = null;
    target.modeTvSoundPosture = null;
    target.modeRlSoundPosture = null;
    target.modeTvDuration = null;
    target.modeRlDuration = null;
    target.modeTvSoundDuration = null;
    target.modeRlSoundDuration = null;
    target.modeMasker = null;
    target.modeTvHeight = null;
    target.modeIvSubtract = null;
    target.modeIvPlus = null;
    target.modeHeight = null;
  }
}
