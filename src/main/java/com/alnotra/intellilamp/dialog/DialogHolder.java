/*
 * Wraps a Context in a public field so dialog helpers such as RateDialogDismissListener can carry
 * it.
 */
package com.alnotra.intellilamp.dialog;

import android.content.Context;

public final class DialogHolder {

    public DialogHolder(Context context) {
        this.context = context;
    }

    public Context context;
}
