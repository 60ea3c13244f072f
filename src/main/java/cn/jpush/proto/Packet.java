/*
 * Models a protobuf message of a timestamp, a nested Payload and a sequence number, with the same
 * field numbers and mask as Frame. PacketBuilder creates instances. b() adds up the e.b results of
 * the present fields and caches the total. a(e) calls b() before handing those fields to output.a
 * in the order 1, 2, 3.
 */
package cn.jpush.proto;

import com.a.b.a.e;
import com.a.b.a.h;
import java.io.IOException;

public final class Packet extends h {
    /**
     * Default object reached through getDefaultInstance. No code path sets its bits, so all three
     * fields read as absent even though payload refers to the default Payload.
     */
    private static final Packet DEFAULT_INSTANCE = new Packet((byte) 0);
    /**
     * Bit 1 timestamp, 2 payload, 4 sequence. A value of 3 sends fields 1 and 2 and skips
     * sequence.
     */
    int bits;
    long timestamp;
    Payload payload;
    long sequence;
    public byte memoizedIsInitialized = -1;
    private int memoizedSize = -1;

    private Packet() {
        super((byte) 0);
    }

    // Used only for the default instance.
    private Packet(byte unused) {
    }

    Packet(char unused) {
        this();
    }

    static {
        DEFAULT_INSTANCE.timestamp = 0;
        DEFAULT_INSTANCE.payload = Payload.getDefaultInstance();
        DEFAULT_INSTANCE.sequence = 0;
    }

    public static Packet getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PacketBuilder newBuilder(Packet prototype) {
        return new PacketBuilder().mergeFrom(prototype);
    }

    public static PacketBuilder newBuilder() {
        return new PacketBuilder();
    }

    @Override
    public final void a(e output) throws IOException {
        b();
        if ((this.bits & 1) == 1) {
            output.a(1, this.timestamp);
        }
        if ((this.bits & 2) == 2) {
            output.a(2, this.payload);
        }
        if ((this.bits & 4) == 4) {
            output.a(3, this.sequence);
        }
    }

    @Override
    public final int b() {
        // memoizedSize of -1 means the sum is not yet known. Once stored, it is reused by later
        // calls, including the one at the start of a(e).
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bits & 1) == 1) {
            size += e.b(1, this.timestamp);
        }
        if ((this.bits & 2) == 2) {
            size += e.b(2, this.payload);
        }
        if ((this.bits & 4) == 4) {
            size += e.b(3, this.sequence);
        }
        this.memoizedSize = size;
        return size;
    }
}
