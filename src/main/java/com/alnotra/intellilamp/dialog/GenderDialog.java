/*
 * Shows a cancellable two-button picker from dialog_gender: boy reports true and girl reports
 * false to listener, then the dialog is dismissed. Back or an outside tap closes it without any
 * report.
 */
package com.alnotra.intellilamp.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.alnotra.intellilamp.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public final class GenderDialog {

    private Context context;
    private Button boyButton, girlButton;
    private PercentLinearLayout genderLayout;

    AlertDialog dialog;

    public final void show(Context context) {

        this.context = context;

        dialog = new AlertDialog.Builder(context).create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Shown first so the window exists and AlertDialog's content is in place before the layout
        // replaces it.
        dialog.show();
        Window window = dialog.getWindow();

        window.setContentView(R.layout.dialog_gender);

        boyButton = (Button) window.findViewById(R.id.dialog_gender_boy);
        girlButton = (Button) window.findViewById(R.id.dialog_gender_girl);

        genderLayout = (PercentLinearLayout) window.findViewById(R.id.dialog_gender);

        boyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // listener has no null check, so it must be set before the user taps; the same
                // holds for girlButton.
                listener.onResult(true);
                dialog.dismiss();
            }
        });

        girlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.onResult(false);
                dialog.dismiss();
            }
        });
    }

    public Listener listener;

    public interface Listener {
        void onResult(boolean isBoy);
    }
}
