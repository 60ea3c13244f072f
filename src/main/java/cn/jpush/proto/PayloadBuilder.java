/*
 * Assembles Payload objects from setters, from another Payload, or from tagged input read by the
 * private parser shared by the two d-taking overrides, which ignore the extension registry. Within
 * this class, only the parser and mergeFrom(Payload) can set tag, since it has no setter. Each
 * write also sets its bit, and buildPartial copies values plus mask into a new Payload. build adds
 * a check on the result's initialized byte. clone, b() and c() return an independent copy made
 * through a snapshot.
 */
package cn.jpush.proto;

import com.a.b.a.b;
import com.google.protobuf.ByteString;
import com.a.b.a.d;
import com.google.protobuf.ExtensionRegistryLite;
import com.a.b.a.i;
import com.a.b.a.l;
import com.a.b.a.m;

public final class PayloadBuilder extends i {
    private int bits;
    /**
     * All three start as ByteString.EMPTY, matching the default Payload's values, so unset fields
     * build to empty strings.
     */
    private ByteString name = ByteString.EMPTY;
    private ByteString value = ByteString.EMPTY;
    private ByteString tag = ByteString.EMPTY;

    PayloadBuilder() {
    }

    // Reads wire tags until end of input (tag 0) or an unskippable field.
    private PayloadBuilder mergeFrom(d codedInput) {
        while (true) {
            // This local tag is the wire tag; the tag field is reached only as this.tag.
            int tag = codedInput.a();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // Tags 10, 18 and 26 are fields 1, 2 and 3, each with the length-delimited wire
                // type, (field << 3) | 2. Their values come from codedInput.c.
                case 10:
                    this.bits |= 1;
                    this.name = codedInput.c();
                    break;
                case 18:
                    this.bits |= 2;
                    this.value = codedInput.c();
                    break;
                case 26:
                    this.bits |= 4;
                    this.tag = codedInput.c();
                    break;
                default:
                    // Other tags go to codedInput.b. A false result stops the parse, and what was
                    // already read is kept.
                    if (codedInput.b(tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    private PayloadBuilder copyBuilder() {
        return new PayloadBuilder().mergeFrom(buildPartial());
    }

    // Builds the message; the initialized flag is set to 1 on first check and must stay 1.
    public final Payload build() {
        // buildPartial always creates a new Payload whose initialized starts at -1, so this path
        // marks it 1 and returns it.
        Payload result = buildPartial();
        byte initialized = result.initialized;
        boolean isInitialized = true;
        if (initialized != -1) {
            if (initialized != 1) {
                isInitialized = false;
            }
        } else {
            result.initialized = 1;
        }
        if (!isInitialized) {
            throw new m();
        }
        return result;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    public final PayloadBuilder mergeFrom(Payload other) {
        boolean hasField;
        // Identity with the default object short-circuits. Any other Payload is copied field by
        // field.
        if (other == Payload.getDefaultInstance()) {
            return this;
        }
        hasField = (other.bits & 1) == 1;
        if (hasField) {
            ByteString value = other.name;
            // A null throws before its own bit is set, but fields handled earlier in this call
            // stay applied. For example, a null value leaves a copied name in place.
            if (value == null) {
                throw new NullPointerException();
            }
            this.bits |= 1;
            this.name = value;
        }
        hasField = (other.bits & 2) == 2;
        if (hasField) {
            ByteString value = other.value;
            if (value == null) {
                throw new NullPointerException();
            }
            this.bits |= 2;
            this.value = value;
        }
        hasField = (other.bits & 4) == 4;
        if (hasField) {
            ByteString value = other.tag;
            if (value == null) {
                throw new NullPointerException();
            }
            this.bits |= 4;
            this.tag = value;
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

    public final PayloadBuilder setName(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bits |= 1;
        this.name = value;
        return this;
    }

    public final PayloadBuilder setValue(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bits |= 2;
        this.value = value;
        return this;
    }

    public final Payload buildPartial() {
        // Every value is copied, but only set bits reach the result, so an unset field reads as
        // ByteString.EMPTY with its bit clear.
        int bits = 0;
        Payload result = new Payload('\0');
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
        result.tag = this.tag;
        result.bits = bits;
        return result;
    }
}
