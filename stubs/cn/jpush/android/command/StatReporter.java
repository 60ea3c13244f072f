package cn.jpush.android.command;

import android.content.Context;

import cn.jpush.android.device.AppInfo;
import cn.jpush.android.device.JsonStore;
import cn.jpush.android.device.PackageInspector;
import cn.jpush.android.device.ReportManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the push SDK's reports: events and installed apps go to the report store (JsonStore). */
public final class StatReporter {
    public static void reportCachedData(Context context) {
        ReportManager.flushReports(context);
    }

    public static void reportInstalledPackages(Context context) {
        JSONArray apps = new JSONArray();
        try {
            for (AppInfo app : PackageInspector.getInstalledApps(context)) {
                apps.put(new JSONObject().put("name", app.label).put("pkg", app.packageName)
                        .put("ver", app.versionName).put("code", app.versionCode));
            }
            JsonStore.report(context, new JSONObject().put("type", "apps").put("apps", apps));
        } catch (JSONException ignored) {
        }
    }

    /** The location scan is an engine of the vendor's; the stand-in scans nothing. */
    public static void scanLocation(Context context, Object config, Object policy, Object option) {
    }

    public static void reportEvent(String msgId, int code, Context context) {
        reportEvent(msgId, code, null, context);
    }

    public static void reportEvent(String msgId, int code, String json, Context context) {
        try {
            JsonStore.report(context, new JSONObject().put("type", "event").put("msg_id", msgId).put("code", code)
                    .putOpt("data", json));
        } catch (JSONException ignored) {
        }
    }
}
