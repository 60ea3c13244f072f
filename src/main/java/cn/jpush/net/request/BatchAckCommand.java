/*
 * Turns a batch acknowledgement into a type-10 Packet. toPacket copies sessionId, the ackIds list
 * and that list's size into a TenthSection, then pairs it with the caller's sequence and key.
 */
package cn.jpush.net.request;

import com.google.gson.annotations.Expose;

import cn.jpush.proto.TenthSection;

import java.util.List;

public class BatchAckCommand extends ApiRequest {

    @Expose
    long sessionId;
    @Expose
    List<Long> ackIds;

    @Override
    protected final Packet toPacket(long sequence, String key) {
        TenthSection body = TenthSection.newBuilder()
                .setSessionId(sessionId)
                .setAckIds(ackIds)
                .setCount(ackIds.size())
                .build();
        // -1 means the initialization check has not run yet
        byte state = body.memoizedIsInitialized;
        boolean ready = true;
        // A fresh message is marked 1 so that later reads skip the check. Any state other than -1
        // or 1 clears ready, and the method throws.
        if (state == -1) {
            body.memoizedIsInitialized = 1;
        } else if (state != 1) {
            ready = false;
        }
        if (!ready) {
            throw new com.a.b.a.m();
        }
        return new Packet(10, sequence, key, body);
    }
}
