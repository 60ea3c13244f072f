/*
 * Wraps sessionId in a TwentyFourthSection and returns it as a type-34 Packet. Packet serializes
 * type 34 into its twentyFourth options field.
 */
package cn.jpush.net.request;

import com.google.gson.annotations.Expose;

import cn.jpush.proto.TwentyFourthSection;

public class SetTagCommand extends ApiRequest {

    @Expose
    long sessionId;

    @Override
    final Packet toPacket(long sequence, String key) {
        TwentyFourthSection body = TwentyFourthSection.newBuilder().setSessionId(sessionId).build();
        // -1 means the initialization check has not run yet
        byte state = body.memoizedIsInitialized;
        boolean ready = true;
        // A -1 state is set to 1. A value other than 1 throws.
        if (state == -1) {
            body.memoizedIsInitialized = 1;
        } else if (state != 1) {
            ready = false;
        }
        if (!ready) {
            throw new com.a.b.a.m();
        }
        return new Packet(34, sequence, key, body);
    }
}
