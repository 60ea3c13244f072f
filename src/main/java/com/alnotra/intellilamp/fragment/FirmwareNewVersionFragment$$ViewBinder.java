/*
 * Connects the four views of the new-version layout to the fragment's fields by id, and clears
 * them again on unbind.
 */
package com.alnotra.intellilamp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.ui.pulltorefresh.PullToRefreshScrollView;

public class FirmwareNewVersionFragment$$ViewBinder<T extends FirmwareNewVersionFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails the bind when an id is missing from the layout, and castView
        // fails it when the view has another type; the quoted field name is used in the error.
        view = (View) finder.findRequiredView(source, R.id.firmware_new_version, "field 'newVersion'");
        target.newVersion = (TextView) finder.castView(view, R.id.firmware_new_version, "field 'newVersion'");
        view = (View) finder.findRequiredView(source, R.id.firmware_upgrade_content, "field 'content'");
        target.content = (TextView) finder.castView(view, R.id.firmware_upgrade_content, "field 'content'");
        view = (View) finder.findRequiredView(source, R.id.firmware_upgrade_confirm, "field 'confirm'");
        target.confirm = (Button) finder.castView(view, R.id.firmware_upgrade_confirm, "field 'confirm'");
        view = (View) finder.findRequiredView(source,
                R.id.firmware_new_version_scrollView,
                "field 'scrollView'");
        target.scrollView = (PullToRefreshScrollView) finder.castView(view, R.id.firmware_new_version_scrollView, "field 'scrollView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields after unbind lets FirmwareUpgradeConfirmCallback.onError see that the
        // view is gone by checking confirm for null.
        target.newVersion = null;
        target.content = null;
        target.confirm = null;
        target.scrollView = null;
    }
}
