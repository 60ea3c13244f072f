/*
 * Binds the city picker's status spacer, title, cancel area, cancel label and list into a
 * CitySelectActivity. bind looks up each id in source and casts the view to the field's type, and
 * unbind sets the same five fields to null.
 */
package com.alnotra.intellilamp.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alnotra.intellilamp.R;

public class CitySelectActivity$$ViewBinder<T extends CitySelectActivity>
        implements ButterKnife.ViewBinder<T> {
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_selector_status, "field 'status'");
    // status is typed as a plain View, so it is stored without castView.
    target.status = view;
    view = finder.findRequiredView(source, R.id.city_title, "field 'title'");
    target.title = finder.castView(view, R.id.city_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.city_cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.city_cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.city_cancelText, "field 'cancelText'");
    target.cancelText = finder.castView(view, R.id.city_cancelText, "field 'cancelText'");
    view = finder.findRequiredView(source, R.id.city_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.city_listview, "field 'listView'");
  }

  /**
   * Must stay in step with bind: a field bound there but not cleared here keeps its view
   * referenced.
   */
  public void unbind(T target) {
    target.status = null;
    target.title = null;
    target.cancel = null;
    target.cancelText = null;
    target.listView = null;
  }
}
