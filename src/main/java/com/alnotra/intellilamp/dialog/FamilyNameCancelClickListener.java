/*
 * On cancel, reports the dialog's index with an empty name and confirm false to the listener, if
 * one is set, then closes the dialog, which also hides the keyboard.
 */
package com.alnotra.intellilamp.dialog;

import android.view.View;

public final class FamilyNameCancelClickListener implements View.OnClickListener {

    final FamilyNameDialog familyNameDialog;

    public FamilyNameCancelClickListener(FamilyNameDialog familyNameDialog) {
        this.familyNameDialog = familyNameDialog;
    }

    @Override
    public final void onClick(View v) {

        if(familyNameDialog.listener != null) {
            familyNameDialog.listener.onResult(familyNameDialog.index, "", false);
        }

        familyNameDialog.close();
    }
}
