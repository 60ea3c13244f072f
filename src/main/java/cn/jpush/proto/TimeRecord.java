/*
 * Holds an int sequence and a long timestamp as optional wire fields 1 and 2. Each is flagged in
 * bitField0_, and only flagged fields are sized and written. b() caches its result in
 * memoizedSerializedSize, which a() fills before writing. TimeRecordBuilder.build creates
 * instances through the package-private char constructor. The shared default has both values zero
 * and no bits set, so it writes nothing.
 */
package cn.jpush.proto;

import com.a.b.a.e;
import com.a.b.a.h;

import java.io.IOException;

public final class TimeRecord extends h
{
    public byte memoizedIsInitialized = -1;
    /**
     * -1 marks the size as not yet computed. Once set, it is returned without recomputation.
     */
    private int memoizedSerializedSize = -1;
    int sequence;
    long timestamp;
    /**
     * 0x1 flags sequence (field 1) and 0x2 flags timestamp (field 2).
     */
    int bitField0_;
    private static final TimeRecord DEFAULT_INSTANCE;
    
    private TimeRecord() {
        super((byte) 0);
    }
    
    // used only for the default instance
    private TimeRecord(final byte unused) {
    }
    
    public static TimeRecord getDefaultInstance() {
        return TimeRecord.DEFAULT_INSTANCE;
    }
    
    public static TimeRecordBuilder newBuilder(final TimeRecord prototype) {
        return new TimeRecordBuilder().mergeFrom(prototype);
    }
    
    public static TimeRecordBuilder newBuilder() {
        return new TimeRecordBuilder();
    }
    
    @Override
    public final void a(final e output) throws IOException {
        // computes and caches the serialized size first
        this.b();
        if ((this.bitField0_ & 0x1) == 0x1) {
            output.a(1, this.sequence);
        }
        if ((this.bitField0_ & 0x2) == 0x2) {
            output.a(2, this.timestamp);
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
            size += e.c(1, this.sequence);
        }
        if ((this.bitField0_ & 0x2) == 0x2) {
            size += e.b(2, this.timestamp);
        }
        this.memoizedSerializedSize = size;
        return size;
    }
    
    /**
     * Reached from TimeRecordBuilder.build. The char argument only distinguishes it from the byte
     * constructor behind the default.
     */
    TimeRecord(final char unused) {
        this();
    }
    
    static {
        (DEFAULT_INSTANCE = new TimeRecord((byte) 0)).sequence = 0;
        TimeRecord.DEFAULT_INSTANCE.timestamp = 0L;
    }
}
