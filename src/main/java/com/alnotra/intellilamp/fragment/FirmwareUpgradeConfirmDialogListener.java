/*
 * Acts on the user's answer to the upgrade dialog.
 */
package com.alnotra.intellilamp.fragment;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.dialog.ConfirmDialog;

final class FirmwareUpgradeConfirmDialogListener implements ConfirmDialog.Listener {

    final FirmwareUpgradeConfirmClickListener parent;

    FirmwareUpgradeConfirmDialogListener(FirmwareUpgradeConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(boolean confirmed) {
        // A cancel does nothing. On confirm the button is disabled before the request is sent, so
        // a second tap cannot post again while it runs; the callback decides when to enable it
        // again.
        if(confirmed) {
            //发送确认升级信息
            parent.fragment.confirm.setClickable(false);  //禁止点击
            parent.fragment.confirm.setBackground(parent.fragment.getResources().getDrawable(R.drawable.button_switch_unclickable));
            FirmwareNewVersionFragment.postUpgradeRequest(parent.fragment);
        }
    }
}
