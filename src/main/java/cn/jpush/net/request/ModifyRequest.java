/*
 * Converts a parsed modify request into a type 7 Packet whose SeventhSection body carries the job
 * id and, when present, the title and content as UTF-8 bytes. The built section goes through the
 * initialization check before it is wrapped.
 */
package cn.jpush.net.request;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

import cn.jpush.proto.SeventhSection;
import cn.jpush.proto.SeventhSectionBuilder;

public class ModifyRequest extends ApiRequest {
    @Expose
    long jobId;
    @Expose
    String title;
    @Expose
    String content;

    @Override
    final Packet toPacket(long sequence, String jsonStr) {
        // jobId is always set; a JSON request without it sends 0.
        SeventhSectionBuilder sect7Builder = SeventhSection.newBuilder().setJobId(jobId);
        // Null strings leave their fields unset instead of reaching copyFromUtf8.
        if (title != null) {
            sect7Builder.setTitle(ByteString.copyFromUtf8(title));
        }
        if (content != null) {
            sect7Builder.setContent(ByteString.copyFromUtf8(content));
        }
        SeventhSection sect7 = sect7Builder.buildPartial();
        // inlined initialization check of the built message
        boolean initialized = true;
        byte memoized = sect7.memoizedIsInitialized;
        // A cached -1 means unchecked and is recorded as 1; any other value besides 1 makes the
        // method throw.
        if (memoized != -1) {
            if (memoized != 1) {
                initialized = false;
            }
        } else {
            sect7.memoizedIsInitialized = 1;
        }
        if (!initialized) {
            throw new com.a.b.a.m();
        }
        // Type 7 is the same code create maps to ModifyRequest.
        return new Packet(7, sequence, jsonStr, sect7);
    }

}
