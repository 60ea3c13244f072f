/*
 * Tracks started activities in one static list so they can be finished together or one at a time;
 * every method is static, so getInstance is not needed to use it.
 */
package com.alnotra.intellilamp.common;

import android.app.Activity;
import android.util.Log;

import java.util.LinkedList;

public final class AppManager {

    private static AppManager instance;

    /**
     * Null until the first addActivity, which is why the other methods check it.
     */
    private static LinkedList<Activity> activityStack;

    private final String TAG = "appManager";

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public static void addActivity(Activity activity) {

        if (activityStack == null) {
            activityStack = new LinkedList<>();
        }
        activityStack.add(activity);
    }

    public static void finishAllActivities() {

        if(activityStack == null)
            return;
        int cnt = activityStack.size();
        for (int i = 0; i < cnt; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        Log.e("appManager", "activityStack finished");
        activityStack.clear();
        return;
    }

    public static void finishActivity(Activity activity) {

        if (activity != null) {
            if (activityStack != null) {
                // remove drops only the first matching entry, so an activity added twice stays
                // listed once.
                activityStack.remove(activity);
            }
            activity.finish();
        }
    }
}
