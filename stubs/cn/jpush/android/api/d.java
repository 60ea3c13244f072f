package cn.jpush.android.api;

import android.content.Context;

import standin.push.PushHub;

/** Stand-in for the push client's entry point: {@code a} registers the app, {@code b} gives its id. */
public class d {

    public static void a(Context context) {
        PushHub.register(context);
    }

    public static String b(Context context) {
        return PushHub.registrationId(context.getPackageName());
    }
}
