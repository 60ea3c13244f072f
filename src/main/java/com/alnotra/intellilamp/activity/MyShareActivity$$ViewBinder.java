/*
 * Binds the activity's six view fields to their layout ids, using findRequiredView for each, and
 * casts each one to its field type except status, which stays a plain View. Only the back button
 * gets a listener. It is a debounced one that calls the activity's onClick. unbind nulls the same
 * six fields.
 */
package com.alnotra.intellilamp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.ui.pulltorefresh.PullToRefreshListView;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class MyShareActivity$$ViewBinder<T extends com.alnotra.intellilamp.activity.MyShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootview, "field 'rootview'");
    target.rootview = finder.castView(view, R.id.rootview, "field 'rootview'");
    view = finder.findRequiredView(source, R.id.myshare_status, "field 'status'");
    target.status = view;
    view = finder.findRequiredView(source, R.id.myshare_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.myshare_back, "field 'back'");
    // The listener goes on the same view that was cast into back, so a click ends in the
    // activity's finish with the slide-out animation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.myshare_headbar_title, "field 'headbarTitle'");
    target.headbarTitle = finder.castView(view, R.id.myshare_headbar_title, "field 'headbarTitle'");
    view = finder.findRequiredView(source, R.id.myshare_headbar, "field 'rlHeadbar'");
    target.rlHeadbar = finder.castView(view, R.id.myshare_headbar, "field 'rlHeadbar'");
    view = finder.findRequiredView(source, R.id.ptrListView, "field 'ptrListView'");
    target.ptrListView = finder.castView(view, R.id.ptrListView, "field 'ptrListView'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here, so a field added to bind needs a matching null line.
    target.rootview = null;
    target.status = null;
    target.back = null;
    target.headbarTitle = null;
    target.rlHeadbar = null;
    target.ptrListView = null;
  }
}
