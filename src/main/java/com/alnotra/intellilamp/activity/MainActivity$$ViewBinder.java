/*
 * Binds MainActivity's views and releases them again. bind looks up each required view by id in
 * the given source, casts it into the matching activity field and attaches debounced click
 * listeners that forward to the activity's onClick and onViewClicked handlers. unbind sets every
 * field that bind filled back to null. bind has to run before the activity uses any bound field.
 */
package com.alnotra.intellilamp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnotra.intellilamp.R;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so an id missing from the inflated layout fails
   * binding instead of leaving a null field. The quoted description only labels that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_rootview, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.main_rootview, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    // No cast is needed here because the status field is declared as a plain View.
    target.status = view;
    view = finder.findRequiredView(source, R.id.navibar_ivDrawerIcon, "field 'navibarIvDrawerIcon' and method 'onClick'");
    target.navibarIvDrawerIcon = finder.castView(view, R.id.navibar_ivDrawerIcon, "field 'navibarIvDrawerIcon'");
    // A debouncing listener ignores a repeat tap until the first one has been handled, so a quick
    // double tap on the drawer icon calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.navibar_tvDeviceName, "field 'navibarTvDeviceName'");
    target.navibarTvDeviceName = finder.castView(view, R.id.navibar_tvDeviceName, "field 'navibarTvDeviceName'");
    view = finder.findRequiredView(source, R.id.navibar_ivOnline, "field 'navibarIvOnline'");
    target.navibarIvOnline = finder.castView(view, R.id.navibar_ivOnline, "field 'navibarIvOnline'");
    view = finder.findRequiredView(source, R.id.main_flFootbar, "field 'mainFlFootbar'");
    target.mainFlFootbar = finder.castView(view, R.id.main_flFootbar, "field 'mainFlFootbar'");
    // The id main_flContainer goes into the field mainFlData, so search by id when tracing this
    // view.
    view = finder.findRequiredView(source, R.id.main_flContainer, "field 'mainFlData'");
    target.mainFlData = finder.castView(view, R.id.main_flContainer, "field 'mainFlData'");
    view = finder.findRequiredView(source, R.id.main_rlHintDrawer, "field 'mainRlHintDrawer'");
    target.mainRlHintDrawer = finder.castView(view, R.id.main_rlHintDrawer, "field 'mainRlHintDrawer'");
    view = finder.findRequiredView(source, R.id.main_rlHintReward, "field 'mainRlHintReward' and method 'onViewClicked'");
    target.mainRlHintReward = finder.castView(view, R.id.main_rlHintReward, "field 'mainRlHintReward'");
    // A tap on the reward hint reaches onViewClicked, which hides the hint.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.main_tvHintReward, "field 'mainTvHintReward'");
    target.mainTvHintReward = finder.castView(view, R.id.main_tvHintReward, "field 'mainTvHintReward'");
    view = finder.findRequiredView(source, R.id.main_lvDrawer, "field 'mainLvDrawer'");
    target.mainLvDrawer = finder.castView(view, R.id.main_lvDrawer, "field 'mainLvDrawer'");
    view = finder.findRequiredView(source, R.id.main_drawerLayout, "field 'mainDrawerLayout'");
    target.mainDrawerLayout = finder.castView(view, R.id.main_drawerLayout, "field 'mainDrawerLayout'");
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.status = null;
    target.navibarIvDrawerIcon = null;
    target.navibarTvDeviceName = null;
    target.navibarIvOnline = null;
    target.mainFlFootbar = null;
    target.mainFlData = null;
    target.mainRlHintDrawer = null;
    target.mainRlHintReward = null;
    target.mainTvHintReward = null;
    target.mainLvDrawer = null;
    target.mainDrawerLayout = null;
  }
}
