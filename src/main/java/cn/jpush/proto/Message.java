/*
 * Models a protobuf message of three byte strings (name, value and extra) and an int count, with
 * presence tracked per field in bits. MessageBuilder produces instances. b() sums the e.b and e.c
 * results for the present fields and caches the total. a(e) calls b() before passing the present
 * fields with their numbers 1 to 4 to output.a.
 */
package cn.jpush.proto;

import com.google.protobuf.ByteString;
import com.a.b.a.e;
import com.a.b.a.h;
import java.io.IOException;

public final class Message extends h {
    /**
     * Shared default, with every byte string ByteString.EMPTY and count 0. Nothing sets its bits,
     * so all four fields read as absent.
     */
    private static final Message DEFAULT_INSTANCE = new Message((byte) 0);
    /**
     * Mask: 1 name, 2 value, 4 count, 8 extra, matching field numbers 1 to 4 in that order. For
     * example, bits 8 sends only field 4.
     */
    int bits;
    ByteString name;
    ByteString value;
    int count;
    ByteString extra;
    public byte memoizedIsInitialized = -1;
    private int memoizedSize = -1;

    private Message() {
        super((byte) 0);
    }

    // Used only for the default instance.
    private Message(byte unused) {
    }

    Message(char unused) {
        this();
    }

    static {
        DEFAULT_INSTANCE.name = ByteString.EMPTY;
        DEFAULT_INSTANCE.value = ByteString.EMPTY;
        DEFAULT_INSTANCE.count = 0;
        DEFAULT_INSTANCE.extra = ByteString.EMPTY;
    }

    public static Message getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageBuilder newBuilder(Message prototype) {
        return new MessageBuilder().mergeFrom(prototype);
    }

    public static MessageBuilder newBuilder() {
        return new MessageBuilder();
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
            output.a(3, this.count);
        }
        if ((this.bits & 8) == 8) {
            output.a(4, this.extra);
        }
    }

    @Override
    public final int b() {
        // Computed once: -1 means unset, and later calls return the stored total even if fields
        // were changed afterwards.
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
            // count goes through e.c, whereas the byte-string fields go through e.b. Both results
            // are added into the same total.
            size += e.c(3, this.count);
        }
        if ((this.bits & 8) == 8) {
            size += e.b(4, this.extra);
        }
        this.memoizedSize = size;
        return size;
    }
}
