/*
 * Looks up the five views of the guest-adding screen by resource id in the given source and stores
 * them in the activity's fields, then nulls those fields on unbind. Each lookup goes through
 * findRequiredView, so a layout missing any of the ids fails during bind.
 */
package com.alnotra.intellilamp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alnotra.intellilamp.R;

public class GuestAddingActivity$$ViewBinder<T extends GuestAddingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.activity_guest_adding, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.activity_guest_adding, "field 'rootView'");
    view = (View) finder.findRequiredView(source, R.id.guest_adding_back, "field 'back'");
    target.back = finder.castView(view, R.id.guest_adding_back, "field 'back'");
    view = (View) finder.findRequiredView(source, R.id.guest_adding_status, "field 'status'");
    // The status field is declared as a plain View, so the found view is assigned directly with no
    // castView step.
    target.status = view;
    view = (View) finder.findRequiredView(source, R.id.guest_adding_code, "field 'code'");
    target.code = finder.castView(view, R.id.guest_adding_code, "field 'code'");
    view = (View) finder.findRequiredView(source, R.id.guest_adding_confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.guest_adding_confirm, "field 'confirm'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the activity no longer holds references to its views
    // after unbinding.
    target.rootView = null;
    target.back = null;
    target.status = null;
    target.code = null;
    target.confirm = null;
  }
}
