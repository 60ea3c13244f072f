/*
 * Collects level and payload for a ReportAck, either from a wire stream in mergeFromStream or from
 * an existing message in mergeFrom, and copies them out in build. Each source sets the matching
 * presence bit, so a later value replaces an earlier one instead of combining with it. Both parse
 * hooks call mergeFromStream without using the registry, and the copy hooks b(), c() and clone all
 * go through copyBuilder.
 */
package cn.jpush.proto;

import com.a.b.a.b;
import com.google.protobuf.ByteString;
import com.a.b.a.d;
import com.google.protobuf.ExtensionRegistryLite;
import com.a.b.a.i;
import com.a.b.a.l;

public final class ReportAckBuilder extends i
{
    private int level;
    private ByteString payload;
    private int bitField0_;
    
    ReportAckBuilder() {
        // A builder that never receives field 2 builds a message whose payload is ByteString.EMPTY
        // rather than null.
        this.payload = ByteString.EMPTY;
    }
    
    // reads tagged fields until the end of input or a tag that cannot be skipped
    private ReportAckBuilder mergeFromStream(final d input) {
        // Per the protobuf wire format, tag 8 = (1 << 3) | 0 is field 1 as a varint, and tag 18 =
        // (2 << 3) | 2 is field 2 as length-delimited bytes.
        while (true) {
            final int tag = input.a();
            switch (tag) {
                // A false result from input.b(tag) falls through to case 0 and ends parsing,
                // keeping the fields already read.
                default: {
                    if (input.b(tag)) {
                        continue;
                    }
                }
                case 0: {
                    return this;
                }
                case 8: {
                    this.bitField0_ |= 0x1;
                    this.level = input.d();
                    continue;
                }
                case 18: {
                    this.bitField0_ |= 0x2;
                    this.payload = input.c();
                    continue;
                }
            }
        }
    }
    
    /**
     * Round-trips through build and mergeFrom, so the new builder gets the same values and bits;
     * the payload reference is carried over, not copied.
     */
    private ReportAckBuilder copyBuilder() {
        return new ReportAckBuilder().mergeFrom(this.build());
    }
    
    /**
     * Values are copied whether or not their bit is set, but only set bits reach the result. A
     * builder given only level 3 yields bits 0x1 and an EMPTY payload, and that payload is neither
     * sized nor written.
     */
    public final ReportAck build() {
        final ReportAck result = new ReportAck('\0');
        int bitsSrc = this.bitField0_;
        int bitsDst = 0;
        if ((bitsSrc & 0x1) == 0x1) {
            bitsDst |= 0x1;
        }
        result.level = this.level;
        if ((bitsSrc & 0x2) == 0x2) {
            bitsDst |= 0x2;
        }
        result.payload = this.payload;
        result.bitField0_ = bitsDst;
        return result;
    }
    
    public final ReportAckBuilder mergeFrom(final ReportAck other) {
        // Identity comparison with the shared default returns early; its bits are zero, so nothing
        // would be merged anyway.
        if (other == ReportAck.getDefaultInstance()) {
            return this;
        }
        if ((other.bitField0_ & 0x1) == 0x1) {
            final int value = other.level;
            this.bitField0_ |= 0x1;
            this.level = value;
        }
        if ((other.bitField0_ & 0x2) == 0x2) {
            final ByteString value = other.payload;
            // A null payload on a message flagged 0x2 throws before field 2 changes, but level may
            // already have been merged above.
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 0x2;
            this.payload = value;
        }
        return this;
    }
    
    @Override
    public final b a(final d input, final ExtensionRegistryLite extensionRegistry) {
        return this.mergeFromStream(input);
    }
    
    @Override
    public final i b() {
        return this.copyBuilder();
    }
    
    @Override
    public final l b(final d input, final ExtensionRegistryLite extensionRegistry) {
        return this.mergeFromStream(input);
    }
    
    @Override
    public final b c() {
        return this.copyBuilder();
    }
    
    @Override
    public final Object clone() {
        return this.copyBuilder();
    }
}
