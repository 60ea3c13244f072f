/*
 * Looks up each view that SoundActivity needs by resource id, stores it in the matching field of
 * the target, and wires clicks on the back arrow to onViewClicked; unbind sets those same fields
 * back to null.
 */
package com.alnotra.intellilamp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnotra.intellilamp.R;

public class SoundActivity$$ViewBinder<T extends SoundActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is not in the layout,
        // so every view bound here must exist in the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.activity_sound, "field \'rootView\'");
        target.rootView = finder.castView(view, R.id.activity_sound, "field \'rootView\'");
        view = (View) finder.findRequiredView(source, R.id.navibar_ivBack, "field \'navibarIvBack\' and method \'onViewClicked\'");
        target.navibarIvBack = finder.castView(view, R.id.navibar_ivBack, "field \'navibarIvBack\'");
        // The debouncing listener drops clicks that follow too closely, so one tap on the back
        // arrow runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.status = (View) finder.findRequiredView(source, R.id.sound_status, "field \'status\'");
        view = (View) finder.findRequiredView(source, R.id.sound_title, "field \'title\'");
        target.title = finder.castView(view, R.id.sound_title, "field \'title\'");
        view = (View) finder.findRequiredView(source, R.id.sound_listview, "field \'listview\'");
        target.listview = finder.castView(view, R.id.sound_listview, "field \'listview\'");
    }

    @Override
    public void unbind(T target) {
        target.rootView = null;
        target.navibarIvBack = null;
        target.status = null;
        target.title = null;
        target.listview = null;
    }
}
