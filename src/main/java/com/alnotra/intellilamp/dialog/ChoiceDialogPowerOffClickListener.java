/*
 * Handles the power-off choice: on click it makes a LoadingView over the container, then passes it
 * to the open callback with the dialog's type and family and power false. It then notifies the
 * close listener and dismisses.
 */
package com.alnotra.intellilamp.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alnotra.intellilamp.ui.floatview.LoadingView;

public final class ChoiceDialogPowerOffClickListener implements View.OnClickListener {

    final ChoiceDialog choiceDialog;
    final ViewGroup container;
    final Activity activity;

    public ChoiceDialogPowerOffClickListener(ChoiceDialog choiceDialog, Activity activity, ViewGroup container) {
        this.choiceDialog = choiceDialog;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onClick(View v) {

        LoadingView loadingView = new LoadingView(activity, container);

        // callback has no null check, unlike listener, so it must be set before this click or the
        // click throws.
        choiceDialog.callback.onOpen(activity, loadingView, choiceDialog.type, choiceDialog.family, false);

        if(choiceDialog.listener != null) {
            choiceDialog.listener.onClose();
        }

        choiceDialog.dialog.dismiss();
    }
}
