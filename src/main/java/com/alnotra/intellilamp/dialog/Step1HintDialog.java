/*
 * Shows a hint dialog for the first step as soon as it is constructed. Back presses and outside
 * touches are disabled, so tapping the cancel image is the only way to close it.
 */
package com.alnotra.intellilamp.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.alnotra.intellilamp.R;

public final class Step1HintDialog {
    public Step1HintDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // Content is set after show, so the AlertDialog's own layout, installed when it first
        // shows, does not replace it.
        window.setContentView(R.layout.dialog_step1_hint);
        cancelView = (ImageView) window.findViewById(R.id.wifistep1_hint_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    AlertDialog dialog;
    private Context context;
    private ImageView cancelView;
}
