/*
 * When run, hides a CustomToast on the reflection path by sending message 302 to its handler, just
 * as the constructor's hideRunnable does.
 */
package com.alnotra.intellilamp.ui.floatview;

import android.os.Message;

final class DismissRunnable implements Runnable
{
    final CustomToast customToast;


    DismissRunnable(CustomToast customToast) {
        this.customToast = customToast;
    }

    public void run() {
        Message message = customToast.handler.obtainMessage();
        message.what = 302;
        message.sendToTarget();
    }
}
