/*
 * Collects Message fields from setters, from another Message, or from tagged input, setting the
 * matching bit for each. buildPartial turns the collected fields into a Message. The extension
 * registry given to the two d-taking overrides is ignored, because the parser is called with
 * codedInput alone. clone, b() and c() return a fresh builder rebuilt from a buildPartial
 * snapshot, so later changes to one builder do not show in the other.
 */
package cn.jpush.proto;

import com.a.b.a.b;
import com.google.protobuf.ByteString;
import com.a.b.a.d;
import com.google.protobuf.ExtensionRegistryLite;
import com.a.b.a.i;
import com.a.b.a.l;

/**
 * Builder for Message; the bits follow Message's layout.
 */
public final class MessageBuilder extends i {
    private int bits;
    /**
     * Byte strings start as ByteString.EMPTY and count starts at 0, the same values the default
     * Message holds, so absent fields build to those values.
     */
    private ByteString name = ByteString.EMPTY;
    private ByteString value = ByteString.EMPTY;
    private int count;
    private ByteString extra = ByteString.EMPTY;

    MessageBuilder() {
    }

    // Reads wire tags until end of input (tag 0) or an unskippable field.
    private MessageBuilder mergeFrom(d codedInput) {
        while (true) {
            int tag = codedInput.a();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // Tags 10, 18 and 34 are fields 1, 2 and 4 with the length-delimited wire type,
                // for example (4 << 3) | 2 = 34. Tag 24 is field 3 as a varint, whose value comes
                // from codedInput.d.
                case 10:
                    this.bits |= 1;
                    // If field 1 appears twice, the later value replaces the earlier one and bit 1
                    // simply stays set.
                    this.name = codedInput.c();
                    break;
                case 18:
                    this.bits |= 2;
                    this.value = codedInput.c();
                    break;
                case 24:
                    this.bits |= 4;
                    this.count = codedInput.d();
                    break;
                case 34:
                    this.bits |= 8;
                    this.extra = codedInput.c();
                    break;
                default:
                    // Other tags go to codedInput.b. A false result stops parsing, and the fields
                    // gathered so far are kept.
                    if (codedInput.b(tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    private MessageBuilder copyBuilder() {
        return new MessageBuilder().mergeFrom(buildPartial());
    }

    /**
     * There is no range check: any int, negative included, is stored and marks bit 4.
     */
    public final MessageBuilder setCount(int value) {
        this.bits |= 4;
        this.count = value;
        return this;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    public final Message buildPartial() {
        int bits = 0;
        Message result = new Message('\0');
        // Only bits set in this builder reach the result's mask, but every value is copied, so an
        // unset name still builds as ByteString.EMPTY with bit 1 clear.
        int fromBits = this.bits;
        if ((fromBits & 1) == 1) {
            bits |= 1;
        }
        result.name = this.name;
        if ((fromBits & 2) == 2) {
            bits |= 2;
        }
        result.value = this.value;
        if ((fromBits & 4) == 4) {
            bits |= 4;
        }
        result.count = this.count;
        if ((fromBits & 8) == 8) {
            bits |= 8;
        }
        result.extra = this.extra;
        result.bits = bits;
        return result;
    }

    public final MessageBuilder mergeFrom(Message other) {
        // Returns unchanged only for the shared default object itself. Any other Message with no
        // bits set goes through the checks and changes nothing.
        if (other == Message.getDefaultInstance()) {
            return this;
        }
        boolean hasField = (other.bits & 1) == 1;
        if (hasField) {
            // Copying goes through the setters, so a null field in other throws
            // NullPointerException after the fields before it have already been applied.
            setName(other.name);
        }
        hasField = (other.bits & 2) == 2;
        if (hasField) {
            setValue(other.value);
        }
        hasField = (other.bits & 4) == 4;
        if (hasField) {
            setCount(other.count);
        }
        hasField = (other.bits & 8) == 8;
        if (hasField) {
            setExtra(other.extra);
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

    public final MessageBuilder setName(ByteString value) {
        // Null is refused before the bit or the field is touched.
        if (value == null) {
            throw new NullPointerException();
        }
        this.bits |= 1;
        this.name = value;
        return this;
    }

    public final MessageBuilder setValue(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bits |= 2;
        this.value = value;
        return this;
    }

    public final MessageBuilder setExtra(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bits |= 8;
        this.extra = value;
        return this;
    }
}
