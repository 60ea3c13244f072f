package com.alnotra.intellilamp.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp to px conversion and the screen heights the footbars, the loading view and the dashboard
 * lay themselves out with.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel before truncation. 3 dp at density 1.5 is 4.5 +
        // 0.5, which gives 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * This is the same as dp2px.
     */
    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * This is the same as dp2px, for whole dp values.
     */
    public static int dip2px(Context context, int dip) {
        return dp2px(context, dip);
    }

    /** Height the app can use: the real height less the navigation bar. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDisplayHeight(Context context) {
        return getScreenHeight(context);
    }

    /** Whole physical height, navigation bar included. */
    public static int getRealScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getRealHeight(Context context) {
        return getRealScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the platform has no such dimen, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
