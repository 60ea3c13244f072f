/*
 * Binds the current-version text of the no-upgrade layout to the fragment's version field, and
 * nulls it on unbind.
 */
package com.alnotra.intellilamp.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alnotra.intellilamp.R;

public class FirmwareNoUpgradeFragment$$ViewBinder<T extends FirmwareNoUpgradeFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source,
                R.id.firmware_no_upgrade_curversion,
                "field 'version'");
        // Fails the bind if the view is missing or is not a TextView.
        target.version = (TextView) finder.castView(view,
                R.id.firmware_no_upgrade_curversion,
                "field 'version'");
    }

    @Override
    public void unbind(T target) {
        target.version = null;
    }

}
