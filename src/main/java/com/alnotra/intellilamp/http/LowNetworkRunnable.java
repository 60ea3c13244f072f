/*
 * Shows the low-network toast for its activity; HttpUtils posts it through runOnUiThread after a
 * timeout while the app is in the foreground.
 */
package com.alnotra.intellilamp.http;

import android.app.Activity;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.ui.floatview.CustomToast;

final class LowNetworkRunnable implements Runnable {
    final Activity activity;

    LowNetworkRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CustomToast.makeText(activity, activity.getString(R.string.lowNetwork)).show();
    }
}
