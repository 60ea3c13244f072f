package standin.push;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the push service: it gives each registering app a registration id of its own and
 * tells the app, as the push client would, with an {@code ACTION_REGISTRATION_ID} broadcast.
 */
public final class PushHub {

    private static final Map<String, String> ids = new HashMap<>();

    /** Registers the app (keeping the id it already has) and broadcasts the id to it. */
    public static synchronized void register(Context context) {
        String app = context.getPackageName();
        String id = ids.get(app);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            ids.put(app, id);
        }
        context.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).setPackage(app)
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, id));
    }

    /** The app's registration id, or null before it registered. */
    public static synchronized String registrationId(String app) {
        return ids.get(app);
    }
}
