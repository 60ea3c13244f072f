/*
 * Wires the rewards screen's views into the activity's fields when ButterKnife.bind runs in
 * onCreate, and clears them again on unbind.
 */
package com.alnotra.intellilamp.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alnotra.intellilamp.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class RewardsActivity$$ViewBinder<T extends com.alnotra.intellilamp.activity.RewardsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the inflated layout lacks this id, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.activity_rewards, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.activity_rewards, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.rewards_status, "field 'status'");
    // No cast is needed because status is declared as a plain View.
    target.status = view;
    view = finder.findRequiredView(source, R.id.rewards_cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.rewards_cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.rewards_send, "field 'save'");
    target.save = finder.castView(view, R.id.rewards_send, "field 'save'");
    view = finder.findRequiredView(source, R.id.rewards_title, "field 'title'");
    target.title = finder.castView(view, R.id.rewards_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rewards_gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.rewards_gridview, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    // Nulling every field lets the views be collected after unbind; any later use of them meets
    // null.
    target.rootView = null;
    target.status = null;
    target.cancel = null;
    target.save = null;
    target.title = null;
    target.gridView = null;
  }
}
