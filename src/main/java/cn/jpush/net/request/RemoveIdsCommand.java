/*
 * Sends the sessionIds list as a SeventeenthSection inside a type-18 Packet. Packet maps type 18,
 * not 17, to the seventeenth options field in both directions.
 */
package cn.jpush.net.request;

import com.google.gson.annotations.Expose;

import cn.jpush.proto.SeventeenthSection;

import java.util.List;

public class RemoveIdsCommand extends ApiRequest {

    @Expose
    List<Long> sessionIds;

    @Override
    final Packet toPacket(long sequence, String key) {
        SeventeenthSection body = SeventeenthSection.newBuilder()
                .setIds(sessionIds)
                .build();
        // -1 means the initialization check has not run yet
        byte state = body.memoizedIsInitialized;
        boolean ready = true;
        // An unchecked message is marked 1. Any state other than 1 aborts with an exception.
        if (state == -1) {
            body.memoizedIsInitialized = 1;
        } else if (state != 1) {
            ready = false;
        }
        if (!ready) {
            throw new com.a.b.a.m();
        }
        return new Packet(18, sequence, key, body);
    }
}
