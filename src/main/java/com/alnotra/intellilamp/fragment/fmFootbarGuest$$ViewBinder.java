/*
 * Connects the views of a fmFootbarGuest target to its fields and routes clicks on the three
 * RelativeLayout rows to target.onViewClicked. bind finds each required id in source through the
 * Finder, casts the view to the field's type and assigns it. unbind nulls the same ten fields.
 * bind has to run before the fragment reads any of these fields, and unbind undoes the field
 * assignments.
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

public class fmFootbarGuest$$ViewBinder<T extends fmFootbarGuest> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. After a row's field is assigned it still holds that
    // row, so the listener below attaches to the row itself.
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field in the resulting error message.
    view = finder.findRequiredView(source, R.id.footbar_ivReward, "field 'footbarIvReward'");
    target.footbarIvReward = finder.castView(view, R.id.footbar_ivReward, "field 'footbarIvReward'");
    view = finder.findRequiredView(source, R.id.footbar_tvReward, "field 'footbarTvReward'");
    target.footbarTvReward = finder.castView(view, R.id.footbar_tvReward, "field 'footbarTvReward'");
    // The description names both the field and the method because this row also receives the click
    // listener set just below.
    view = finder.findRequiredView(source, R.id.footbar_rlReward, "field 'footbarRlReward' and method 'onViewClicked'");
    target.footbarRlReward = finder.castView(view, R.id.footbar_rlReward, "field 'footbarRlReward'");
    // ButterKnife's debouncing listener filters out rapid repeat taps before calling doClick. All
    // three rows share target.onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.footbar_ivMode, "field 'footbarIvMode'");
    target.footbarIvMode = finder.castView(view, R.id.footbar_ivMode, "field 'footbarIvMode'");
    view = finder.findRequiredView(source, R.id.footbar_tvMode, "field 'footbarTvMode'");
    target.footbarTvMode = finder.castView(view, R.id.footbar_tvMode, "field 'footbarTvMode'");
    view = finder.findRequiredView(source, R.id.footbar_rlMode, "field 'footbarRlMode' and method 'onViewClicked'");
    target.footbarRlMode = finder.castView(view, R.id.footbar_rlMode, "field 'footbarRlMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.footbar_ivDelete, "field 'footbarIvDelete'");
    target.footbarIvDelete = finder.castView(view, R.id.footbar_ivDelete, "field 'footbarIvDelete'");
    view = finder.findRequiredView(source, R.id.footbar_tvDelete, "field 'footbarTvDelete'");
    target.footbarTvDelete = finder.castView(view, R.id.footbar_tvDelete, "field 'footbarTvDelete'");
    view = finder.findRequiredView(source, R.id.footbar_rlDelete, "field 'footbarRlDelete' and method 'onViewClicked'");
    target.footbarRlDelete = finder.castView(view, R.id.footbar_rlDelete, "field 'footbarRlDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The root layout gets no listener; the fragment resizes it in onCreateView.
    view = finder.findRequiredView(source, R.id.footbar_llRoot, "field 'footbarLlRoot'");
    target.footbarLlRoot = finder.castView(view, R.id.footbar_llRoot, "field 'footbarLlRoot'");
  }

  @Override
  public void unbind(T target) {
    // Clears each field that bind assigned, in the same order. The listeners attached in bind are
    // not removed here.
    target.footbarIvReward = null;
    target.footbarTvReward = null;
    target.footbarRlReward = null;
    target.footbarIvMode = null;
    target.footbarTvMode = null;
    target.footbarRlMode = null;
    target.footbarIvDelete = null;
    target.footbarTvDelete = null;
    target.footbarRlDelete = null;
    target.footbarLlRoot = null;
  }
}
