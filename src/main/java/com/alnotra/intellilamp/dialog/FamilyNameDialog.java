package com.alnotra.intellilamp.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public final class FamilyNameDialog {

    public AlertDialog dialog;

    public EditText nameInput;

    public ImageView icon;

    public Button confirmButton, cancelButton;

    public Activity activity;

    int index;

    public FamilyNameDialog(int index) {
        this.index = index;
    }

    /**
     * activity and dialog must be set before close(), or this throws.
     */
    public final void close() {

        InputMethodManager inputMethodManager =
                (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // toggle the soft keyboard away before dismissing
        inputMethodManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);

        dialog.dismiss();
    }

    public Listener listener;

    public interface Listener {
        void onResult(int index, String str, boolean confirm);
    }
}
