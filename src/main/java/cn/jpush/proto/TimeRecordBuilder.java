/*
 * Accumulates sequence and timestamp with presence bits, either from a wire stream in
 * mergeFromStream or from another TimeRecord in mergeFrom, and copies them into a new TimeRecord
 * in build. A later value for a field overwrites an earlier one. Both parse overrides call
 * mergeFromStream and ignore the registry, and b(), c() and clone return a copy made by
 * copyBuilder.
 */
package cn.jpush.proto;

import com.a.b.a.b;
import com.a.b.a.d;
import com.google.protobuf.ExtensionRegistryLite;
import com.a.b.a.i;
import com.a.b.a.l;

public final class TimeRecordBuilder extends i
{
    private int sequence;
    private long timestamp;
    private int bitField0_;
    
    TimeRecordBuilder() {
    }
    
    // reads tagged fields until the end of input or a tag that cannot be skipped
    private TimeRecordBuilder mergeFromStream(final d input) {
        while (true) {
            // Protobuf wire tags: 8 = (1 << 3) | 0 is field 1 and 16 = (2 << 3) | 0 is field 2,
            // both as varints.
            final int tag = input.a();
            switch (tag) {
                // A false result from input.b(tag) drops into case 0, which stops parsing and
                // keeps what was already read.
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
                    this.sequence = input.d();
                    continue;
                }
                case 16: {
                    this.bitField0_ |= 0x2;
                    this.timestamp = input.b();
                    continue;
                }
            }
        }
    }
    
    /**
     * Builds a snapshot and merges it into a new builder, giving a copy with the same values and
     * bits.
     */
    private TimeRecordBuilder copyBuilder() {
        return new TimeRecordBuilder().mergeFrom(this.build());
    }
    
    /**
     * Both values are always copied, and only set bits pass into the result. A builder that read
     * just tag 16 with value 7 yields timestamp 7, sequence 0 and bits 0x2, so only field 2 is
     * written.
     */
    public final TimeRecord build() {
        final TimeRecord result = new TimeRecord('\0');
        int bitsSrc = this.bitField0_;
        int bitsDst = 0;
        if ((bitsSrc & 0x1) == 0x1) {
            bitsDst |= 0x1;
        }
        result.sequence = this.sequence;
        if ((bitsSrc & 0x2) == 0x2) {
            bitsDst |= 0x2;
        }
        result.timestamp = this.timestamp;
        result.bitField0_ = bitsDst;
        return result;
    }
    
    public final TimeRecordBuilder mergeFrom(final TimeRecord other) {
        // Identity comparison with the shared default returns at once; its zero mask would merge
        // nothing.
        if (other == TimeRecord.getDefaultInstance()) {
            return this;
        }
        if ((other.bitField0_ & 0x1) == 0x1) {
            final int value = other.sequence;
            this.bitField0_ |= 0x1;
            this.sequence = value;
        }
        if ((other.bitField0_ & 0x2) == 0x2) {
            final long value = other.timestamp;
            this.bitField0_ |= 0x2;
            this.timestamp = value;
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
