/*
 * Converts an update request into a type 3 Packet whose Frame body uses messageId as its
 * timestamp. When content is non-null, the Frame also gets a Payload holding the content as UTF-8
 * bytes.
 */
package cn.jpush.net.request;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

import cn.jpush.proto.Frame;
import cn.jpush.proto.FrameBuilder;
import cn.jpush.proto.Payload;

public class UpdateRequest extends ApiRequest {
    public static final String className = UpdateRequest.class.getName();
    @Expose
    long messageId;
    @Expose
    String content;

    @Override
    final Packet toPacket(long seq, String jsonStr) {
        // messageId fills the timestamp field and is 0 when the JSON lacks it.
        FrameBuilder sect3Builder = Frame.newBuilder().setTimestamp(messageId);
        if (this.content != null) {
            // The nested Payload uses build(), which runs protobuf's own initialization check,
            // while the outer Frame uses buildPartial plus the manual check below.
            sect3Builder.setPayload(Payload.newBuilder().setValue(ByteString.copyFromUtf8(this.content)).build());
        }

        Frame sect3 = sect3Builder.buildPartial();
        // inlined initialization check of the built message
        boolean initialized = true;
        byte memoized = sect3.memoizedIsInitialized;
        // A cached -1 is stored as 1; any other value except 1 throws.
        if (memoized != -1) {
            if (memoized != 1) {
                initialized = false;
            }
        } else {
            sect3.memoizedIsInitialized = 1;
        }
        if (!initialized) {
            throw new com.a.b.a.m();
        } else {
            // Type 3 is the code create maps to UpdateRequest.
            return new Packet(3, seq, jsonStr, sect3);
        }
    }

}
