/*
 * Holds bytesSent and bytesReceived as optional long fields 1 and 2, each marked present by one
 * bit of bitField0_. Only marked fields are sized and written. TotalRecordBuilder.build creates
 * instances through the package-private char constructor. The shared default has both values zero
 * and no bits, so it sizes to 0 and writes nothing. b() caches the computed size, and a() calls it
 * before writing.
 */
package cn.jpush.proto;

import com.a.b.a.e;
import com.a.b.a.h;

import java.io.IOException;

public final class TotalRecord extends h
{
    public byte memoizedIsInitialized = -1;
    /**
     * Holds -1 until b() computes the size. From then on, the stored value is returned even if
     * fields change.
     */
    private int memoizedSerializedSize = -1;
    long bytesSent;
    long bytesReceived;
    /**
     * 0x1 marks bytesSent present and 0x2 marks bytesReceived present.
     */
    int bitField0_;
    private static final TotalRecord DEFAULT_INSTANCE;
    
    private TotalRecord() {
        super((byte) 0);
    }
    
    // used only for the default instance
    private TotalRecord(final byte unused) {
    }
    
    public static TotalRecord getDefaultInstance() {
        return TotalRecord.DEFAULT_INSTANCE;
    }
    
    public static TotalRecordBuilder newBuilder(final TotalRecord prototype) {
        return new TotalRecordBuilder().mergeFrom(prototype);
    }
    
    public static TotalRecordBuilder newBuilder() {
        return new TotalRecordBuilder();
    }
    
    @Override
    public final void a(final e output) throws IOException {
        // computes and caches the serialized size first
        this.b();
        if ((this.bitField0_ & 0x1) == 0x1) {
            output.a(1, this.bytesSent);
        }
        if ((this.bitField0_ & 0x2) == 0x2) {
            output.a(2, this.bytesReceived);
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
            size += e.b(1, this.bytesSent);
        }
        if ((this.bitField0_ & 0x2) == 0x2) {
            size += e.b(2, this.bytesReceived);
        }
        this.memoizedSerializedSize = size;
        return size;
    }
    
    /**
     * Package-private constructor used by TotalRecordBuilder.build. The char argument just picks
     * this overload.
     */
    TotalRecord(final char unused) {
        this();
    }
    
    static {
        (DEFAULT_INSTANCE = new TotalRecord((byte) 0)).bytesSent = 0L;
        TotalRecord.DEFAULT_INSTANCE.bytesReceived = 0L;
    }
}
