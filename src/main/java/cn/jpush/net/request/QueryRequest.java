/*
 * Wraps an optional string value in a TwentiethSection and returns it as a type 23 Packet, the
 * code create maps to QueryRequest.
 */
package cn.jpush.net.request;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

import cn.jpush.proto.TwentiethSection;
import cn.jpush.proto.TwentiethSectionBuilder;

public class QueryRequest extends ApiRequest {
   @Expose
   String value;

   @Override
   final Packet toPacket(long seq, String jsonStr) {
      TwentiethSectionBuilder sect20Builder = TwentiethSection.newBuilder();
      // A null value leaves the field unset, giving an empty section.
      if(this.value != null) {
         sect20Builder.setValue(ByteString.copyFromUtf8(this.value));
      }

      TwentiethSection sect20 = sect20Builder.buildPartial();
      // inlined initialization check of the built message
      boolean initialized = true;
      byte memoized = sect20.memoizedIsInitialized;
      // -1 means not yet computed and becomes 1; any cached value other than 1 throws.
      if(memoized != -1) {
         if(memoized != 1) {
            initialized = false;
         }
      } else {
         sect20.memoizedIsInitialized = 1;
      }
      if(!initialized) {
         throw new com.a.b.a.m();
      } else {
         // seq and jsonStr pass through unchanged from toResult.
         return new Packet(23, seq, jsonStr, sect20);
      }
   }
}
