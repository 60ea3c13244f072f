package cn.jpush.net.request;

import com.google.gson.annotations.Expose;

import cn.jpush.proto.FifthSection;
import cn.jpush.proto.FifthSectionBuilder;

public class SendMessageCommand extends ApiRequest {
    @Expose
    long sessionId;
    @Expose
    String title;
    @Expose
    String content;
    @Expose
    int mode;
    @Expose
    String extra;

    @Override
    final Packet toPacket(long timestamp, String key) {
        FifthSectionBuilder builder = FifthSection.newBuilder()
                .setSessionId(sessionId)
                .setMode(mode);
        if (title != null) {
            builder.setTitle(com.a.b.a.c.a(title));
        }
        if (content != null) {
            builder.setContent(com.a.b.a.c.a(content));
        }
        if (extra != null) {
            builder.setExtra(com.a.b.a.c.a(extra));
        }
        FifthSection body = builder.build();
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
        return new Packet(5, timestamp, key, body);
    }
}
