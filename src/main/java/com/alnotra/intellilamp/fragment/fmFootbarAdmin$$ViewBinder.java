/*
 * Generated ButterKnife binder for fmFootbarAdmin. bind looks up each annotated view in source by
 * id, casts it to the field's declared type and stores it on the target, and unbind clears those
 * fields again. Each of the four RelativeLayout containers for reward, mode, invitation and
 * setting also gets a click listener that forwards to target.onViewClicked, so all four items
 * share one handler that tells them apart by view id. bind must run after the layout is inflated
 * and before any field is read.
 */
package com.alnotra.intellilamp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnotra.intellilamp.R;

public class fmFootbarAdmin$$ViewBinder<T extends fmFootbarAdmin> implements ButterKnife.ViewBinder<T> {
  /**
   * Every entry follows one pattern: findRequiredView throws with the given description when the
   * id is absent from source, and castView throws if the found view does not fit the field type. A
   * layout change that drops or retypes a view therefore fails here rather than with a later
   * NullPointerException.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.footbar_ivReward, "field 'footbarIvReward'");
    target.footbarIvReward = finder.castView(view, R.id.footbar_ivReward, "field 'footbarIvReward'");
    view = finder.findRequiredView(source, R.id.footbar_tvReward, "field 'footbarTvReward'");
    target.footbarTvReward = finder.castView(view, R.id.footbar_tvReward, "field 'footbarTvReward'");
    view = finder.findRequiredView(source, R.id.footbar_rlReward, "field 'footbarRlReward' and method 'onViewClicked'");
    target.footbarRlReward = finder.castView(view, R.id.footbar_rlReward, "field 'footbarRlReward'");
    // DebouncingOnClickListener drops further clicks on any debounced view until its re-enable
    // runs on the main thread, so a fast double tap starts one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.footbar_ivMode, "field 'footbarIvMode'");
    target.footbarIvMode = finder.castView(view, R.id.footbar_ivMode, "field 'footbarIvMode'");
    view = finder.findRequiredView(source, R.id.footbar_tvMode, "field 'footbarTvMode'");
    target.footbarTvMode = finder.castView(view, R.id.footbar_tvMode, "field 'footbarTvMode'");
    view = finder.findRequiredView(source, R.id.footbar_rlMode, "field 'footbarRlMode' and method 'onViewClicked'");
    target.footbarRlMode = finder.castView(view, R.id.footbar_rlMode, "field 'footbarRlMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.footbar_ivInvitation, "field 'footbarIvInvitation'");
    target.footbarIvInvitation = finder.castView(view, R.id.footbar_ivInvitation, "field 'footbarIvInvitation'");
    view = finder.findRequiredView(source, R.id.footbar_tvInvitation, "field 'footbarTvInvitation'");
    target.footbarTvInvitation = finder.castView(view, R.id.footbar_tvInvitation, "field 'footbarTvInvitation'");
    view = finder.findRequiredView(source, R.id.footbar_rlInvitation, "field 'footbarRlInvitation' and method 'onViewClicked'");
    target.footbarRlInvitation = finder.castView(view, R.id.footbar_rlInvitation, "field 'footbarRlInvitation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.footbar_ivSetting, "field 'footbarIvSetting'");
    target.footbarIvSetting = finder.castView(view, R.id.footbar_ivSetting, "field 'footbarIvSetting'");
    view = finder.findRequiredView(source, R.id.footbar_tvSetting, "field 'footbarTvSetting'");
    target.footbarTvSetting = finder.castView(view, R.id.footbar_tvSetting, "field 'footbarTvSetting'");
    view = finder.findRequiredView(source, R.id.footbar_rlSetting, "field 'footbarRlSetting' and method 'onViewClicked'");
    target.footbarRlSetting = finder.castView(view, R.id.footbar_rlSetting, "field 'footbarRlSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The bar root gets no listener; it is bound only so the fragment can resize it.
    view = finder.findRequiredView(source, R.id.footbar_llRoot, "field 'footbarLlRoot'");
    target.footbarLlRoot = finder.castView(view, R.id.footbar_llRoot, "field 'footbarLlRoot'");
  }

  /**
   * Only the fields are nulled; the views keep their click listeners, which still reference
   * target.
   */
  @Override public void unbind(T target) {
    target.footbarIvReward = null;
    target.footbarTvReward = null;
    target.footbarRlReward = null;
    target.footbarIvMode = null;
    target.footbarTvMode = null;
    target.footbarRlMode = null;
    target.footbarIvInvitation = null;
    target.footbarTvInvitation = null;
    target.footbarRlInvitation = null;
    target.footbarIvSetting = null;
    target.footbarTvSetting = null;
    target.footbarRlSetting = null;
    target.footbarLlRoot = null;
  }
}
