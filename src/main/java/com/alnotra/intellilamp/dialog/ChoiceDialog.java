/*
 * Holds the state that a choice dialog's click listeners share: the shown AlertDialog, its views,
 * an open callback, an optional close listener, and the type, family and text values. The
 * listeners read these public fields at click time, so dialog must be set before any button is
 * tapped.
 */
package com.alnotra.intellilamp.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnotra.intellilamp.ui.floatview.LoadingView;
import com.zhy.android.percent.support.PercentRelativeLayout;

public final class ChoiceDialog {

    public ChoiceDialog() {};

    /**
     * type and family are passed on to OpenListener.onOpen.
     */
    public ChoiceDialog(int type, int family, String text) {
        this.type = type;
        this.family = family;
        this.text = text;
    }

    public AlertDialog dialog;
    public PercentRelativeLayout layout;

    public OpenListener callback;
    public CloseListener listener;

    public Activity activity;
    public TextView titleView;
    public Button firstButton, secondButton;
    public ImageView icon;

    int type, family;
    public String text;

    public interface OpenListener {
        void onOpen(Activity activity, LoadingView loadingView, int type, int family, boolean power);
    }

    public interface CloseListener {
        void onClose();
    }
}
