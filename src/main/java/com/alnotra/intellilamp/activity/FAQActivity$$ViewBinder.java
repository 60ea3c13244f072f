package com.alnotra.intellilamp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnotra.intellilamp.R;

public class FAQActivity$$ViewBinder<T extends FAQActivity>
        implements ButterKnife.ViewBinder<T> {
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = view;
    view = finder.findRequiredView(source, R.id.navibar_ivBack, "method 'onclickView'");
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onclickView();
              }
            });
  }

  public void unbind(T target) {
    target.status = null;
  }
}
