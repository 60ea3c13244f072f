/*
 * Constructing this builds, shows and fills a non-cancelable dialog from dialog_step2_2_hint. Back
 * presses and outside touches are ignored, so it closes only when its cancel image is tapped.
 */
package com.alnotra.intellilamp.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.alnotra.intellilamp.R;

public final class Step2TwoHintDialog {
    public Step2TwoHintDialog(Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_step2_2_hint);
        // The cancel image id is wifistep2_hint_cancel, the same id the other step-two hint layout
        // uses.
        ImageView cancelView = (ImageView) window.findViewById(R.id.wifistep2_hint_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
