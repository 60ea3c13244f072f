/*
 * Fits layouts under a translucent status bar by setting a placeholder view to the status bar's
 * height. From API 23 on, an extra offset view is sized too, the layout extends under the bar, and
 * the bar is asked to draw dark icons. The colour constants are shared ARGB values.
 */
package com.alnotra.intellilamp.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    public static final String className = StatusBarUtil.class.getName();

    public static final int WHITE = Color.parseColor("#FFFFFFFF");

    public static final int RED = Color.parseColor("#FFEF4968");

    public static final int GREEN = Color.parseColor("#FF00B38B");

    public static final int LIGHT_GRAY = Color.parseColor("#FFF5F5F5");

    public static void applyTranslucentStatusBar(Activity activity, View statusBar) {
        // A null placeholder, or an API level below 21, leaves the window unchanged.
        if (statusBar == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            params.height = DisplayUtils.getStatusBarHeight(activity);
            statusBar.setLayoutParams(params);
        } else {
            return;
        }
        // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears any system UI flags set earlier on the
        // decor view.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void applyTranslucentStatusBarOffset(Activity activity, View statusBarOffset, View statusBar) {
        applyTranslucentStatusBar(activity, statusBar);
        // This runs after applyTranslucentStatusBar, so these flags replace the ones it just
        // cleared. statusBarOffset must be non-null here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            ViewGroup.LayoutParams layoutParams = statusBarOffset.getLayoutParams();
            layoutParams.height = DisplayUtils.getStatusBarHeight(activity);
            statusBarOffset.setLayoutParams(layoutParams);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
