/*
 * Builds a Wi-Fi prompt that reports a yes/no choice to a ChoiceListener. create only stores the
 * context and two flags, while show builds a fresh non-cancelable dialog on each call and fills
 * its layout. showHint swaps in another message, and replaceMode turns the dialog into a
 * single-button prompt. Either button reports its choice and then dismisses the dialog.
 */
package com.alnotra.intellilamp.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnotra.intellilamp.R;

public final class WifiReplaceDialog {

    public interface ChoiceListener {
        void onChoose(boolean accept);
    }

    AlertDialog dialog;
    private Button cancelButton;
    private Button confirmButton;
    private Context context;
    /**
     * Must be assigned before a button is tapped, because the handlers call it with no null check.
     */
    public ChoiceListener listener;
    private boolean showHint;
    private boolean replaceMode;

    public static WifiReplaceDialog create(Context context, boolean showHint, boolean replaceMode) {
        final WifiReplaceDialog wifiReplaceDialog = new WifiReplaceDialog();
        wifiReplaceDialog.context = context;
        wifiReplaceDialog.showHint = showHint;
        wifiReplaceDialog.replaceMode = replaceMode;
        return wifiReplaceDialog;
    }

    public final void show() {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_wifi);
        cancelButton = (Button) window.findViewById(R.id.dialogCancel);
        confirmButton = (Button) window.findViewById(R.id.dialogConfirm);
        TextView contentTextView = (TextView) window.findViewById(R.id.dialogContent);
        TextView titleTextView = (TextView) window.findViewById(R.id.dialogTitle);
        ImageView imgView = (ImageView) window.findViewById(R.id.dialogImg);
        if (showHint) {
            contentTextView.setText(context.getString(R.string.alertdialog_wifi_subTitle3));
        }
        // Applied after showHint, so when both flags are set the replaceMode message wins. The
        // content becomes alertdialog_wifi_subTitle2, the title and confirm button disappear, and
        // the restyled cancel button is the only choice, reporting false.
        if (replaceMode) {
            imgView.setImageResource(R.drawable.wifi3_04);
            titleTextView.setVisibility(View.GONE);
            contentTextView.setText(context.getString(R.string.alertdialog_wifi_subTitle2));
            confirmButton.setVisibility(View.GONE);
            cancelButton.setBackgroundResource(R.drawable.button_switch);
            cancelButton.setText(context.getString(R.string.alertdialog_wifi_replace));
            cancelButton.setTextColor(context.getResources().getColor(R.color.white));
        }
        // In replace mode this is the only visible button, so onChoose(false) is the single result
        // the caller can get.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                listener.onChoose(false);
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                listener.onChoose(true);
                dialog.dismiss();
            }
        });
    }
}
