/*
 * Puts sessionId into a TotalRecord's bytesSent field and sends it as a type-31 Packet. Packet
 * maps type 31 to the twentyFirst options field.
 */
package cn.jpush.net.request;

import com.google.gson.annotations.Expose;

import cn.jpush.proto.TotalRecord;

public class UnsubscribeCommand extends ApiRequest {

    @Expose
    long sessionId;

    @Override
    final Packet toPacket(long sequence, String key) {
        // sessionId is stored in setBytesSent.
        TotalRecord body = TotalRecord.newBuilder().setBytesSent(sessionId).build();
        // -1 means the initialization check has not run yet
        byte state = body.memoizedIsInitialized;
        boolean ready = true;
        // A -1 state becomes 1. Any other non-1 value throws.
        if (state == -1) {
            body.memoizedIsInitialized = 1;
        } else if (state != 1) {
            ready = false;
        }
        if (!ready) {
            throw new com.a.b.a.m();
        }
        return new Packet(31, sequence, key, body);
    }
}
