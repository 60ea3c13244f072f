/*
 * Holds a single optional byte string, name, and writes it through output.a only when bit 1 is
 * set, after b() has cached its size. Besides the shared default, whose name is ByteString.EMPTY
 * and whose bits stay 0, newBuilder hands out TokenBuilder instances, empty or merged with a
 * prototype.
 */
package cn.jpush.proto;

import com.google.protobuf.ByteString;
import com.a.b.a.e;
import com.a.b.a.h;
import java.io.IOException;

/**
 * Message with one byte-string field, name (field 1, bit 1); its builder type is
 * TokenBuilder.
 */
public final class Token extends h {
    private static final Token DEFAULT_INSTANCE = new Token((byte) 0);
    int bits;
    ByteString name;
    public byte memoizedIsInitialized = -1;
    private int memoizedSize = -1;

    private Token() {
        super((byte) 0);
    }

    // Used only for the default instance.
    private Token(byte unused) {
    }

    Token(char unused) {
        this();
    }

    static {
        DEFAULT_INSTANCE.name = ByteString.EMPTY;
    }

    public static Token getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TokenBuilder newBuilder(Token prototype) {
        // The builder is created empty and then merged with prototype; the merge itself happens in
        // TokenBuilder.
        return new TokenBuilder().mergeFrom(prototype);
    }

    public static TokenBuilder newBuilder() {
        return new TokenBuilder();
    }

    @Override
    public final void a(e output) throws IOException {
        b();
        if ((this.bits & 1) == 1) {
            output.a(1, this.name);
        }
    }

    @Override
    public final int b() {
        // -1 marks the size as not yet computed. With bit 1 clear the total is 0, and that 0 is
        // cached like any other total.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bits & 1) == 1) {
            size += e.b(1, this.name);
        }
        this.memoizedSize = size;
        return size;
    }
}
