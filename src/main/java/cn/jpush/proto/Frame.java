/*
 * Models a protobuf message with three optional fields: a timestamp, a nested Payload and a
 * sequence number, each marked present by one bit in bits. FrameBuilder produces instances, and a
 * shared default exists for comparison by identity. b() sums e.b results for the present fields
 * and caches the total. a(e) calls b() first, then passes each present field with its number to
 * output.a in the order 1, 2, 3.
 */
package cn.jpush.proto;

import com.a.b.a.e;
import com.a.b.a.h;
import java.io.IOException;

public final class Frame extends h {
    /**
     * Shared empty object. The static block sets only its values, so its bits stay 0 and every
     * field reads as absent, while payload still points at the default Payload.
     */
    private static final Frame DEFAULT_INSTANCE = new Frame((byte) 0);
    /**
     * Presence mask: 1 timestamp, 2 payload, 4 sequence. For example, a value of 5 means payload
     * is absent, so a(e) and b() skip field 2.
     */
    int bits;
    long timestamp;
    Payload payload;
    long sequence;
    public byte memoizedIsInitialized = -1;
    private int memoizedSize = -1;

    private Frame() {
        super((byte) 0);
    }

    // Used only for the default instance.
    private Frame(byte unused) {
    }

    Frame(char unused) {
        this();
    }

    static {
        DEFAULT_INSTANCE.timestamp = 0;
        DEFAULT_INSTANCE.payload = Payload.getDefaultInstance();
        DEFAULT_INSTANCE.sequence = 0;
    }

    public static Frame getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Starts from an empty builder and merges prototype. Passing the default instance leaves the
     * builder empty, because mergeFrom returns early for it.
     */
    public static FrameBuilder newBuilder(Frame prototype) {
        return new FrameBuilder().mergeFrom(prototype);
    }

    public static FrameBuilder newBuilder() {
        return new FrameBuilder();
    }

    @Override
    public final void a(e output) throws IOException {
        // Running b() first fills memoizedSize before any field reaches output.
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
        // A value of -1 means not yet computed. Once stored, the total is returned on every later
        // call without rechecking bits or fields.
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
