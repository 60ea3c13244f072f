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
     * x and y are passed to OpenListener.onOpen as its type and family arguments.
     */
    public ChoiceDialog(int x, int y, String text) {
        this.x = x;
        this.y = y;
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

    int x, y;
    public String text;

    public interface OpenListener {
        /**
         * power is true from the first button handler and false from the second.
         */
        void onOpen(Activity activity, LoadingView loadingView, int type, int family, boolean power);
    }

    public interface CloseListener {
        void onClose();
    }
}
