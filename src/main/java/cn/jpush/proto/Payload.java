/*
 * Models a protobuf message of three optional byte strings (name, value and tag), each flagged by
 * a bit in bits; Frame and Packet hold one as their field 2. PayloadBuilder builds instances, and
 * its build method reads and sets the initialized byte. b() caches the summed e.b results of the
 * present fields. a(e) calls b() and then passes those fields to output.a in field order.
 */
package cn.jpush.proto;

import com.google.protobuf.ByteString;
import com.a.b.a.e;
import com.a.b.a.h;
import java.io.IOException;

public final class Payload extends h {
    /**
     * Shared empty Payload. Frame, Packet and both of their builders start their payload from it
     * and treat it by identity as having nothing to merge.
     */
    private static final Payload DEFAULT_INSTANCE = new Payload((byte) 0);
    /**
     * Bit 1 name, 2 value, 4 tag, mapping to field numbers 1, 2 and 3.
     */
    int bits;
    ByteString name;
    ByteString value;
    ByteString tag;
    /**
     * build accepts -1, marking it 1, or 1 itself; any other value makes build throw m.
     */
    byte initialized = -1;
    private int memoizedSize = -1;

    private Payload() {
        super((byte) 0);
    }

    // Used only for the default instance.
    private Payload(byte unused) {
    }

    Payload(char unused) {
        this();
    }

    static {
        DEFAULT_INSTANCE.name = ByteString.EMPTY;
        DEFAULT_INSTANCE.value = ByteString.EMPTY;
        DEFAULT_INSTANCE.tag = ByteString.EMPTY;
    }

    public static Payload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PayloadBuilder newBuilder(Payload prototype) {
        return new PayloadBuilder().mergeFrom(prototype);
    }

    public static PayloadBuilder newBuilder() {
        return new PayloadBuilder();
    }

    @Override
    public final void a(e output) throws IOException {
        b();
        if ((this.bits & 1) == 1) {
            output.a(1, this.name);
        }
        if ((this.bits & 2) == 2) {
            output.a(2, this.value);
        }
        if ((this.bits & 4) == 4) {
            output.a(3, this.tag);
        }
    }

    @Override
    public final int b() {
        // The first call stores the total in memoizedSize; -1 is the not-yet-computed mark.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bits & 1) == 1) {
            size += e.b(1, this.name);
        }
        if ((this.bits & 2) == 2) {
            size += e.b(2, this.value);
        }
        if ((this.bits & 4) == 4) {
            size += e.b(3, this.tag);
        }
        this.memoizedSize = size;
        return size;
    }
}
