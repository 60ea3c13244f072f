/*
 * Accumulates startTime and endTime with their presence bits from three sources: setters, another
 * CounterRecord through mergeFrom, or a wire stream through mergeFromStream. build then copies
 * them into a new CounterRecord. The inherited hooks route into these paths: both parse overrides
 * call mergeFromStream and ignore the extension registry, and b(), c() and clone go through
 * copyBuilder. A later value for a field replaces an earlier one.
 */
package cn.jpush.proto;

import com.a.b.a.b;
import com.a.b.a.d;
import com.google.protobuf.ExtensionRegistryLite;
import com.a.b.a.i;
import com.a.b.a.l;

public final class CounterRecordBuilder extends i
{
    private long startTime;
    private long endTime;
    private int bitField0_;
    
    CounterRecordBuilder() {
    }
    
    // reads tagged fields until the end of input or a tag that cannot be skipped
    private CounterRecordBuilder mergeFromStream(final d input) {
        // Tags follow the protobuf wire format, (field << 3) | wireType. 8 = (1 << 3) | 0 is field
        // 1 as a varint, and 16 = (2 << 3) | 0 is field 2 as a varint.
        while (true) {
            final int tag = input.a();
            switch (tag) {
                // When input.b(tag) returns false, control falls through to case 0 and returns the
                // builder with whatever was read so far. A true result goes on to the next tag.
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
                    this.startTime = input.b();
                    continue;
                }
                case 16: {
                    this.bitField0_ |= 0x2;
                    this.endTime = input.b();
                    continue;
                }
            }
        }
    }
    
    /**
     * Builds a snapshot and merges it into a fresh builder, so the copy carries the same values
     * and presence bits while its primitive fields are independent of this one.
     */
    private CounterRecordBuilder copyBuilder() {
        return new CounterRecordBuilder().mergeFrom(this.build());
    }
    
    /**
     * Both values are copied unconditionally, but only set bits reach the result. For example,
     * after setStartTime(5) alone, bitField0_ is 0x1, the result holds startTime 5, endTime 0 and
     * bits 0x1, and it serializes only field 1.
     */
    public final CounterRecord build() {
        final CounterRecord result = new CounterRecord('\0');
        int bitsSrc = this.bitField0_;
        int bitsDst = 0;
        if ((bitsSrc & 0x1) == 0x1) {
            bitsDst |= 0x1;
        }
        result.startTime = this.startTime;
        if ((bitsSrc & 0x2) == 0x2) {
            bitsDst |= 0x2;
        }
        result.endTime = this.endTime;
        result.bitField0_ = bitsDst;
        return result;
    }
    
    public final CounterRecordBuilder setStartTime(final long value) {
        this.bitField0_ |= 0x1;
        this.startTime = value;
        return this;
    }
    
    public final CounterRecordBuilder mergeFrom(final CounterRecord other) {
        // An identity check against the shared default skips the copy. The default has no bits
        // set, so merging it field by field would change nothing.
        if (other == CounterRecord.getDefaultInstance()) {
            return this;
        }
        if ((other.bitField0_ & 0x1) == 0x1) {
            this.setStartTime(other.startTime);
        }
        if ((other.bitField0_ & 0x2) == 0x2) {
            final long value = other.endTime;
            this.bitField0_ |= 0x2;
            this.endTime = value;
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
