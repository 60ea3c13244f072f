/*
 * Puts sessionId into a CounterRecord's startTime field and returns it as a type-33 Packet.
 * Packet.serialize casts a type-33 body to CounterRecord, so the type number and the message class
 * must change together.
 */
package cn.jpush.net.request;

import com.google.gson.annotations.Expose;

import cn.jpush.proto.CounterRecord;

public class QueryCommand extends ApiRequest {

    @Expose
    long sessionId;

    @Override
    final Packet toPacket(long sequence, String key) {
        CounterRecord body = CounterRecord.newBuilder().setStartTime(sessionId).build();
        // -1 means the initialization check has not run yet
        byte state = body.memoizedIsInitialized;
        boolean ready = true;
        // A -1 state is stored as 1. Any state other than 1 throws.
        if (state == -1) {
            body.memoizedIsInitialized = 1;
        } else if (state != 1) {
            ready = false;
        }
        if (!ready) {
            throw new com.a.b.a.m();
        }
        return new Packet(33, sequence, key, body);
    }
}
