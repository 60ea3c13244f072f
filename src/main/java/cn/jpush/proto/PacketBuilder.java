/*
 * Gathers Packet fields, each marked by a bit in bits, from setTimestamp and setPayload, from
 * mergeFrom(Packet), or from the private tag-reading parser shared by the two d-taking overrides.
 * buildPartial turns the gathered state into a new Packet. For clone, b() or c(), a Packet
 * snapshot is built and merged into a new builder, giving a copy that changes independently.
 */
package cn.jpush.proto;

import com.a.b.a.b;
import com.a.b.a.d;
import com.google.protobuf.ExtensionRegistryLite;
import com.a.b.a.i;
import com.a.b.a.l;

public final class PacketBuilder extends i {
    private int bits;
    private long timestamp;
    /**
     * Holding the default Payload here lets mergeFrom(Packet) adopt an incoming payload whole
     * while none has been set.
     */
    private Payload payload = Payload.getDefaultInstance();
    private long sequence;

    PacketBuilder() {
    }

    // Reads wire tags until end of input (tag 0) or an unskippable field.
    private PacketBuilder mergeFrom(d codedInput, ExtensionRegistryLite extensionRegistry) {
        while (true) {
            int tag = codedInput.a();
            if (tag == 0) {
                return this;
            }
            PayloadBuilder subBuilder;
            switch (tag) {
                // 8, 18 and 24 are the tags ((field << 3) | wire type) of field 1 as a varint,
                // field 2 length-delimited and field 3 as a varint.
                case 8:
                    this.bits |= 1;
                    this.timestamp = codedInput.b();
                    break;
                case 18:
                    // Seeding the new sub-builder from the payload already held means a field 2
                    // seen twice combines both occurrences. setPayload then marks bit 2.
                    subBuilder = Payload.newBuilder();
                    if ((this.bits & 2) == 2) {
                        subBuilder.mergeFrom(this.payload);
                    }
                    codedInput.a(subBuilder, extensionRegistry);
                    setPayload(subBuilder.buildPartial());
                    break;
                case 24:
                    this.bits |= 4;
                    this.sequence = codedInput.b();
                    break;
                default:
                    // Unrecognized tags go to codedInput.b. On false the loop ends and the builder
                    // is returned with what was parsed.
                    if (codedInput.b(tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    private PacketBuilder copyBuilder() {
        return new PacketBuilder().mergeFrom(buildPartial());
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    public final Packet buildPartial() {
        int bits = 0;
        Packet result = new Packet('\0');
        // Only the mask is filtered. Absent fields still copy their builder defaults, 0 and the
        // default Payload, into the Packet.
        int fromBits = this.bits;
        if ((fromBits & 1) == 1) {
            bits |= 1;
        }
        result.timestamp = this.timestamp;
        if ((fromBits & 2) == 2) {
            bits |= 2;
        }
        result.payload = this.payload;
        if ((fromBits & 4) == 4) {
            bits |= 4;
        }
        result.sequence = this.sequence;
        result.bits = bits;
        return result;
    }

    public final PacketBuilder mergeFrom(Packet other) {
        // Skips work only when other is the default object itself. Any other Packet is examined
        // bit by bit.
        if (other == Packet.getDefaultInstance()) {
            return this;
        }
        boolean hasField = (other.bits & 1) == 1;
        if (hasField) {
            setTimestamp(other.timestamp);
        }
        hasField = (other.bits & 2) == 2;
        if (hasField) {
            Payload value = other.payload;
            // With no payload bit yet, or only the default held, other's payload is adopted as it
            // is. Otherwise both go through a PayloadBuilder, where set fields of other win; for
            // example, a held name plus an incoming tag gives a payload with both name and tag.
            this.payload = (this.bits & 2) != 2 || this.payload == Payload.getDefaultInstance() ? value : Payload.newBuilder(this.payload).mergeFrom(value).buildPartial();
            this.bits |= 2;
        }
        hasField = (other.bits & 4) == 4;
        if (hasField) {
            long value = other.sequence;
            this.bits |= 4;
            this.sequence = value;
        }
        return this;
    }

    public final PacketBuilder setTimestamp(long value) {
        this.bits |= 1;
        this.timestamp = value;
        return this;
    }

    @Override
    public final b a(d codedInput, ExtensionRegistryLite extensionRegistry) {
        return mergeFrom(codedInput, extensionRegistry);
    }

    @Override
    public final l b(d codedInput, ExtensionRegistryLite extensionRegistry) {
        return mergeFrom(codedInput, extensionRegistry);
    }

    @Override
    public final i b() {
        return copyBuilder();
    }

    @Override
    public final b c() {
        return copyBuilder();
    }

    public final PacketBuilder setPayload(Payload value) {
        // Null is refused before payload or bit 2 change.
        if (value == null) {
            throw new NullPointerException();
        }
        this.payload = value;
        this.bits |= 2;
        return this;
    }
}
