/*
 * Butter Knife view binder for AccountActivity. bind finds each required view by resource ID in
 * the source, casts it and stores it in the activity's package-visible fields. It also attaches
 * the five clickable views to the activity's single onClick. unbind sets the same ten fields back
 * to null, so the activity must not read them once it has been unbound.
 */
package com.alnotra.intellilamp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alnotra.intellilamp.R;

// Generated code from Butter Knife. Do not modify!
public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an ID is absent from the inflated layout, so every ID here must
   * exist in the account layout. The quoted description strings only appear in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // status is stored as a plain View, so unlike the other fields it needs no castView.
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = view;
    view = finder.findRequiredView(source, R.id.fragment_account, "field 'rootview'");
    target.rootview = finder.castView(view, R.id.fragment_account, "field 'rootview'");
    view = finder.findRequiredView(source, R.id.navibar_ivBack, "field 'navibarIvBack' and method 'onClick'");
    target.navibarIvBack = finder.castView(view, R.id.navibar_ivBack, "field 'navibarIvBack'");
    // Each clickable view gets its own DebouncingOnClickListener, which ignores repeated clicks in
    // quick succession. All of them forward to the same target.onClick, which tells the views
    // apart by ID.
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
    view = finder.findRequiredView(source, R.id.account_ivAvatar, "field 'accountIvAvatar'");
    target.accountIvAvatar = finder.castView(view, R.id.account_ivAvatar, "field 'accountIvAvatar'");
    view = finder.findRequiredView(source, R.id.account_rlAvatar, "field 'accountRlAvatar' and method 'onClick'");
    target.accountRlAvatar = finder.castView(view, R.id.account_rlAvatar, "field 'accountRlAvatar'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_tvNickname, "field 'accountTvNickname'");
    target.accountTvNickname = finder.castView(view, R.id.account_tvNickname, "field 'accountTvNickname'");
    view = finder.findRequiredView(source, R.id.account_rlNickname, "field 'accountRlNickname' and method 'onClick'");
    target.accountRlNickname = finder.castView(view, R.id.account_rlNickname, "field 'accountRlNickname'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_rlPassword, "field 'accountRlPassword' and method 'onClick'");
    target.accountRlPassword = finder.castView(view, R.id.account_rlPassword, "field 'accountRlPassword'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The logout button is wired the same way; its field type comes from the activity's
    // declaration through castView.
    view = finder.findRequiredView(source, R.id.account_logout, "field 'accountLogout' and method 'onClick'");
    target.accountLogout = finder.castView(view, R.id.account_logout, "field 'accountLogout'");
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
   * Clears every field that bind set. The listeners attached in bind are not removed from the
   * views here.
   */
  @Override public void unbind(T target) {
    target.status = null;
    target.rootview = null;
    target.navibarIvBack = null;
    target.navibarTvDeviceName = null;
    target.accountIvAvatar = null;
    target.accountRlAvatar = null;
    target.accountTvNickname = null;
    target.accountRlNickname = null;
    target.accountRlPassword = null;
    target.accountLogout = null;
  }
}
