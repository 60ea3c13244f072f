/*
 * Accumulates the six ReportData values and their presence bits, then copies them into a new
 * message in build. Values come from setters, from another ReportData in mergeFrom, or from a wire
 * stream in mergeFromStream. Scalars and payload are replaced by the latest value, while field 5,
 * a nested UnknownFieldSet, is combined with what the builder already holds. Both parse overrides
 * pass the extension registry through to the nested field-5 parse. copyBuilder backs b(), c() and
 * clone, producing a new builder with the same values and bits.
 */
package cn.jpush.proto;

import com.a.b.a.b;
import com.google.protobuf.ByteString;
import com.a.b.a.d;
import com.google.protobuf.ExtensionRegistryLite;
import com.a.b.a.i;
import com.a.b.a.l;

public final class ReportDataBuilder extends i
{
    private  int count;
    private  int level;
    private  long timestamp;
    private ByteString payload;
    private int flags;
    private UnknownFieldSet unknownFields;
    private int bitField0_;
    
    /**
     * Starting values for payload and field 5 mean a message built without them carries
     * ByteString.EMPTY and the nested default instead of null.
     */
    ReportDataBuilder() {
        this.payload = ByteString.EMPTY;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }
    
    // reads tagged fields until the end of input or a tag that cannot be skipped
    private ReportDataBuilder mergeFromStream(final d input, final ExtensionRegistryLite registry) {
        while (true) {
            // Tags use the protobuf layout (field << 3) | wireType. 8, 16, 24 and 48 are fields 1,
            // 2, 3 and 6 as varints. 34 = (4 << 3) | 2 and 42 = (5 << 3) | 2 are fields 4 and 5 as
            // length-delimited values.
            final int tag = input.a();
            switch (tag) {
                // If input.b(tag) returns false, control falls into case 0 and returns with
                // everything parsed up to that point.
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
                    this.count = input.d();
                    continue;
                }
                case 16: {
                    this.bitField0_ |= 0x2;
                    this.level = input.d();
                    continue;
                }
                case 24: {
                    this.bitField0_ |= 0x4;
                    this.timestamp = input.b();
                    continue;
                }
                case 34: {
                    this.bitField0_ |= 0x8;
                    this.payload = input.c();
                    continue;
                }
                case 42: {
                    // The fresh nested builder is seeded with the current field 5 only when bit
                    // 0x10 is already set. As a result, two field-5 entries in one stream end up
                    // merged into one value rather than the second replacing the first.
                    final UnknownFieldSetBuilder newUnknownFieldsBuilder = UnknownFieldSet.newBuilder();
                    if ((this.bitField0_ & 0x10) == 0x10) {
                        newUnknownFieldsBuilder.mergeFrom(this.unknownFields);
                    }
                    // If this call throws, the assignment and bit update below are skipped,
                    // leaving unknownFields and bit 0x10 as they were.
                    input.a(newUnknownFieldsBuilder, registry);
                    this.unknownFields = newUnknownFieldsBuilder.buildPartial();
                    this.bitField0_ |= 0x10;
                    continue;
                }
                case 48: {
                    this.bitField0_ |= 0x20;
                    this.flags = input.d();
                    continue;
                }
            }
        }
    }
    
    /**
     * Snapshot-and-merge copy: values and bits are duplicated, while the payload and nested
     * references are carried over as the same objects.
     */
    private ReportDataBuilder copyBuilder() {
        return new ReportDataBuilder().mergeFrom(this.build());
    }
    
    /**
     * Every value is copied even when its bit is clear, but only set bits enter the result's mask.
     * For example, after setCount(2) and setPayload(p), the mask is 0x1 | 0x8 = 0x9, so only
     * fields 1 and 4 are written. Level, timestamp and flags still hold 0, and field 5 holds the
     * nested default.
     */
    public final ReportData build() {
        final ReportData result = new ReportData('\0');
        int bitsSrc = this.bitField0_;
        int bitsDst = 0;
        if ((bitsSrc & 0x1) == 0x1) {
            bitsDst |= 0x1;
        }
        result.count = this.count;
        if ((bitsSrc & 0x2) == 0x2) {
            bitsDst |= 0x2;
        }
        result.level = this.level;
        if ((bitsSrc & 0x4) == 0x4) {
            bitsDst |= 0x4;
        }
        result.timestamp = this.timestamp;
        if ((bitsSrc & 0x8) == 0x8) {
            bitsDst |= 0x8;
        }
        result.payload = this.payload;
        if ((bitsSrc & 0x10) == 0x10) {
            bitsDst |= 0x10;
        }
        result.unknownFields = this.unknownFields;
        if ((bitsSrc & 0x20) == 0x20) {
            bitsDst |= 0x20;
        }
        result.flags = this.flags;
        result.bitField0_ = bitsDst;
        return result;
    }
    
    public final ReportDataBuilder setPayload(final ByteString value) {
        // Null is rejected before the bit or the value changes, so a failing call leaves the
        // builder untouched.
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0_ |= 0x8;
        this.payload = value;
        return this;
    }
    
    public final ReportDataBuilder mergeFrom(final ReportData other) {
        // Identity check against the shared default skips a merge that, with zero bits, would
        // change nothing.
        if (other == ReportData.getDefaultInstance()) {
            return this;
        }
        if ((other.bitField0_ & 0x1) == 0x1) {
            this.setCount(other.count);
        }
        if ((other.bitField0_ & 0x2) == 0x2) {
            this.setLevel(other.level);
        }
        if ((other.bitField0_ & 0x4) == 0x4) {
            this.setTimestamp(other.timestamp);
        }
        if ((other.bitField0_ & 0x8) == 0x8) {
            // setPayload throws on a null payload here, after fields 1 to 3 have already been
            // merged.
            this.setPayload(other.payload);
        }
        if ((other.bitField0_ & 0x10) == 0x10) {
            final UnknownFieldSet value = other.unknownFields;
            // Merging happens only when this builder already holds its own non-default field 5.
            // Otherwise other's value is taken as is, so a fresh builder ends up sharing other's
            // nested object.
            if ((this.bitField0_ & 0x10) == 0x10 && this.unknownFields != UnknownFieldSet.getDefaultInstance()) {
                this.unknownFields = UnknownFieldSet.newBuilder(this.unknownFields).mergeFrom(value).buildPartial();
            }
            else {
                this.unknownFields = value;
            }
            this.bitField0_ |= 0x10;
        }
        if ((other.bitField0_ & 0x20) == 0x20) {
            final int value = other.flags;
            this.bitField0_ |= 0x20;
            this.flags = value;
        }
        return this;
    }
    
    public final ReportDataBuilder setCount(final int value) {
        this.bitField0_ |= 0x1;
        this.count = value;
        return this;
    }
    
    public final ReportDataBuilder setTimestamp(final long value) {
        this.bitField0_ |= 0x4;
        this.timestamp = value;
        return this;
    }
    
    public final ReportDataBuilder setLevel(final int value) {
        this.bitField0_ |= 0x2;
        this.level = value;
        return this;
    }
    
    /**
     * Only the field-5 case inside mergeFromStream uses the registry; every other field ignores
     * it.
     */
    @Override
    public final b a(final d input, final ExtensionRegistryLite extensionRegistry) {
        return this.mergeFromStream(input, extensionRegistry);
    }
    
    @Override
    public final i b() {
        return this.copyBuilder();
    }
    
    @Override
    public final l b(final d input, final ExtensionRegistryLite extensionRegistry) {
        return this.mergeFromStream(input, extensionRegistry);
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
