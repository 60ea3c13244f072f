/*
 * Connects AboutActivity's view fields and click handler to the inflated layout for ButterKnife.
 * bind looks up each view by id in source, casts it to the field's type and stores it on target.
 * The back arrow and the four option rows also get a listener that forwards to target.onClick.
 * unbind clears the same nine fields, so the activity stops holding the views. bind must run after
 * the layout is set, because every lookup is required.
 */
package com.alnotra.intellilamp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnotra.intellilamp.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is missing from source, and the quoted text names
        // the field in that error. A layout without any of these ids fails at bind time instead of
        // leaving a null field.
        target.status = finder.findRequiredView(source, R.id.status, "field 'status'");
        View view;
        view = finder.findRequiredView(source, R.id.navibar_ivBack, "field 'navibarIvBack' and method 'onClick'");
        target.navibarIvBack = (ImageView) finder.castView(view, R.id.navibar_ivBack, "field 'navibarIvBack'");
        // The debouncing listener drops a repeat click that arrives before the previous one is let
        // through, so a double tap cannot start two screens. All five listeners call the same
        // onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are found and cast in one step; castView throws if the view
        // is not of the field's type.
        target.navibarTvDeviceName = (TextView) finder.castView(finder.findRequiredView(source, R.id.navibar_tvDeviceName, "field 'navibarTvDeviceName'"), R.id.navibar_tvDeviceName, "field 'navibarTvDeviceName'");
        view = finder.findRequiredView(source, R.id.rlAppUpdate, "field 'rlAppUpdate' and method 'onClick'");
        target.rlAppUpdate = (PercentRelativeLayout) finder.castView(view, R.id.rlAppUpdate, "field 'rlAppUpdate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlFeedback, "field 'rlFeedback' and method 'onClick'");
        target.rlFeedback = (PercentRelativeLayout) finder.castView(view, R.id.rlFeedback, "field 'rlFeedback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlFAQ, "field 'rlFAQ' and method 'onClick'");
        target.rlFAQ = (PercentRelativeLayout) finder.castView(view, R.id.rlFAQ, "field 'rlFAQ'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlAboutUs, "field 'rlAboutUs' and method 'onClick'");
        target.rlAboutUs = (PercentRelativeLayout) finder.castView(view, R.id.rlAboutUs, "field 'rlAboutUs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAppVersion = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvAppVersion, "field 'tvAppVersion'"), R.id.tvAppVersion, "field 'tvAppVersion'");
        target.ivUpdateHint = (ImageView) finder.castView(finder.findRequiredView(source, R.id.ivUpdateHint, "field 'ivUpdateHint'"), R.id.ivUpdateHint, "field 'ivUpdateHint'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views.
        target.status = null;
        target.navibarIvBack = null;
        target.navibarTvDeviceName = null;
        target.rlAppUpdate = null;
        target.rlFeedback = null;
        target.rlFAQ = null;
        target.rlAboutUs = null;
        target.tvAppVersion = null;
        target.ivUpdateHint = null;
    }
}
