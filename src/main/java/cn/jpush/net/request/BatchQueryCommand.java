/*
 * Turns a batch query into a type-11 Packet. toPacket puts sessionId, the size of ids as a count,
 * and the ids themselves into an EleventhSection.
 */
package cn.jpush.net.request;

import com.google.gson.annotations.Expose;

import cn.jpush.proto.EleventhSection;

import java.util.List;

public class BatchQueryCommand extends ApiRequest {

    @Expose
    long sessionId;
    @Expose
    List<Long> ids;

    @Override
    final Packet toPacket(long sequence, String key) {
        EleventhSection body = EleventhSection.newBuilder()
                .setSessionId(sessionId)
                .setCount(ids.size())
                .setIds(ids)
                .build();
        // -1 means the initialization check has not run yet
        byte state = body.memoizedIsInitialized;
        boolean ready = true;
        // A -1 state is set to 1 and passes. Any value other than 1 stops the packet from being
        // built.
        if (state == -1) {
            body.memoizedIsInitialized = 1;
        } else if (state != 1) {
            ready = false;
        }
        if (!ready) {
            throw new com.a.b.a.m();
        }
        return new Packet(11, sequence, key, body);
    }
}
