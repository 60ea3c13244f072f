/*
 * Builds the type-8 body from an int sessionId and a mode, both always set, plus alias and tag,
 * each sent as UTF-8 bytes only when non-null. Unlike most other commands here, sessionId is an
 * int.
 */
package cn.jpush.net.request;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

import cn.jpush.proto.EighthSection;
import cn.jpush.proto.EighthSectionBuilder;

public class SetAliasCommand extends ApiRequest {

    @Expose
    String alias;
    @Expose
    String tag;
    @Expose
    int sessionId;
    @Expose
    int mode;

    @Override
    protected final Packet toPacket(long sequence, String key) {
        EighthSectionBuilder builder = EighthSection.newBuilder()
                .setSessionId(sessionId)
                .setMode(mode);
        // A null alias or tag simply leaves that field unset, so either one, both or neither may
        // be sent.
        if (alias != null) {
            builder.setAlias(ByteString.copyFromUtf8(alias));
        }
        if (tag != null) {
            builder.setTag(ByteString.copyFromUtf8(tag));
        }
        EighthSection body = builder.build();
        // -1 means the initialization check has not run yet
        byte state = body.memoizedIsInitialized;
        boolean ready = true;
        // Sets a -1 state to 1. Any other state but 1 throws.
        if (state == -1) {
            body.memoizedIsInitialized = 1;
        } else if (state != 1) {
            ready = false;
        }
        if (!ready) {
            throw new com.a.b.a.m();
        }
        return new Packet(8, sequence, key, body);
    }
}
