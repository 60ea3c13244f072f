/*
 * Opens an input-type ConfirmDialog over an activity, checks that its window lets the soft
 * keyboard reach the edit field, types text and confirms it.
 */
package com.alnotra.intellilamp.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    /** The input dialog (type 1) lets the keyboard in and keeps the typed text on confirm. */
    @Test
    public void inputDialogTakesTheKeyboardAndKeepsTheTypedText() {
        // AboutActivity only serves as a host window for the dialog.
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ConfirmDialog input = ConfirmDialog.create(activity, 1);
        input.show();
        Window window = input.dialog.getWindow();
        // A set FLAG_ALT_FOCUSABLE_IM bit would change how the window works with the input method,
        // so masking with it must give 0.
        assertEquals(0, window.getAttributes().flags & WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ((EditText) window.findViewById(R.id.dialogEditText)).setText("书房");
        window.findViewById(R.id.dialogConfirm).performClick();
        assertEquals("书房", input.getText());
    }
}
