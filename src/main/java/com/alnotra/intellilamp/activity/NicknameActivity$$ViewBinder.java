/*
 * Attaches NicknameActivity's view fields to its layout and routes three of them to one click
 * handler. Each required lookup fails with the quoted field description if its id is absent, so
 * bind only works once the nickname layout is inflated; unbind clears every field bind set.
 */
package com.alnotra.intellilamp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnotra.intellilamp.R;

public class NicknameActivity$$ViewBinder<T extends NicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootview, "field 'rootview'");
    target.rootview = finder.castView(view, R.id.rootview, "field 'rootview'");
    // The layout id nickname_status fills the field named status, stored uncast as a plain View.
    view = finder.findRequiredView(source, R.id.nickname_status, "field 'status'");
    target.status = view;
    view = finder.findRequiredView(source, R.id.nickname_title, "field 'title'");
    target.title = finder.castView(view, R.id.nickname_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.nickname_cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.nickname_cancel, "field 'cancel'");
    // Cancel, clear and confirm all forward the clicked view p0 to the same onClick(View), which
    // tells them apart by id; each listener is attached before view is reassigned by the next
    // lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nickname_content, "field 'content'");
    target.content = finder.castView(view, R.id.nickname_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.nickname_clear, "field 'clear' and method 'onClick'");
    target.clear = finder.castView(view, R.id.nickname_clear, "field 'clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirmChange, "field 'confirm' and method 'onClick'");
    target.confirm = finder.castView(view, R.id.confirmChange, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rootview = null;
    target.status = null;
    target.title = null;
    target.cancel = null;
    target.content = null;
    target.clear = null;
    target.confirm = null;
  }
}
