/*
 * Cancel-button handler for ChoiceDialog2: it reports rejection, with the dialog's index and
 * enabled flag, to the listener, then dismisses the dialog.
 */
package com.alnotra.intellilamp.dialog;

import android.view.View;

public final class ChoiceDialog2RejectClickListener implements View.OnClickListener {

    final ChoiceDialog2 outer;

    public ChoiceDialog2RejectClickListener(ChoiceDialog2 outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        outer.listener.onResult(outer.index, false, outer.enabled);
        outer.dialog.dismiss();
    }
}
