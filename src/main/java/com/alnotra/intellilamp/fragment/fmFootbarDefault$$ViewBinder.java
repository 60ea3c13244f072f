/*
 * Generated ButterKnife binder for fmFootbarDefault. bind finds each required view by id in
 * source, casts it to the field type and assigns it, and it wires the add container's clicks to
 * target.onClick. unbind nulls the four fields.
 */
package com.alnotra.intellilamp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnotra.intellilamp.R;

public class fmFootbarDefault$$ViewBinder<T extends fmFootbarDefault> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.footbar_ivAdd, "field 'footbarIvAdd'");
    target.footbarIvAdd = finder.castView(view, R.id.footbar_ivAdd, "field 'footbarIvAdd'");
    view = finder.findRequiredView(source, R.id.footbar_tvAdd, "field 'footbarTvAdd'");
    target.footbarTvAdd = finder.castView(view, R.id.footbar_tvAdd, "field 'footbarTvAdd'");
    // The click is debounced and forwarded without the view, since onClick takes no argument.
    view = finder.findRequiredView(source, R.id.footbar_rlAdd, "field 'footbarRlAdd' and method 'onClick'");
    target.footbarRlAdd = finder.castView(view, R.id.footbar_rlAdd, "field 'footbarRlAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    // The view with id footbar_llRoot is stored in the field footbarDefault; the description
    // strings name the field, not the id.
    view = finder.findRequiredView(source, R.id.footbar_llRoot, "field 'footbarDefault'");
    target.footbarDefault = finder.castView(view, R.id.footbar_llRoot, "field 'footbarDefault'");
  }

  @Override public void unbind(T target) {
    target.footbarIvAdd = null;
    target.footbarTvAdd = null;
    target.footbarRlAdd = null;
    target.footbarDefault = null;
  }
}
