/*
 * Packs taskId, title and body into a TwelfthSection and returns it as a type 12 Packet. The
 * strings are added only when non-null, and the built section must pass the initialization check
 * first.
 */
package cn.jpush.net.request;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

import cn.jpush.proto.TwelfthSection;
import cn.jpush.proto.TwelfthSectionBuilder;

public class ReportRequest extends ApiRequest {
    @Expose
    long taskId;
    @Expose
    String title;
    @Expose
    String body;

    @Override
    final Packet toPacket(long sequence, String jsonStr) {
        // taskId is always set; it is 0 when the JSON omits it.
        TwelfthSectionBuilder reportBuilder = TwelfthSection.newBuilder().setTaskId(taskId);
        // Null title or body leaves that field unset.
        if (title != null) {
            reportBuilder.setTitle(ByteString.copyFromUtf8(title));
        }
        if (body != null) {
            reportBuilder.setBody(ByteString.copyFromUtf8(body));
        }
        TwelfthSection sect12 = reportBuilder.buildPartial();
        // inlined initialization check of the built message
        boolean initialized = true;
        byte memoized = sect12.memoizedIsInitialized;
        // -1 means unchecked and is stored as 1; any other value except 1 throws.
        if (memoized != -1) {
            if (memoized != 1) {
                initialized = false;
            }
        } else {
            sect12.memoizedIsInitialized = 1;
        }
        if (!initialized) {
            throw new com.a.b.a.m();
        }
        // Type 12 is the code create maps to ReportRequest.
        return new Packet(12, sequence, jsonStr, sect12);
    }

}
