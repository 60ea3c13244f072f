package cn.jpush.net.request;

import cn.jpush.proto.message.FourthSection;
import cn.jpush.proto.message.FourthSectionBuilder;
import cn.jpush.proto.Payload;

public class LoginCommand extends ApiRequest {

    @com.a.a.a.b.b
    long sessionId;
    @com.a.a.a.b.b
    String tag;

    @Override
    final Packet toPacket(long timestamp, String key) {
        FourthSectionBuilder builder = FourthSection.newBuilder().setSessionId(sessionId);
        if (tag != null) {
            builder.setPayload(Payload.newBuilder().setData(com.a.b.a.c.a(tag)).build());
        }
        FourthSection body = builder.build();
        // -1 means the initialization check has not run yet
        byte state = body.memoizedIsInitialized;
        boolean ready = true;
        if (state == -1) {
            body.memoizedIsInitialized = 1;
        } else if (state != 1) {
            ready = false;
        }
        if (!ready) {
            throw new com.a.b.a.m();
        }
        return new Packet(4, timestamp, key, body);
    }
}
