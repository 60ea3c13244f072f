/*
 * Checks the typed family name before accepting it: the trimmed text must be 1 to 7 characters
 * long, or a toast explains the problem and the dialog stays open. A valid name is passed trimmed,
 * with the index and confirm true, to the listener, then the dialog closes.
 */
package com.alnotra.intellilamp.dialog;

import android.app.Activity;
import android.view.View;

import com.alnotra.intellilamp.ui.floatview.CustomToast;

public final class FamilyNameConfirmClickListener implements View.OnClickListener {

    final FamilyNameDialog familyNameDialog;
    final Activity activity;

    public FamilyNameConfirmClickListener(FamilyNameDialog familyNameDialog, Activity activity) {
        this.familyNameDialog = familyNameDialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Length is counted after trim, so "  ab  " counts 2 and passes, while input of only
        // spaces trims to 0 and gets the empty-name toast below.
        if(familyNameDialog.nameInput.getText().toString().trim().length() > 7) {

            CustomToast.makeText(activity,"家人名字不能多于7位")
                    .show();

            return;
        }

        if(familyNameDialog.nameInput.getText().toString().trim().length() == 0) {

            CustomToast.makeText(activity,"家人名字不能为空")
                    .show();

            return;
        }

        if(familyNameDialog.listener != null) {
            familyNameDialog.listener.onResult(familyNameDialog.index, familyNameDialog.nameInput.getText().toString().trim(), true);
        }

        familyNameDialog.close();
    }
}
