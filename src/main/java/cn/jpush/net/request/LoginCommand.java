/*
 * Builds the type-4 login body. sessionId is stored in the message's timestamp field, and when tag
 * is present it is added as a Payload whose name holds the tag's UTF-8 bytes.
 */
package cn.jpush.net.request;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

import cn.jpush.proto.PacketBuilder;
import cn.jpush.proto.Payload;

public class LoginCommand extends ApiRequest {

    @Expose
    long sessionId;
    @Expose
    String tag;

    @Override
    final Packet toPacket(long sequence, String key) {
        // sessionId lands in setTimestamp, not in a field named for a session.
        PacketBuilder builder = cn.jpush.proto.Packet.newBuilder().setTimestamp(sessionId);
        // With a null tag the payload is left unset rather than sent as empty.
        if (tag != null) {
            builder.setPayload(Payload.newBuilder().setName(ByteString.copyFromUtf8(tag)).build());
        }
        // buildPartial skips the builder's own required-field check, so the memoized state below
        // is the only gate.
        cn.jpush.proto.Packet body = builder.buildPartial();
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
        return new Packet(4, sequence, key, body);
    }
}
