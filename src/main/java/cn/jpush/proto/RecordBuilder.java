/*
 * Collects five fields (a timestamp, an int count, an offset, a length and a byte string data) and
 * builds them into a FifteenthSection. There are no individual setters. Fields are written only by
 * the private tag parser, reached through both d-taking overrides, or by
 * mergeFrom(FifteenthSection). Each write sets one bit of bits, and buildPartial copies values and
 * those bits into the result. clone, b() and c() give a separate builder by merging a buildPartial
 * snapshot into a new one.
 */
package cn.jpush.proto;

import com.a.b.a.b;
import com.google.protobuf.ByteString;
import com.a.b.a.d;
import com.google.protobuf.ExtensionRegistryLite;
import com.a.b.a.i;
import com.a.b.a.l;

public final class RecordBuilder extends i {
    /**
     * Mask: 1 timestamp, 2 count, 4 offset, 8 length, 16 data. For example, 20 (4 + 16) means only
     * offset and data are present.
     */
    private int bits;
    private long timestamp;
    private int count;
    private long offset;
    private long length;
    private ByteString data = ByteString.EMPTY;

    RecordBuilder() {
    }

    // Reads wire tags until end of input (tag 0) or an unskippable field.
    private RecordBuilder mergeFrom(d codedInput) {
        while (true) {
            int tag = codedInput.a();
            // Tag 0 is handled inside the switch like any other case and ends the parse.
            switch (tag) {
                case 0:
                    return this;
                // Tags 8, 16, 24 and 32 are fields 1 to 4 with the varint wire type, (field << 3)
                // | 0. Tag 42 is field 5 length-delimited, (5 << 3) | 2. count takes its value
                // from codedInput.d, the long fields from codedInput.b.
                case 8:
                    this.bits |= 1;
                    this.timestamp = codedInput.b();
                    break;
                case 16:
                    this.bits |= 2;
                    this.count = codedInput.d();
                    break;
                case 24:
                    this.bits |= 4;
                    this.offset = codedInput.b();
                    break;
                case 32:
                    this.bits |= 8;
                    this.length = codedInput.b();
                    break;
                case 42:
                    this.bits |= 16;
                    this.data = codedInput.c();
                    break;
                default:
                    // Unknown tags pass to codedInput.b. When it returns false the parse ends, and
                    // the fields read so far remain.
                    if (codedInput.b(tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    private RecordBuilder copyBuilder() {
        return new RecordBuilder().mergeFrom(buildPartial());
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    public final FifteenthSection buildPartial() {
        int bits = 0;
        FifteenthSection result = new FifteenthSection('\0');
        // Each value is copied regardless of its bit, so unset ones carry 0 or ByteString.EMPTY;
        // only the mask marks them absent.
        int fromBits = this.bits;
        if ((fromBits & 1) == 1) {
            bits |= 1;
        }
        result.timestamp = this.timestamp;
        if ((fromBits & 2) == 2) {
            bits |= 2;
        }
        result.count = this.count;
        if ((fromBits & 4) == 4) {
            bits |= 4;
        }
        result.offset = this.offset;
        if ((fromBits & 8) == 8) {
            bits |= 8;
        }
        result.length = this.length;
        if ((fromBits & 16) == 16) {
            bits |= 16;
        }
        result.data = this.data;
        result.bits = bits;
        return result;
    }

    public final RecordBuilder mergeFrom(FifteenthSection other) {
        // Only the default object itself is skipped, by identity. Any other FifteenthSection is
        // checked one bit at a time.
        if (other == FifteenthSection.getDefaultInstance()) {
            return this;
        }
        boolean hasField = (other.bits & 1) == 1;
        if (hasField) {
            long value = other.timestamp;
            this.bits |= 1;
            this.timestamp = value;
        }
        hasField = (other.bits & 2) == 2;
        if (hasField) {
            int value = other.count;
            this.bits |= 2;
            this.count = value;
        }
        hasField = (other.bits & 4) == 4;
        if (hasField) {
            long value = other.offset;
            this.bits |= 4;
            this.offset = value;
        }
        hasField = (other.bits & 8) == 8;
        if (hasField) {
            long value = other.length;
            this.bits |= 8;
            this.length = value;
        }
        hasField = (other.bits & 16) == 16;
        if (hasField) {
            ByteString value = other.data;
            // data is the only field checked for null, the others being primitives. A null data
            // throws after any present numeric fields have already been merged.
            if (value == null) {
                throw new NullPointerException();
            }
            this.bits |= 16;
            this.data = value;
        }
        return this;
    }

    @Override
    public final b a(d codedInput, ExtensionRegistryLite extensionRegistry) {
        return mergeFrom(codedInput);
    }

    @Override
    public final l b(d codedInput, ExtensionRegistryLite extensionRegistry) {
        return mergeFrom(codedInput);
    }

    @Override
    public final i b() {
        return copyBuilder();
    }

    @Override
    public final b c() {
        return copyBuilder();
    }
}
