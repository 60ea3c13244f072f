/*
 * Closes a ChoiceDialog on click: the optional close listener runs first, then the dialog is
 * dismissed, so dialog must be set beforehand.
 */
package com.alnotra.intellilamp.dialog;

import android.view.View;

public final class ChoiceDialogCloseClickListener implements View.OnClickListener {

    final ChoiceDialog choiceDialog;

    public ChoiceDialogCloseClickListener(ChoiceDialog choiceDialog) {
        this.choiceDialog = choiceDialog;
    }

    @Override
    public final void onClick(View v) {

        if(choiceDialog.listener != null) {
            choiceDialog.listener.onClose();
        }

        choiceDialog.dialog.dismiss();
    }
}
