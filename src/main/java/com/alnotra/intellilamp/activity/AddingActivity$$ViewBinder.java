/*
 * Butter Knife view binder for AddingActivity. bind finds each required view by resource ID, casts
 * it into the activity's package-visible fields, and routes the back button and the three option
 * rows to the activity's single onClick. unbind nulls the same seven fields.
 */
package com.alnotra.intellilamp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alnotra.intellilamp.R;

// Generated code from Butter Knife. Do not modify!
public class AddingActivity$$ViewBinder<T extends AddingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an ID is missing from the inflated layout, so every ID below must
   * exist in the adding layout. The quoted strings only feed that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // status is kept as a plain View, so no cast is applied.
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = view;
    view = finder.findRequiredView(source, R.id.navibar_ivBack, "field 'navibarIvBack' and method 'onClick'");
    target.navibarIvBack = finder.castView(view, R.id.navibar_ivBack, "field 'navibarIvBack'");
    // Each clickable view gets its own DebouncingOnClickListener, which ignores repeated clicks in
    // quick succession. All of them forward to target.onClick, which switches on the view ID.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.navibar_tvDeviceName, "field 'navibarTvDeviceName'");
    target.navibarTvDeviceName = finder.castView(view, R.id.navibar_tvDeviceName, "field 'navibarTvDeviceName'");
    // The logo is bound as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.adding_logo, "field 'addingLogo'");
    target.addingLogo = finder.castView(view, R.id.adding_logo, "field 'addingLogo'");
    view = finder.findRequiredView(source, R.id.adding_admin, "field 'addingAdmin' and method 'onClick'");
    target.addingAdmin = finder.castView(view, R.id.adding_admin, "field 'addingAdmin'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.adding_guest, "field 'addingGuest' and method 'onClick'");
    target.addingGuest = finder.castView(view, R.id.adding_guest, "field 'addingGuest'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The consumer row is the last clickable view and is wired the same way as the admin and guest
    // rows.
    view = finder.findRequiredView(source, R.id.adding_consumer, "field 'addingConsumer' and method 'onClick'");
    target.addingConsumer = finder.castView(view, R.id.adding_consumer, "field 'addingConsumer'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears every field set in bind. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.status = null;
    target.navibarIvBack = null;
    target.navibarTvDeviceName = null;
    target.addingLogo = null;
    target.addingAdmin = null;
    target.addingGuest = null;
    target.addingConsumer = null;
  }
}
