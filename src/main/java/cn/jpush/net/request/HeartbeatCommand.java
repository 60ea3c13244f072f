/*
 * Builds an empty TimeRecord and returns it as a type-35 Packet. Packet.serialize places a type-35
 * body in its twentyFifth options field.
 */
package cn.jpush.net.request;

import cn.jpush.proto.TimeRecord;

public class HeartbeatCommand extends ApiRequest {

    @Override
    final Packet toPacket(long sequence, String key) {
        TimeRecord heartbeat = TimeRecord.newBuilder().build();
        // -1 means the initialization check has not run yet
        byte state = heartbeat.memoizedIsInitialized;
        boolean ready = true;
        // Sets a -1 state to 1. Any other non-1 state throws.
        if (state == -1) {
            heartbeat.memoizedIsInitialized = 1;
        } else if (state != 1) {
            ready = false;
        }
        if (!ready) {
            throw new com.a.b.a.m();
        }
        return new Packet(35, sequence, key, heartbeat);
    }
}
