/*
 * Holds a context and a JSON array so that JsonStore.sendReports runs on whatever thread executes
 * this Runnable.
 */
package cn.jpush.android.device;

import android.content.Context;

import org.json.JSONArray;

final class ReportRunnable implements Runnable {
    Context context;
    JSONArray reports;

    public ReportRunnable(Context ctx, JSONArray data) {
        context = ctx;
        reports = data;
    }

    @Override
    public final void run() {
        JsonStore.sendReports(context, reports);
    }
}
