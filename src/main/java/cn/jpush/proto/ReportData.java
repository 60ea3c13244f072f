/*
 * Holds six optional values numbered 1 to 6 on the wire: count, level, timestamp, payload, a
 * nested UnknownFieldSet and flags. Each has one presence bit, 0x1 to 0x20, in bitField0_. a()
 * writes the present fields in field-number order after b() has computed and cached their total
 * size. ReportDataBuilder creates instances through the package-private char constructor. The
 * shared default holds zeros, an empty payload and the nested type's default, with no bits set, so
 * it writes nothing.
 */
package cn.jpush.proto;

import com.google.protobuf.ByteString;
import com.a.b.a.e;
import com.a.b.a.h;

import java.io.IOException;

public final class ReportData extends h
{
    public byte memoizedIsInitialized = -1;
    /**
     * -1 until b() runs. After that the cached sum is returned even if fields are later
     * reassigned.
     */
    private int memoizedSerializedSize = -1;
    public long timestamp;
    public ByteString payload;
    public int level;
    public int count;
    /**
     * Bits follow field numbers, not declaration order: 0x1 count (1), 0x2 level (2), 0x4
     * timestamp (3), 0x8 payload (4), 0x10 unknownFields (5), 0x20 flags (6).
     */
    int bitField0_;
    int flags;
    UnknownFieldSet unknownFields;
    private static final ReportData DEFAULT_INSTANCE;
    
    private ReportData() {
        super((byte) 0);
    }
    
    // used only for the default instance
    private ReportData(final byte unused) {
    }
    
    public static ReportData getDefaultInstance() {
        return ReportData.DEFAULT_INSTANCE;
    }
    
    public static ReportDataBuilder newBuilder(final ReportData prototype) {
        return new ReportDataBuilder().mergeFrom(prototype);
    }
    
    public static ReportDataBuilder newBuilder() {
        return new ReportDataBuilder();
    }
    
    @Override
    public final void a(final e output) throws IOException {
        // computes and caches the serialized size first
        this.b();
        if ((this.bitField0_ & 0x1) == 0x1) {
            output.a(1, this.count);
        }
        if ((this.bitField0_ & 0x2) == 0x2) {
            output.a(2, this.level);
        }
        if ((this.bitField0_ & 0x4) == 0x4) {
            output.a(3, this.timestamp);
        }
        if ((this.bitField0_ & 0x8) == 0x8) {
            output.a(4, this.payload);
        }
        if ((this.bitField0_ & 0x10) == 0x10) {
            output.a(5, this.unknownFields);
        }
        if ((this.bitField0_ & 0x20) == 0x20) {
            output.a(6, this.flags);
        }
    }
    
    /**
     * Each present field adds its own encoded size. The bit checks and field numbers here mirror
     * those in a() one for one, so adding or renumbering a field means changing both methods
     * together.
     */
    @Override
    public final int b() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0_ & 0x1) == 0x1) {
            size += e.c(1, this.count);
        }
        if ((this.bitField0_ & 0x2) == 0x2) {
            size += e.c(2, this.level);
        }
        if ((this.bitField0_ & 0x4) == 0x4) {
            size += e.b(3, this.timestamp);
        }
        if ((this.bitField0_ & 0x8) == 0x8) {
            size += e.b(4, this.payload);
        }
        if ((this.bitField0_ & 0x10) == 0x10) {
            size += e.b(5, this.unknownFields);
        }
        if ((this.bitField0_ & 0x20) == 0x20) {
            size += e.c(6, this.flags);
        }
        this.memoizedSerializedSize = size;
        return size;
    }
    
    ReportData(final char unused) {
        this();
    }
    
    static {
        (DEFAULT_INSTANCE = new ReportData((byte) 0)).count = 0;
        ReportData.DEFAULT_INSTANCE.level = 0;
        ReportData.DEFAULT_INSTANCE.timestamp = 0L;
        ReportData.DEFAULT_INSTANCE.payload = ByteString.EMPTY;
        // Field 5 starts as the nested type's shared default. ReportDataBuilder.mergeFrom compares
        // its own field 5 to that default by identity to choose between replacing and merging.
        ReportData.DEFAULT_INSTANCE.unknownFields = UnknownFieldSet.getDefaultInstance();
        ReportData.DEFAULT_INSTANCE.flags = 0;
    }
}
