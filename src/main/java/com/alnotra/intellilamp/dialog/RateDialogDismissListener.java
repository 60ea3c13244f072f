/*
 * Dismisses the AlertDialog it was built with when its view is clicked; nothing else happens on
 * the click.
 */
package com.alnotra.intellilamp.dialog;

import android.app.AlertDialog;
import android.view.View;

public final class RateDialogDismissListener implements View.OnClickListener {

    final DialogHolder holder;
    final AlertDialog dialog;

    public RateDialogDismissListener(DialogHolder holder, AlertDialog dialog) {

        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
