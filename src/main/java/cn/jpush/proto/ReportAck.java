/*
 * Holds an int level and a ByteString payload as optional wire fields 1 and 2, with presence
 * tracked in bitField0_. Only present fields are sized and written. ReportAckBuilder.build fills
 * instances through the package-private char constructor. The shared default has level 0, an empty
 * payload and no bits, so it serializes to zero bytes. b() caches its total in
 * memoizedSerializedSize, and a() runs b() before writing.
 */
package cn.jpush.proto;

import com.google.protobuf.ByteString;
import com.a.b.a.e;
import com.a.b.a.h;

import java.io.IOException;

public final class ReportAck extends h
{
    private byte memoizedIsInitialized = -1;
    /**
     * -1 until b() first runs. The cached sum is then returned without recomputation.
     */
    private int memoizedSerializedSize = -1;
    public int level;
    ByteString payload;
    /**
     * 0x1 marks level present and 0x2 marks payload present. Clear bits keep a field out of both
     * b() and a().
     */
    int bitField0_;
    private static final ReportAck DEFAULT_INSTANCE;
    
    private ReportAck() {
        super((byte) 0);
    }
    
    // used only for the default instance
    private ReportAck(final byte unused) {
    }
    
    public static ReportAck getDefaultInstance() {
        return ReportAck.DEFAULT_INSTANCE;
    }
    
    public static ReportAckBuilder newBuilder(final ReportAck prototype) {
        return new ReportAckBuilder().mergeFrom(prototype);
    }
    
    public static ReportAckBuilder newBuilder() {
        return new ReportAckBuilder();
    }
    
    @Override
    public final void a(final e output) throws IOException {
        // computes and caches the serialized size first
        this.b();
        if ((this.bitField0_ & 0x1) == 0x1) {
            output.a(1, this.level);
        }
        if ((this.bitField0_ & 0x2) == 0x2) {
            output.a(2, this.payload);
        }
    }
    
    @Override
    public final int b() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0_ & 0x1) == 0x1) {
            size += e.c(1, this.level);
        }
        if ((this.bitField0_ & 0x2) == 0x2) {
            size += e.b(2, this.payload);
        }
        this.memoizedSerializedSize = size;
        return size;
    }
    
    /**
     * Package-private entry used by ReportAckBuilder.build. The char argument only distinguishes
     * it from the byte overload that builds the default.
     */
    ReportAck(final char unused) {
        this();
    }
    
    static {
        (DEFAULT_INSTANCE = new ReportAck((byte) 0)).level = 0;
        ReportAck.DEFAULT_INSTANCE.payload = ByteString.EMPTY;
    }
}
