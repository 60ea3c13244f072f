package com.alnotra.intellilamp.dialog;

import android.view.View;

public final class FamilyNameDialog$2 implements View.OnClickListener {

    final FamilyNameDialog familyNameDialog;

    public FamilyNameDialog$2(FamilyNameDialog familyNameDialog) {
        this.familyNameDialog = familyNameDialog;
    }

    @Override
    public final void onClick(View v) {

        if(familyNameDialog.listener != null) {
            // Cancel reports an empty name with confirm false, then closes.
            familyNameDialog.listener.onResult(familyNameDialog.index, "", false);
        }

        familyNameDialog.close();
    }
}
