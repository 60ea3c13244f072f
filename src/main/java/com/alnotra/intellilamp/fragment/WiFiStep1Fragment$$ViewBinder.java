/*
 * Wires WiFiStep1Fragment's seven view fields to their views in a given layout source. Clicks on
 * five of those views (the SSID area, the clear and show-password icons, the hint and the next
 * button) are routed to the target's onViewClicked. bind must run after the layout exists. unbind,
 * reached through ButterKnife.unbind in onDestroyView, clears the same seven fields.
 */
package com.alnotra.intellilamp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnotra.intellilamp.R;

public class WiFiStep1Fragment$$ViewBinder<T extends WiFiStep1Fragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is absent, so a layout that
        // lacks any of these views stops binding at that view.
        view = (View) finder.findRequiredView(source, R.id.wifi_step1_SSID, "field 'SSID' and method 'onViewClicked'");
        target.SSID = finder.castView(view, R.id.wifi_step1_SSID, "field 'SSID'");
        // DebouncingOnClickListener filters rapid repeated clicks before doClick passes the view
        // to onViewClicked, which tells the sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // textSSID and password are bound without click listeners; password gets its key and focus
        // listeners in onCreateView.
        target.textSSID = finder.castView((View) finder.findRequiredView(source, R.id.wifi_step1_textSSID,
                "field 'textSSID'"), R.id.wifi_step1_textSSID, "field 'textSSID'");
        target.password = finder.castView((View) finder.findRequiredView(source, R.id.wifi_step1_password,
                "field 'password'"), R.id.wifi_step1_password, "field 'password'");
        view = (View) finder.findRequiredView(source, R.id.wifi_step1_passwordClear,
                "field 'passwordClear' and method 'onViewClicked'");
        target.passwordClear = finder.castView(view, R.id.wifi_step1_passwordClear, "field 'passwordClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.wifi_step1_showPassword,
                "field 'passwordShow' and method 'onViewClicked'");
        target.passwordShow = finder.castView(view, R.id.wifi_step1_showPassword, "field 'passwordShow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.wifi_step1_hint, "field 'hint' and method 'onViewClicked'");
        target.hint = finder.castView(view, R.id.wifi_step1_hint, "field 'hint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.wifi_step1_nextStep,
                "field 'step1_nextstep' and method 'onViewClicked'");
        target.step1_nextstep = finder.castView(view, R.id.wifi_step1_nextStep, "field 'step1_nextstep'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared and the click listeners stay on the views, so
        // callbacks that may still run, such as the focus listener, check these fields for null.
        target.SSID = null;
        target.textSSID = null;
        target.password = null;
        target.passwordClear = null;
        target.passwordShow = null;
        target.hint = null;
        target.step1_nextstep = null;
    }
}
