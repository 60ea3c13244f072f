/*
 * Handles the reply packet of a finished ActionJob. It logs the packet type and job id, updates
 * registration state for types 1 and 2, and for types 13 and 14 rebuilds the body and posts it to
 * an Android Handler as a Result. Every non-null packet is then also sent out as a broadcast of
 * the raw reply bytes. Log tags, log texts and broadcast arguments all come from the strings table
 * filled in the static block. A job without a packet only ends the log session.
 */
package cn.jpush.net.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.PushCore;
import cn.jpush.android.command.DeviceInfoUtil;
import cn.jpush.android.device.LogUtil;
import cn.jpush.android.device.PushDeviceUtils;
import cn.jpush.net.protocol.message.ActionJob;
import cn.jpush.net.protocol.message.Job;
import cn.jpush.net.protocol.core.Result;
import cn.jpush.proto.FourteenthSection;
import cn.jpush.proto.FourteenthSectionBuilder;
import cn.jpush.proto.ReportAck;
import cn.jpush.proto.StatsData;
import cn.jpush.proto.ThirteenthSection;

import java.util.Iterator;

public final class ResponseHandler {

    /**
     * Used by position: 6 is the debug tag, 5 and 2 frame the type and id, 3, 4, 7 and 8 start the
     * other log texts, and 0 and 1 are the broadcast arguments.
     */
    private static final String[] strings;

    static {
        final String[] decoded = new String[9];
        // All nine entries use the same five-key cycle, applied to each string's characters in
        // turn.
        for (int n = 0; n < decoded.length; n++) {
            // XOR-decodes the obfuscated string
            final char[] charArray = "".toCharArray();
            final int length = charArray.length;
            int j = 0;
            do {
                final int key;
                // The key depends on j % 5, so j = 6 uses the key for 1, which is 84.
                switch (j % 5) {
                    case 0:
                        key = 104;
                        break;
                    case 1:
                        key = 84;
                        break;
                    case 2:
                        key = 92;
                        break;
                    case 3:
                        key = 30;
                        break;
                    default:
                        key = 80;
                        break;
                }
                charArray[j] = (char) (charArray[j] ^ key);
                j++;
            } while (j < length);
            decoded[n] = new String(charArray).intern();
        }
        strings = decoded;
    }

    /**
     * job must be an ActionJob or the cast throws ClassCastException; data is forwarded unchanged
     * to the broadcast.
     */
    public static void handleResponse(final Context context, final Handler handler, final Job job, final byte[] data) {
        final ActionJob actionJob = (ActionJob) job;
        final Packet packet;
        // With no packet there is nothing to dispatch, so no broadcast is sent either.
        if ((packet = actionJob.packet) == null) {
            LogUtil.endSession();
        } else {
            final int type = packet.type;
            // id labels the log line and every Result posted to handler.
            final long id = actionJob.getMeta().id;
            LogUtil.debug(strings[6], new StringBuilder(strings[5]).append(type).append(strings[2]).append(id).toString());
            switch (type) {
                case 1:
                    final ReportAck reportAck;
                    // Registration counts as successful only when an extension exists and its
                    // level is 0; a null extension is handled as a failure. Success sets the
                    // registered flag and refreshes registration with context.
                    if ((reportAck = packet.extension) != null && reportAck.level == 0) {
                        LogUtil.release();
                        PushCore.setRegistered(true);
                        PushCore.refreshRegistration(context);
                        break;
                    } else {
                        LogUtil.release();
                        PushCore.setRegistered(false);
                        break;
                    }
                case 2:
                    // Level 0 clears the registered flag and restarts the push service; any other
                    // level only ends the log session.
                    if (packet.extension.level == 0) {
                        LogUtil.release();
                        PushCore.setRegistered(false);
                        DeviceInfoUtil.restartPushService(context);
                        break;
                    } else {
                        LogUtil.endSession();
                        break;
                    }
                case 14:
                    handleTagList(handler, id, packet);
                    break;
                case 13: {
                    // For type 13 the body has to be a ThirteenthSection or the cast fails.
                    final ThirteenthSection thirteenthSection = (ThirteenthSection) packet.body;
                    new StringBuilder(strings[3]).append(id).append(strings[4]).append(thirteenthSection.code);
                    LogUtil.release();
                    // Copies code, status, message and flags into a fresh section that replaces
                    // packet.body before it is posted.
                    final ThirteenthSection body = ThirteenthSection.newBuilder()
                            .setCode(thirteenthSection.code)
                            .setStatus(thirteenthSection.status)
                            .setMessage(thirteenthSection.message)
                            .setFlags(thirteenthSection.flags)
                            .buildPartial();
                    // inlined initialization check of the built message
                    boolean initialized = true;
                    final byte memoized = body.memoizedIsInitialized;
                    // A cached -1 is recorded as 1; any cached value other than 1 throws before
                    // anything is posted.
                    if (memoized != -1) {
                        if (memoized != 1) {
                            initialized = false;
                        }
                    } else {
                        body.memoizedIsInitialized = 1;
                    }
                    if (!initialized) {
                        throw new com.a.b.a.m();
                    }

                    packet.body = body;
                    // The what code 7501 marks a type 13 result for handler, while 7502 is used
                    // for type 14.
                    final Message message = Message.obtain(handler, 7501, new Result(id, packet));
                    message.sendToTarget();
                    break;
                }
                default:
                    break;
            }
            // Runs after every branch, unknown types included, so each non-null packet produces
            // exactly one broadcast.
            PushDeviceUtils.sendBytesBroadcast(context, strings[0], strings[1], data);
        }
    }

    /**
     * Rebuilds a type 14 FourteenthSection item by item, copying duration, count, first seen and
     * last seen of each StatsData. It then swaps the result into packet.body and posts it to
     * handler with what code 7502. An empty item list yields an empty section that is still
     * posted.
     */
    private static void handleTagList(final Handler handler, final long id, final Packet packet) {
        new StringBuilder(strings[7]).append(id);
        LogUtil.release();
        final FourteenthSection section = (FourteenthSection) packet.body;
        final FourteenthSectionBuilder sectionBuilder = FourteenthSection.newBuilder();
        final Iterator<StatsData> iterator = section.items.iterator();
        // Each item is checked on its own; the first one that fails throws, and nothing is posted.
        while (iterator.hasNext()) {
            final StatsData statsData = iterator.next();
            new StringBuilder(strings[8]).append(statsData.duration);
            LogUtil.reset();
            final StatsData item = StatsData.newBuilder()
                    .setDuration(statsData.duration)
                    .setCount(statsData.count)
                    .setFirstSeen(statsData.firstSeen)
                    .setLastSeen(statsData.lastSeen)
                    .buildPartial();
            // inlined initialization check of the built item
            boolean itemInitialized = true;
            final byte itemMemoized = item.memoizedIsInitialized;
            if (itemMemoized != -1) {
                if (itemMemoized != 1) {
                    itemInitialized = false;
                }
            } else {
                item.memoizedIsInitialized = 1;
            }
            if (!itemInitialized) {
                throw new com.a.b.a.m();
            }
            sectionBuilder.addItem(item);
        }
        // The outer section gets the same check once all items are added.
        final FourteenthSection body = sectionBuilder.buildPartial();
        boolean initialized = true;
        final byte memoized = body.memoizedIsInitialized;
        if (memoized != -1) {
            if (memoized != 1) {
                initialized = false;
            }
        } else {
            body.memoizedIsInitialized = 1;
        }
        if (!initialized) {
            throw new com.a.b.a.m();
        }

        // The Packet is changed in place, so actionJob.packet also holds the rebuilt body.
        packet.body = body;
        final Message message = Message.obtain(handler, 7502, new Result(id, packet));
        message.sendToTarget();
    }
}
