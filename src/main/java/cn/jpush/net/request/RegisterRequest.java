/*
 * Builds a type 1 Packet from a registration request. actionType goes into the message count, tags
 * into its name, alias into its value and mobile into its extra field, each string only when
 * non-null; the message then has to pass the initialization check.
 */
package cn.jpush.net.request;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

import cn.jpush.proto.Message;
import cn.jpush.proto.MessageBuilder;

public class RegisterRequest extends ApiRequest {
    @Expose
    String tags;
    @Expose
    String alias;
    @Expose
    int actionType;
    @Expose
    String mobile;

    @Override
    final Packet toPacket(long sequence, String jsonStr) {
        // actionType defaults to 0 when the JSON lacks it, so count is then 0.
        MessageBuilder regBuilder = Message.newBuilder().setCount(actionType);
        // Each optional string is skipped when null, leaving that field unset.
        if (tags != null) {
            regBuilder.setName(ByteString.copyFromUtf8(tags));
        }
        if (alias != null) {
            regBuilder.setValue(ByteString.copyFromUtf8(alias));
        }
        if (mobile != null) {
            regBuilder.setExtra(ByteString.copyFromUtf8(mobile));
        }
        Message reg = regBuilder.buildPartial();
        // inlined initialization check of the built message
        boolean initialized = true;
        byte memoized = reg.memoizedIsInitialized;
        // A cached -1 is recorded as 1; any other value than 1 throws.
        if (memoized != -1) {
            if (memoized != 1) {
                initialized = false;
            }
        } else {
            reg.memoizedIsInitialized = 1;
        }
        if (!initialized) {
            throw new com.a.b.a.m();
        }

        // Type 1 matches the code create maps to RegisterRequest.
        return new Packet(1, sequence, jsonStr, reg);
    }


}
