/*
 * Opens the upgrade confirmation dialog for a fragment's confirm button, with its title and text
 * taken from string resources.
 */
package com.alnotra.intellilamp.fragment;

import android.view.View;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.dialog.ConfirmDialog;

/**
 * The confirm button never posts directly. It first shows a confirmation dialog whose listener is
 * FirmwareUpgradeConfirmDialogListener.
 */
final class FirmwareUpgradeConfirmClickListener implements View.OnClickListener {

    final FirmwareNewVersionFragment fragment;

    FirmwareUpgradeConfirmClickListener(FirmwareNewVersionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        //弹出确认框
        ConfirmDialog confirmDlg = ConfirmDialog.create(fragment.getActivity(), 0);
        // The dialog listener gets this object, not the fragment, and reaches the fragment through
        // its fragment field.
        confirmDlg.listener = new FirmwareUpgradeConfirmDialogListener(this);
        confirmDlg.title = fragment.getString(R.string.upgrade_title);
        confirmDlg.content = fragment.getString(R.string.upgrade_hint);
        // The fields are set before show so the dialog opens with them.
        confirmDlg.show();
    }
}
