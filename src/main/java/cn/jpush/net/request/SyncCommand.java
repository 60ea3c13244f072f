/*
 * Builds an empty TwentySixthSection and returns it as a type-36 Packet. Type 36 is what Packet
 * maps to the twentySixth options field.
 */
package cn.jpush.net.request;

import cn.jpush.proto.TwentySixthSection;

public class SyncCommand extends ApiRequest {

    @Override
    final Packet toPacket(long sequence, String key) {
        TwentySixthSection body = TwentySixthSection.newBuilder().build();
        // -1 means the initialization check has not run yet
        byte state = body.memoizedIsInitialized;
        boolean ready = true;
        // Marks a -1 state as 1. Any other non-1 value aborts.
        if (state == -1) {
            body.memoizedIsInitialized = 1;
        } else if (state != 1) {
            ready = false;
        }
        if (!ready) {
            throw new com.a.b.a.m();
        }
        return new Packet(36, sequence, key, body);
    }
}
