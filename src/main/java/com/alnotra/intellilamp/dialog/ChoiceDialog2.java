/*
 * Shows a two-button dialog asking whether to stop sharing the lamp with a family member. It
 * reports the answer to a ResultListener together with the index given at construction. init shows
 * the dialog and wires its buttons to two separate listener classes, which read this object's
 * fields at click time.
 */
package com.alnotra.intellilamp.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alnotra.intellilamp.R;

import com.zhy.android.percent.support.PercentRelativeLayout;

public final class ChoiceDialog2 {

    public Context context;
    public AlertDialog dialog;
    /**
     * Echoed back to the listener so the caller can tell which item the answer belongs to.
     */
    int index;
    public ResultListener listener;

    public interface ResultListener {
        /**
         * accept is true for the confirm button; clear receives the enabled field, which the
         * constructor sets to true.
         */
        void onResult(int index, boolean accept, boolean clear);
    }

    public PercentRelativeLayout layout;
    public Button leftButton;
    public Button rightButton;
    boolean enabled;

    public ChoiceDialog2(int index) {
        this.index = index;
        enabled = true;
    }

    /**
     * Must be set before either button is pressed, because the click handlers call listener
     * without a null check.
     */
    public final void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Builds and shows the dialog on the confirm layout: the left button rejects, the right one
     * accepts; either reports to the listener and dismisses.
     */
    public final void init(Activity activity) {
        context = activity;
        dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_confirm);
        ((TextView) window.findViewById(R.id.dialogTitle)).setText("温馨提示");
        ((TextView) window.findViewById(R.id.dialogContent)).setText("确定不再与该家人共享台灯吗？");
        leftButton = (Button) window.findViewById(R.id.dialogCancel);
        rightButton = (Button) window.findViewById(R.id.dialogConfirm);
        leftButton.setOnClickListener(new ChoiceDialog2RejectClickListener(this));
        rightButton.setOnClickListener(new ChoiceDialog2AcceptClickListener(this));
    }
}
