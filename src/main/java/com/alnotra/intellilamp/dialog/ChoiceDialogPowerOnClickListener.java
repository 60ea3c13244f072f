/*
 * Handles the power-on choice the same way as the power-off listener, but passes power true to the
 * open callback.
 */
package com.alnotra.intellilamp.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alnotra.intellilamp.ui.floatview.LoadingView;

public final class ChoiceDialogPowerOnClickListener implements View.OnClickListener {

    final ChoiceDialog choiceDialog;
    final ViewGroup container;
    final Activity activity;

    public ChoiceDialogPowerOnClickListener(ChoiceDialog choiceDialog, Activity activity, ViewGroup container) {
        this.choiceDialog = choiceDialog;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onClick(View v) {

        LoadingView loadingView = new LoadingView(activity, container);

        // The callback runs before the dismiss, so it gets the loading view while the dialog is
        // still showing.
        choiceDialog.callback.onOpen(activity, loadingView, choiceDialog.type, choiceDialog.family, true);

        if(choiceDialog.listener != null) {
            choiceDialog.listener.onClose();
        }

        choiceDialog.dialog.dismiss();
    }
}
