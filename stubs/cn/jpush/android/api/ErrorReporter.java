package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the push SDK's crash and error report store, kept in the app's preferences. */
public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();
    public boolean enabled;
    public Context context;

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("push_errors", Context.MODE_PRIVATE);
    }

    /** The stored errors with this one added. */
    public JSONArray buildReport(Context context, Throwable error, String details) {
        JSONArray errors = new JSONArray();
        try {
            errors = new JSONArray(prefs(context).getString("errors", "[]"));
            errors.put(new JSONObject().put("time", System.currentTimeMillis()).put("details", details)
                    .put("stack", Log.getStackTraceString(error)));
        } catch (JSONException e) {
            Log.w("ErrorReporter", e);
        }
        return errors;
    }

    public static void clearPending(Context context) {
        prefs(context).edit().remove("errors").apply();
    }

    public static void saveReport(Context context, JSONArray errors) {
        prefs(context).edit().putString("errors", errors.toString()).apply();
    }

    /** The stored errors as a report, or null when there are none. */
    public JSONObject getReport(Context context) {
        try {
            JSONArray errors = new JSONArray(prefs(context).getString("errors", "[]"));
            return errors.length() == 0 ? null : new JSONObject().put("errors", errors);
        } catch (JSONException e) {
            return null;
        }
    }

    public static void clearReport(Context context) {
        clearPending(context);
    }
}
