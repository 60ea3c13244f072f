package cn.jpush.android.command;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.jpush.android.data.MessageData;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the push SDK's message factory. A payload is a JSON object (title, content, extras,
 * type, notification) or else plain text, taken as the content of a custom message.
 */
public final class MessageFactory {
    public static MessageData createMessage(Context context, String payload, String category, String action,
            String msgId) {
        MessageData data = new MessageData();
        data.messageId = msgId;
        try {
            JSONObject json = new JSONObject(payload);
            data.title = json.optString("title");
            data.content = json.optString("content");
            data.extras = json.optString("extras");
            data.messageType = json.optInt("type");
            data.isNotification = json.optBoolean("notification");
        } catch (JSONException e) {
            data.content = payload;
        }
        return data;
    }

    /** Keeps the message for later delivery. */
    public static void saveMessage(Context context, MessageData data) {
        context.getSharedPreferences("push_messages", Context.MODE_PRIVATE).edit()
                .putString(data.messageId, data.content).apply();
    }

    /** Whether the package is installed at versionCode or later. */
    public static boolean isInstalled(String packageName, int versionCode, Context context) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
