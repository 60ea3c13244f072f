/*
 * Builds the type-5 message body. sessionId and mode are always set, and title, content and extra
 * are each added as UTF-8 bytes only when non-null. The result is wrapped in a Packet with the
 * caller's sequence and key.
 */
package cn.jpush.net.request;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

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
    final Packet toPacket(long sequence, String key) {
        FifthSectionBuilder builder = FifthSection.newBuilder()
                .setSessionId(sessionId)
                .setMode(mode);
        // A null title leaves the field unset, so nothing is sent for it, not even an empty
        // string. The same rule holds for content and extra below.
        if (title != null) {
            builder.setTitle(ByteString.copyFromUtf8(title));
        }
        if (content != null) {
            builder.setContent(ByteString.copyFromUtf8(content));
        }
        if (extra != null) {
            builder.setExtra(ByteString.copyFromUtf8(extra));
        }
        FifthSection body = builder.build();
        // -1 means the initialization check has not run yet
        byte state = body.memoizedIsInitialized;
        boolean ready = true;
        // A -1 state becomes 1. Any other non-1 value throws.
        if (state == -1) {
            body.memoizedIsInitialized = 1;
        } else if (state != 1) {
            ready = false;
        }
        if (!ready) {
            throw new com.a.b.a.m();
        }
        return new Packet(5, sequence, key, body);
    }
}
