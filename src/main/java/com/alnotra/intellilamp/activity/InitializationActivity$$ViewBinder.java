/*
 * Binds the eleven views of the lamp initialization screen into the activity's fields by resource
 * id, and clears them again on unbind. Every lookup uses findRequiredView, so bind fails if the
 * source lacks any of the ids. castView converts each found view to the field's declared type, and
 * the text passed with each call names the field for the error message.
 */
package com.alnotra.intellilamp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alnotra.intellilamp.R;

public class InitializationActivity$$ViewBinder<T extends InitializationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The root layout is bound first; the activity passes it to the loading view during submit.
    view = (View) finder.findRequiredView(source, R.id.activity_initialization, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.activity_initialization, "field 'rootView'");
    view = (View) finder.findRequiredView(source, R.id.init_mainTitle, "field 'mainTitle'");
    target.mainTitle = finder.castView(view, R.id.init_mainTitle, "field 'mainTitle'");
    view = (View) finder.findRequiredView(source, R.id.init_name, "field 'name'");
    target.name = finder.castView(view, R.id.init_name, "field 'name'");
    // The id init_nameClear maps to the field spelled nameclear, and the message text uses the
    // same spelling.
    view = (View) finder.findRequiredView(source, R.id.init_nameClear, "field 'nameclear'");
    target.nameclear = finder.castView(view, R.id.init_nameClear, "field 'nameclear'");
    view = (View) finder.findRequiredView(source, R.id.init_birth, "field 'birth'");
    target.birth = finder.castView(view, R.id.init_birth, "field 'birth'");
    view = (View) finder.findRequiredView(source, R.id.init_birthinfo, "field 'birthInfo'");
    target.birthInfo = finder.castView(view, R.id.init_birthinfo, "field 'birthInfo'");
    view = (View) finder.findRequiredView(source, R.id.init_gender, "field 'gender'");
    target.gender = finder.castView(view, R.id.init_gender, "field 'gender'");
    view = (View) finder.findRequiredView(source, R.id.init_genderinfo, "field 'genderInfo'");
    target.genderInfo = finder.castView(view, R.id.init_genderinfo, "field 'genderInfo'");
    view = (View) finder.findRequiredView(source, R.id.init_region, "field 'region'");
    target.region = finder.castView(view, R.id.init_region, "field 'region'");
    view = (View) finder.findRequiredView(source, R.id.init_regioninfo, "field 'regionInfo'");
    target.regionInfo = finder.castView(view, R.id.init_regioninfo, "field 'regionInfo'");
    // The id init_nextStep maps to the field nextstep, the button that submits the form.
    view = (View) finder.findRequiredView(source, R.id.init_nextStep, "field 'nextstep'");
    target.nextstep = finder.castView(view, R.id.init_nextStep, "field 'nextstep'");
  }

  @Override
  public void unbind(T target) {
    // Nulls all eleven fields that bind set, in the same order, so any access after unbind sees
    // null instead of a stale view.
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
