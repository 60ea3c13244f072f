/*
 * Sends a list of ids as an EighteenthSection inside a type-19 Packet. Packet maps type 19 to its
 * eighteenth options field in both directions, so this numbering is not off by one.
 */
package cn.jpush.net.request;

import com.google.gson.annotations.Expose;

import cn.jpush.proto.EighteenthSection;

import java.util.List;

public class GetPendingCommand extends ApiRequest {

    @Expose
    List<Long> ids;

    @Override
    final Packet toPacket(long sequence, String key) {
        EighteenthSection body = EighteenthSection.newBuilder()
                .setIds(ids)
                .build();
        // -1 means the initialization check has not run yet
        byte state = body.memoizedIsInitialized;
        boolean ready = true;
        // An unchecked message is set to 1. Any state other than 1 makes the method throw.
        if (state == -1) {
            body.memoizedIsInitialized = 1;
        } else if (state != 1) {
            ready = false;
        }
        if (!ready) {
            throw new com.a.b.a.m();
        }

        return new Packet(19, sequence, key, body);
    }

}
