/*
 * Confirm-button handler for ChoiceDialog2: it reports acceptance, with the dialog's index and
 * enabled flag, to the listener, then dismisses the dialog.
 */
package com.alnotra.intellilamp.dialog;

import android.view.View;

public final class ChoiceDialog2AcceptClickListener implements View.OnClickListener {

    final ChoiceDialog2 outer;

    public ChoiceDialog2AcceptClickListener(ChoiceDialog2 outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        outer.listener.onResult(outer.index, true, outer.enabled);
        outer.dialog.dismiss();
    }
}
