/*
 * Handles messages and control commands arriving on the push connection. dispatchMessage
 * acknowledges each message through PushProtocol, splits its body into a category line, an action
 * line and a payload, and then branches on the message type. Types 0 and 2 become app broadcasts
 * or displayed messages, while other types trigger statistics reports, alarm rescheduling,
 * acknowledgement forwarding or protocol handling. handleControlMessage acknowledges a control
 * response and reads a JSON payload that can report cached data or switch push on or off. Both
 * paths use the shared static string table and post follow-up work to the caller's Handler, and
 * recentMessages keeps recent message keys across calls to suppress repeats.
 */
package cn.jpush.android.command;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.DebugFlags;
import cn.jpush.android.PushCore;
import cn.jpush.android.api.ApiConstants;
import cn.jpush.android.data.MessageData;
import cn.jpush.android.data.MessageKey;
import cn.jpush.android.device.LogUtil;
import cn.jpush.android.device.PushDeviceUtils;
import cn.jpush.android.device.ProtocolHelper;
import cn.jpush.android.device.StringUtils;
import cn.jpush.android.device.TimedEvent;
import cn.jpush.android.service.PushProtocol;
import cn.jpush.android.service.ServiceChecker;
import cn.jpush.proto.common.packets.AckMessage;
import cn.jpush.proto.common.packets.CtrlResponse;
import cn.jpush.net.protocol.message.Job;
import cn.jpush.proto.common.packets.MsgResponse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the queue of recent message keys is shared by every caller in the
 * process.
 */
public final class CommandHandler {
    /**
     * Holds the literals built in the static initializer; the methods below refer to them only by
     * index, so the order of the array entries must not change.
     */
    private static final String[] strings;
    /**
     * dispatchMessage keeps this at 200 keys or fewer and removes the oldest first; the concurrent
     * queue lets handlers on different threads use it without a lock.
     */
    private static Queue<MessageKey> recentMessages;
    private static JsonParser jsonParser;

    static {
        // Encoded literals, decoded below with a five-step rolling XOR key
        String[] encoded = {
            /*  0 */ "",
            /*  1 */ "",
            /*  2 */ "",
            /*  3 */ "",
            /*  4 */ "",
            /*  5 */ "",
            /*  6 */ "",
            /*  7 */ "",
            /*  8 */ "",
            /*  9 */ "",
            /* 10 */ "",
            /* 11 */ "",
            /* 12 */ "",
            /* 13 */ "",
            /* 14 */ "",
            /* 15 */ "",
            /* 16 */ "",
            /* 17 */ "",
            /* 18 */ "",
            /* 19 */ "",
            /* 20 */ "",
            /* 21 */ "",
            /* 22 */ "",
            /* 23 */ "",
            /* 24 */ "",
            /* 25 */ "",
            /* 26 */ "",
            /* 27 */ "",
            /* 28 */ "",
            /* 29 */ "",
            /* 30 */ "",
            /* 31 */ "",
            /* 32 */ "",
            /* 33 */ "",
            /* 34 */ "",
            /* 35 */ "",
            /* 36 */ "",
            /* 37 */ "",
            /* 38 */ "",
            /* 39 */ "",
            /* 40 */ "",
            /* 41 */ "",
            /* 42 */ ""
        };
        // Each character is XORed with a key picked by its position modulo 5, so the key pattern
        // repeats every five characters; intern() makes equal results share one instance.
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                case 0:
                    key = 35;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 116;
                    break;
                default:
                    key = 33;
                    break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
        recentMessages = new ConcurrentLinkedQueue<MessageKey>();
        jsonParser = new JsonParser();
    }

    /**
     * Returns the long stored under the key at strings[0] when the JSON text is an object holding
     * a primitive there. A non-object value, a missing or non-primitive field and a
     * JsonParseException all give 0, so callers cannot tell a real 0 from a failure.
     */
    private static long parseIdFromJson(String jsonString) {
        try {
            JsonElement parsed = JsonParser.parseString(jsonString);
            if (!(parsed instanceof JsonObject)) {
                LogUtil.endSession();
                return 0L;
            }
            JsonElement idElement = parsed.getAsJsonObject().get(strings[0]);
            if (idElement == null || !(idElement instanceof JsonPrimitive)) {
                LogUtil.endSession();
                return 0L;
            }
            return idElement.getAsLong();
        } catch (JsonParseException e) {
            LogUtil.endSession();
            return 0L;
        }
    }

    /**
     * Stops the push connection, arms a new alarm delayMs from now through PushCore, and posts
     * message 1002 to the handler. dispatchMessage passes 0 for type 5, while handleControlMessage
     * passes a value read from the control payload.
     */
    private static void rescheduleAlarm(Context context, Handler handler, long delayMs) {
        new StringBuilder(strings[1]).append(delayMs);
        LogUtil.reset();
        PushCore.stopPush();
        PushCore.setAlarm(context, delayMs);
        Message.obtain(handler, 1002).sendToTarget();
    }

    public static void dispatchMessage(Context ctx, Handler handler, long connection, Job job) {
        MsgResponse msg = (MsgResponse) job;
        int version = msg.type;
        long responseId = msg.msgId;
        long ack = msg.getHeader().id;

        // The acknowledgement goes out before the body is parsed, so a message is acknowledged
        // even when its body is malformed and the method returns early below; only a result of 0
        // is logged as sent.
        if (PushProtocol.MsgResponse(connection, 0, PushCore.getAppKey(), (byte) version, responseId, ack,
                PushCore.getDeviceId()) == 0) {
            new StringBuilder(strings[12]).append(responseId);
        }

        LogUtil.release();

        long msgId = msg.msgId;
        int msgType = msg.type;
        String body = msg.body;

        new StringBuilder(strings[31]).append(msgType).append(strings[28]).append(msgId);
        LogUtil.release();

        new StringBuilder(strings[18]).append(body);
        LogUtil.reset();

        // The body holds two header lines followed by the payload
        LineNumberReader reader = new LineNumberReader(new StringReader(body));
        String category;
        String action;
        String payload;

        try {
            // A null from either readLine means the body had fewer than two lines, and the message
            // is dropped without further handling.
            category = reader.readLine();
            if (category == null) {
                LogUtil.endSession();
                return;
            }
            action = reader.readLine();
            if (action == null) {
                LogUtil.endSession();
                return;
            }
            // The +2 counts one newline after each header line. For category "a" and action "b"
            // the header is 4 characters, so a body "a\nb\nxy" of length 6 passes 6 > 5 and yields
            // payload "xy"; a body of length 5 or less leaves the payload empty.
            int headerLength = category.length() + action.length() + 2;
            if (body.length() > headerLength + 1) {
                payload = body.substring(headerLength);
            } else {
                LogUtil.release();
                payload = "";
            }
        } catch (IOException e) {
            LogUtil.trim();
            return;
        }

        new StringBuilder(strings[41]).append(category).append(strings[38]).append(action).append(strings[23]).append(payload);
        LogUtil.reset();

        // Types 0 and 2 carry user messages and the rest are commands; types 3 and 6 here, and 21
        // and 22 below, are accepted and ignored.
        switch (msgType) {
        case 0:
        case 2:
            try {
                new StringBuilder(strings[40]).append(msgId);
                LogUtil.release();

                // When this check is true the message is not processed further, and the
                // acknowledgement above has already been sent.
                if (ServiceChecker.isServiceRunning(ctx)) {
                    LogUtil.checkpoint();
                    return;
                }

                // The timer is read only by the debug block at the end of this case.
                TimedEvent timer = new TimedEvent(strings[17], strings[26]);

                if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(action)) {
                    if (!TextUtils.isEmpty(payload)) {
                        new StringBuilder(strings[32]).append(msgId);
                        LogUtil.release();

                        // createMessage may return null, in which case nothing is sent and only
                        // the timing block runs.
                        MessageData msgData = MessageFactory.createMessage(ctx, payload, category, action, String.valueOf(msgId));
                        if (msgData != null) {
                            // Drop duplicates among the most recent 200 messages
                            MessageKey key = new MessageKey(msgData, msgData);
                            if (!recentMessages.contains(key)) {
                                // Eviction happens before the offer, so the queue never exceeds
                                // 200: with 200 keys stored, the oldest is polled and the new key
                                // brings it back to 200.
                                if (recentMessages.size() >= 200) {
                                    recentMessages.poll();
                                }
                                recentMessages.offer(key);

                                // Bit 1: ordered broadcast to the app, bit 2: hand over for display
                                int mode;
                                // The mode is chosen in order. An action equal to strings[29]
                                // saves the message and gets mode 0, so neither branch below runs;
                                // otherwise a notification of messageType 4 gets 3, which runs
                                // both branches, any other notification gets 1 and a
                                // non-notification gets 2.
                                if (action.equalsIgnoreCase(strings[29])) {
                                    MessageFactory.saveMessage(ctx, msgData);
                                    mode = 0;
                                } else if (msgData.isNotification) {
                                    if (msgData.messageType == 4) {
                                        mode = 3;
                                    } else {
                                        mode = 1;
                                    }
                                } else {
                                    mode = 2;
                                }

                                String idStr = String.valueOf(msgId);
                                new StringBuilder(strings[20]).append(mode);
                                LogUtil.release();

                                if ((mode & 1) != 0) {
                                    LogUtil.release();
                                    Intent broadcast = new Intent(strings[39]);
                                    broadcast.putExtra(strings[19], action);
                                    broadcast.putExtra(strings[35], category);
                                    broadcast.putExtra(strings[30], payload);
                                    broadcast.putExtra(strings[33], idStr);
                                    broadcast.putExtra(strings[42], msgData.extras);
                                    broadcast.addCategory(category);
                                    // The permission string is the category plus a fixed suffix,
                                    // so only receivers holding that permission for this category
                                    // get the ordered broadcast.
                                    ctx.sendOrderedBroadcast(broadcast, category + strings[27]);
                                }

                                if ((mode & 2) != 0) {
                                    LogUtil.release();
                                    // A message with neither title nor content is not passed to
                                    // sendMessageBroadcast.
                                    if (!StringUtils.isEmpty(msgData.title) || !StringUtils.isEmpty(msgData.content)) {
                                        PushDeviceUtils.sendMessageBroadcast(ctx, msgData);
                                    }
                                }
                            } else {
                                new StringBuilder(strings[36]).append(key);
                                LogUtil.endSession();
                            }
                        }
                    } else {
                        LogUtil.endSession();
                    }
                } else {
                    LogUtil.mark();
                }

                // In debug builds the time since the timer started is logged, and the start is
                // reset unless the timer is marked finished, so a later measurement begins from
                // now.
                if (DebugFlags.debugEnabled) {
                    new StringBuilder(TimedEvent.labels[1]).append(timer.eventName).append(TimedEvent.labels[0]).append(System.currentTimeMillis() - timer.startTime).append(TimedEvent.labels[2]);
                    LogUtil.release();
                    if (!timer.finished) {
                        timer.startTime = System.currentTimeMillis();
                    }
                }
                return;
            } catch (Exception e) {
                LogUtil.trim();
                return;
            }
        case 3:
            return;
        case 4:
            StatReporter.reportCachedData(ctx);
            return;
        case 5:
            rescheduleAlarm(ctx, handler, 0L);
            return;
        case 6:
            return;
        default:
            // Types outside the outer cases fall into this second switch, and unknown types are
            // only logged.
            switch (msgType) {
            case 9:
                StatReporter.reportInstalledPackages(ctx);
                return;
            case 21:
            case 22:
                return;
            case 20:
                // The id parsed here goes back to the Handler's owner as an AckMessage carrying
                // the header flags, posted as message 1009. This happens before the JSON parsing
                // below, so the acknowledgement is posted even when that parsing fails.
                long id = parseIdFromJson(payload);
                AckMessage ackMessage = new AckMessage(id, msg.getHeader().flags);
                Message.obtain(handler, 1009, ackMessage).sendToTarget();
                try {
                    JSONObject json = new JSONObject(payload);
                    // notifyId falls back to ApiConstants.defaultCode when its key is absent, and
                    // acceptableId falls back to 0, which matches what parseIdFromJson returns for
                    // the same key.
                    int notifyId = json.optInt(strings[37], ApiConstants.defaultCode);
                    long acceptableId = json.optLong(strings[0]);
                    Intent intent = new Intent();
                    intent.addCategory(DebugFlags.broadcastCategory);
                    intent.setAction(strings[21]);
                    intent.putExtra(strings[22], notifyId);
                    intent.putExtra(strings[25], acceptableId);
                    ctx.sendBroadcast(intent);
                } catch (Exception e) {
                    new StringBuilder(strings[34]).append(payload);
                    LogUtil.mark();
                }
                return;
            case 44:
                ProtocolHelper.handleProtocol(ctx);
                return;
            default:
                new StringBuilder(strings[24]).append(msgType);
                LogUtil.release();
                return;
            }
        }
    }

    /**
     * Acknowledges the control response first and logs whether PushProtocol returned 0, then acts
     * on the JSON payload; an empty payload ends the call after the acknowledgement.
     */
    public static void handleControlMessage(Context ctx, Handler handler, long connection, Job job) {
        LogUtil.reset();

        CtrlResponse ctrl = (CtrlResponse) job;
        long msgId = ctrl.msgId;
        int result = PushProtocol.CtrlResponse(connection, 0, PushCore.getAppKey(), msgId, PushCore.getChannel(),
                PushCore.getDeviceId());

        new StringBuilder(strings[8]).append(result);
        LogUtil.reset();

        if (result != 0) {
            new StringBuilder(strings[13]).append(msgId);
            LogUtil.mark();
        } else {
            new StringBuilder(strings[12]).append(msgId);
            LogUtil.release();
        }

        String payload = ctrl.payload;
        new StringBuilder(strings[15]).append(payload);
        LogUtil.release();

        if (StringUtils.isEmpty(payload)) {
            LogUtil.mark();
            return;
        }

        try {
            JSONObject json = new JSONObject(payload);
            // optInt gives 0 when the type key is missing, and 0 falls into the default branch.
            int msgType = json.optInt(strings[3]);
            new StringBuilder(strings[7]).append(msgType);
            LogUtil.release();

            switch (msgType) {
            case 4:
                StatReporter.reportCachedData(ctx);
                break;
            case 5:
                // getJSONObject throws JSONException when the nested object is missing, and the
                // first catch below handles it.
                JSONObject data = json.getJSONObject(strings[14]);
                new StringBuilder(strings[5]).append(data);
                LogUtil.release();

                // A true flag turns push off and leaves the alarm alone. Otherwise push is turned
                // on and rescheduleAlarm runs with the delay under strings[11], which optLong
                // turns into 0 when absent.
                boolean disabled = data.optBoolean(strings[2]);
                if (disabled) {
                    LogUtil.debug(strings[17], strings[4]);
                    PushCore.setPushEnabled(ctx, false);
                } else {
                    LogUtil.debug(strings[17], strings[6]);
                    PushCore.setPushEnabled(ctx, true);
                    long nextPingMs = data.optLong(strings[11]);
                    rescheduleAlarm(ctx, handler, nextPingMs);
                }
                break;
            default:
                new StringBuilder(strings[16]).append(msgType);
                LogUtil.mark();
            }
        } catch (JSONException e) {
            LogUtil.warnWithThrowable(strings[17], strings[10], e);
        } catch (Exception e) {
            LogUtil.errorWithThrowable(strings[17], strings[9], e);
        }
    }
}
