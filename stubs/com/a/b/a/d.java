package com.a.b.a;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;

/**
 * Stand-in for the push SDK's protobuf-lite CodedInputStream: hands reading to protobuf-java's.
 * The SDK's builders call it without a throws clause, so a read error is thrown on unchecked as
 * {@link InvalidProtocolBufferException}, as the original bytecode did.
 */
public final class d {
    private final CodedInputStream in;

    private d(CodedInputStream in) {
        this.in = in;
    }

    public static d a(byte[] data) {
        return new d(CodedInputStream.newInstance(data));
    }

    public int a() {
        try {
            return in.readTag();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public long b() {
        try {
            return in.readInt64();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public ByteString c() {
        try {
            return in.readBytes();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public int d() {
        try {
            return in.readInt32();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public boolean b(int tag) {
        try {
            return in.skipField(tag);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    /** Reads a length-delimited nested message into the builder. */
    public void a(l builder, ExtensionRegistryLite registry) {
        try {
            int limit = in.pushLimit(in.readRawVarint32());
            builder.b(this, registry);
            in.checkLastTagWas(0);
            in.popLimit(limit);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    private static RuntimeException fail(IOException e) {
        d.<RuntimeException>sneaky(e instanceof InvalidProtocolBufferException ? e : new InvalidProtocolBufferException(e.getMessage()));
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
