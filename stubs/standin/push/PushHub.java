package standin.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.PushCore;
import cn.jpush.android.data.MessageData;
import cn.jpush.android.device.PushDeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the push service: it gives each registering app a registration id of its own and
 * tells the app, as the push client would, with an {@code ACTION_REGISTRATION_ID} broadcast. The
 * cloud stand-in pushes custom messages to an account; they reach the apps on this phone as
 * {@code ACTION_MESSAGE_RECEIVED} broadcasts while that account is the one signed in here, and are
 * held until it is.
 */
public final class PushHub {

    private static final Map<String, String> ids = new HashMap<>();
    private static final Map<String, Context> apps = new HashMap<>();
    private static final Map<String, List<MessageData>> held = new HashMap<>();
    private static String signedIn;

    /** Registers the app (keeping the id it already has) and broadcasts the id to it. */
    public static synchronized void register(Context context) {
        String app = context.getPackageName();
        String id = ids.get(app);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            ids.put(app, id);
        }
        apps.put(app, context.getApplicationContext());
        PushCore.refreshRegistration(context);
    }

    /** The app's registration id, or null before it registered. */
    public static synchronized String registrationId(String app) {
        return ids.get(app);
    }

    /** A custom message (with extras, a JSON object) from the cloud to the account with this phone number. */
    public static synchronized void push(String account, String message, String extras) {
        MessageData data = new MessageData();
        data.content = message;
        data.extras = extras;
        if (!held.containsKey(account)) {
            held.put(account, new ArrayList<MessageData>());
        }
        held.get(account).add(data);
        if (account.equals(signedIn)) {
            signedIn(account);
        }
    }

    /** The cloud saw this account use the phone: it is the one signed in here, and its held messages are delivered. */
    public static synchronized void signedIn(String account) {
        signedIn = account;
        List<MessageData> messages = held.remove(account);
        for (final MessageData data : messages == null ? new ArrayList<MessageData>() : messages) {
            for (final Context context : apps.values()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        PushDeviceUtils.sendMessageBroadcast(context, data);
                    }
                });
            }
        }
    }

    /** Forgets the signed-in account and the held messages (a fresh cloud). */
    public static synchronized void reset() {
        signedIn = null;
        held.clear();
    }
}
