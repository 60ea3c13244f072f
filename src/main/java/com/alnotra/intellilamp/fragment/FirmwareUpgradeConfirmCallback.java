/*
 * Handles the server's reply to an upgrade confirmation, reporting the status to the user and
 * making the confirm button usable again where the code allows a retry.
 */
package com.alnotra.intellilamp.fragment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.ui.floatview.CustomToast;

import java.io.IOException;

final class FirmwareUpgradeConfirmCallback extends ResponseCallback {

    final FirmwareNewVersionFragment fragment;

    FirmwareUpgradeConfirmCallback(FirmwareNewVersionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONObject object = JSON.parseObject(response);
            Log.d("postUpgradeRequest", object.toString());
            // Status 0 shows an upgrading toast and 1 a failure toast. These and -1 or -2 leave
            // the button disabled, as the dialog listener set it, while any other status enables
            // it again. A reply without a status, or one that is not JSON, lands in the catch and
            // is only printed.
            switch(object.getInteger("status").intValue()) {
                case -2:
                case -1:
                    break;
                case 0:
                    CustomToast.makeText(this.fragment.getActivity(), "正在升级固件").show();
                    break;
                case 1:
                    CustomToast.makeText(this.fragment.getActivity(), "确认升级失败").show();
                    break;
                default:
                    this.fragment.confirm.setClickable(true);
                    this.fragment.confirm.setBackground(this.fragment.getResources().getDrawable(R.drawable.button_switch));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onError(IOException e) {
        Log.w("postUpgradeRequest", "Error");
        Log.getStackTraceString(e);
        // The view is unbound once the user has left the page, and then there is no button.
        if (this.fragment.confirm == null) {
            return;
        }
        // After a network error the button is enabled and given its normal background so the user
        // can try again.
        this.fragment.confirm.setClickable(true);
        this.fragment.confirm.setBackground(this.fragment.getResources().getDrawable(R.drawable.button_switch));
    }
}
