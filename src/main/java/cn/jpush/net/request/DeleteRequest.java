/*
 * Builds a type 2 Packet whose Token body carries the topic as its UTF-8 name. The name is left
 * unset when topic is null, and the built Token must pass the initialization check before the
 * Packet is made.
 */
package cn.jpush.net.request;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

import cn.jpush.proto.TokenBuilder;
import cn.jpush.proto.Token;

public class DeleteRequest extends ApiRequest {

    @Expose
    String topic;

    @Override
    final Packet toPacket(long sequence, String jsonStr) {
        TokenBuilder secondBuilder = Token.newBuilder();
        // Skipping null avoids handing null to copyFromUtf8.
        if (topic != null) {
            secondBuilder.setName(ByteString.copyFromUtf8(topic));
        }
        // buildPartial does not enforce required fields, which is why the check below follows.
        Token sect2 = secondBuilder.buildPartial();
        // inlined initialization check of the built message
        boolean initialized = true;
        byte memoized = sect2.memoizedIsInitialized;
        // -1 means not yet computed and is then stored as 1; any cached value other than 1 throws.
        if (memoized != -1) {
            if (memoized != 1) {
                initialized = false;
            }
        } else {
            sect2.memoizedIsInitialized = 1;
        }
        if (!initialized) {
            throw new com.a.b.a.m();
        }

        return new Packet(2, sequence, jsonStr, sect2);
    }

}
