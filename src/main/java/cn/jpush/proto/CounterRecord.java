/*
 * Holds two optional long values, startTime and endTime, as wire fields 1 and 2, and sizes and
 * writes only those whose bit in bitField0_ is set. CounterRecordBuilder.build creates instances
 * through the package-private char constructor. The shared default has both values zero and no
 * bits set, so it writes nothing and sizes to 0. b() computes the total once and caches it, and
 * a() calls b() before writing.
 */
package cn.jpush.proto;

import com.a.b.a.e;
import com.a.b.a.h;

import java.io.IOException;

public final class CounterRecord extends h
{
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed. After the first b() call the stored sum is returned as is and is
     * not reset if fields are reassigned later.
     */
    private int memoizedSerializedSize = -1;
    long startTime;
    long endTime;
    /**
     * Bit 0x1 marks startTime present and 0x2 marks endTime present. A field whose bit is clear is
     * neither sized nor written, even if its value is non-zero.
     */
    int bitField0_;
    private static final CounterRecord DEFAULT_INSTANCE;
    
    private CounterRecord() {
        super((byte) 0);
    }
    
    // used only for the default instance
    private CounterRecord(final byte unused) {
    }
    
    public static CounterRecord getDefaultInstance() {
        return CounterRecord.DEFAULT_INSTANCE;
    }
    
    public static CounterRecordBuilder newBuilder(final CounterRecord prototype) {
        return new CounterRecordBuilder().mergeFrom(prototype);
    }
    
    public static CounterRecordBuilder newBuilder() {
        return new CounterRecordBuilder();
    }
    
    @Override
    public final void a(final e output) throws IOException {
        // computes and caches the serialized size first
        this.b();
        if ((this.bitField0_ & 0x1) == 0x1) {
            output.a(1, this.startTime);
        }
        if ((this.bitField0_ & 0x2) == 0x2) {
            output.a(2, this.endTime);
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
            size += e.b(1, this.startTime);
        }
        if ((this.bitField0_ & 0x2) == 0x2) {
            size += e.b(2, this.endTime);
        }
        this.memoizedSerializedSize = size;
        return size;
    }
    
    /**
     * Package-private so the builder's build() can create instances. The char parameter only
     * selects this overload over the byte one used for the default.
     */
    CounterRecord(final char unused) {
        this();
    }
    
    static {
        (DEFAULT_INSTANCE = new CounterRecord((byte) 0)).startTime = 0L;
        CounterRecord.DEFAULT_INSTANCE.endTime = 0L;
    }
}
