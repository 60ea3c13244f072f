package com.alnotra.intellilamp.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;

import com.zhy.android.percent.support.PercentRelativeLayout;

public final class ChoiceDialog2 {

    public Context context;
    public AlertDialog dialog;
    int index;
    public ResultListener listener;

    public interface ResultListener {
        void onResult(int index, boolean accept, boolean clear);
    }

    public PercentRelativeLayout layout;
    public Button leftButton;
    public Button rightButton;
    boolean enabled;

    /**
     * The index is passed back unchanged in every result; enabled starts true and is reported as
     * the clear flag.
     */
    public ChoiceDialog2(int index) {
        this.index = index;
        enabled = true;
    }
}
