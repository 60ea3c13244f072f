package com.a.b.a;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/** Stand-in for the push SDK's protobuf-lite CodedOutputStream: hands writing to protobuf-java's. */
public final class e {
    private final CodedOutputStream out;

    private e(CodedOutputStream out) {
        this.out = out;
    }

    /** Serialises a message to its bytes. */
    public static byte[] a(h message) throws IOException {
        byte[] bytes = new byte[message.b()];
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        message.a(new e(out));
        out.checkNoSpaceLeft();
        return bytes;
    }

    public void a(int field, long value) throws IOException {
        out.writeInt64(field, value);
    }

    public void a(int field, int value) throws IOException {
        out.writeInt32(field, value);
    }

    public void b(int field, int value) throws IOException {
        out.writeUInt32(field, value);
    }

    public void a(int field, ByteString value) throws IOException {
        out.writeBytes(field, value);
    }

    public void a(int field, h value) throws IOException {
        out.writeTag(field, 2);
        out.writeRawVarint32(value.b());
        value.a(this);
    }

    public static int b(int field, long value) {
        return CodedOutputStream.computeInt64Size(field, value);
    }

    public static int c(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    public static int d(int field, int value) {
        return CodedOutputStream.computeUInt32Size(field, value);
    }

    public static int b(int field, ByteString value) {
        return CodedOutputStream.computeBytesSize(field, value);
    }

    public static int b(int field, h value) {
        int size = value.b();
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeRawVarint32Size(size) + size;
    }
}
