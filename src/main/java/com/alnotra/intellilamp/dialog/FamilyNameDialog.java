package com.alnotra.intellilamp.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnotra.intellilamp.R;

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

        // hide the soft keyboard before dismissing
        inputMethodManager.hideSoftInputFromWindow(nameInput.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        dialog.dismiss();
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Builds and shows the name dialog on the input layout. It cannot be cancelled by Back or an
     * outside tap, so the listener always hears of the result.
     */
    public final void init(Activity activity) {
        this.activity = activity;
        dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        // An AlertDialog without an edit text of its own blocks the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_input);
        ((TextView) window.findViewById(R.id.dialogTitle)).setText("修改家人称呼");
        nameInput = (EditText) window.findViewById(R.id.dialogEditText);
        confirmButton = (Button) window.findViewById(R.id.dialogConfirm);
        cancelButton = (Button) window.findViewById(R.id.dialogCancel);
        confirmButton.setOnClickListener(new FamilyNameConfirmClickListener(this, activity));
        cancelButton.setOnClickListener(new FamilyNameCancelClickListener(this));
    }

    public Listener listener;

    public interface Listener {
        void onResult(int index, String str, boolean confirm);
    }
}
