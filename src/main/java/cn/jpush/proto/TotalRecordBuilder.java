/*
 * Accumulates bytesSent and bytesReceived with presence bits and copies them into a new
 * TotalRecord in build. Values come from setBytesSent, from another TotalRecord through mergeFrom,
 * or from a wire stream through mergeFromStream. The parse overrides call mergeFromStream and
 * ignore the extension registry, and b(), c() and clone go through copyBuilder. Each source sets
 * the field's bit, and a later value replaces an earlier one.
 */
package cn.jpush.proto;

import com.a.b.a.b;
import com.a.b.a.d;
import com.google.protobuf.ExtensionRegistryLite;
import com.a.b.a.i;
import com.a.b.a.l;

public final class TotalRecordBuilder extends i
{
    private long bytesSent;
    private long bytesReceived;
    private int bitField0_;
    
    TotalRecordBuilder() {
    }
    
    // reads tagged fields until the end of input or a tag that cannot be skipped
    private TotalRecordBuilder mergeFromStream(final d input) {
        // Under the protobuf wire format, tag 8 = (1 << 3) | 0 carries field 1 and tag 16 = (2 <<
        // 3) | 0 carries field 2, both as varints.
        while (true) {
            final int tag = input.a();
            switch (tag) {
                // When input.b(tag) returns false, the case falls through to case 0 and returns
                // with the fields read so far.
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
                    this.bytesSent = input.b();
                    continue;
                }
                case 16: {
                    this.bitField0_ |= 0x2;
                    this.bytesReceived = input.b();
                    continue;
                }
            }
        }
    }
    
    /**
     * Goes through build and mergeFrom so the new builder has the same values and presence bits.
     */
    private TotalRecordBuilder copyBuilder() {
        return new TotalRecordBuilder().mergeFrom(this.build());
    }
    
    /**
     * Values are copied regardless of bits, but the result's mask keeps only set bits. For
     * example, setBytesSent(100) alone gives bits 0x1, bytesReceived 0, and only field 1
     * serialized.
     */
    public final TotalRecord build() {
        final TotalRecord result = new TotalRecord('\0');
        int bitsSrc = this.bitField0_;
        int bitsDst = 0;
        if ((bitsSrc & 0x1) == 0x1) {
            bitsDst |= 0x1;
        }
        result.bytesSent = this.bytesSent;
        if ((bitsSrc & 0x2) == 0x2) {
            bitsDst |= 0x2;
        }
        result.bytesReceived = this.bytesReceived;
        result.bitField0_ = bitsDst;
        return result;
    }
    
    public final TotalRecordBuilder setBytesSent(final long value) {
        this.bitField0_ |= 0x1;
        this.bytesSent = value;
        return this;
    }
    
    public final TotalRecordBuilder mergeFrom(final TotalRecord other) {
        // Identity check with the shared default skips merging; with no bits set it would change
        // nothing.
        if (other == TotalRecord.getDefaultInstance()) {
            return this;
        }
        if ((other.bitField0_ & 0x1) == 0x1) {
            this.setBytesSent(other.bytesSent);
        }
        if ((other.bitField0_ & 0x2) == 0x2) {
            final long value = other.bytesReceived;
            this.bitField0_ |= 0x2;
            this.bytesReceived = value;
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
