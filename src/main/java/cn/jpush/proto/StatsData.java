/*
 * Holds seven optional values numbered 1 to 7 on the wire: three longs, an int count, a nested
 * Payload, flags and state. Each has a presence bit, 0x1 to 0x40, in bitField0_. a() writes only
 * the present fields in field-number order after b() has computed and cached their total size.
 * newBuilder hands out an empty StatsDataBuilder, and the package-private char constructor is the
 * entry point for code in this package to create instances.
 */
package cn.jpush.proto;

import com.a.b.a.e;
import com.a.b.a.h;

import java.io.IOException;

public final class StatsData extends h
{
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means unset. The first b() call stores the sum, and later calls return it unchanged.
     */
    private int memoizedSerializedSize = -1;
    public long firstSeen;
    public long duration;
    public long lastSeen;
    public int count;
    Payload deviceInfo;
    int flags;
    int state;
    /**
     * Bits follow field numbers, not declaration order: 0x1 firstSeen (1), 0x2 lastSeen (2), 0x4
     * duration (3), 0x8 count (4), 0x10 deviceInfo (5), 0x20 flags (6), 0x40 state (7).
     */
    int bitField0_;
    /**
     * Shared default; deviceInfo comes from Payload.getDefaultInstance() and no bits are set.
     */
    private static final StatsData DEFAULT_INSTANCE;
    
    private StatsData() {
        super((byte) 0);
    }
    
    // used only for the default instance
    private StatsData(final byte unused) {
    }
    
    public static StatsData getDefaultInstance() {
        return StatsData.DEFAULT_INSTANCE;
    }
    
    public static StatsDataBuilder newBuilder() {
        return new StatsDataBuilder();
    }
    
    @Override
    public final void a(final e output) throws IOException {
        // computes and caches the serialized size first
        this.b();
        if ((this.bitField0_ & 0x1) == 0x1) {
            output.a(1, this.firstSeen);
        }
        if ((this.bitField0_ & 0x2) == 0x2) {
            output.a(2, this.lastSeen);
        }
        if ((this.bitField0_ & 0x4) == 0x4) {
            output.a(3, this.duration);
        }
        if ((this.bitField0_ & 0x8) == 0x8) {
            output.a(4, this.count);
        }
        if ((this.bitField0_ & 0x10) == 0x10) {
            output.a(5, this.deviceInfo);
        }
        if ((this.bitField0_ & 0x20) == 0x20) {
            // Field 6 is written with output.b and sized with e.d, a different pair from the other
            // int fields. For every field, keep the write call here and the size call in b() in
            // step.
            output.b(6, this.flags);
        }
        if ((this.bitField0_ & 0x40) == 0x40) {
            output.a(7, this.state);
        }
    }
    
    /**
     * Sums the encoded size of each present field only. A message with just count and state set,
     * for example, adds only the two e.c terms, and the default's zero mask gives 0.
     */
    @Override
    public final int b() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0_ & 0x1) == 0x1) {
            size += e.b(1, this.firstSeen);
        }
        if ((this.bitField0_ & 0x2) == 0x2) {
            size += e.b(2, this.lastSeen);
        }
        if ((this.bitField0_ & 0x4) == 0x4) {
            size += e.b(3, this.duration);
        }
        if ((this.bitField0_ & 0x8) == 0x8) {
            size += e.c(4, this.count);
        }
        if ((this.bitField0_ & 0x10) == 0x10) {
            size += e.b(5, this.deviceInfo);
        }
        if ((this.bitField0_ & 0x20) == 0x20) {
            size += e.d(6, this.flags);
        }
        if ((this.bitField0_ & 0x40) == 0x40) {
            size += e.c(7, this.state);
        }
        this.memoizedSerializedSize = size;
        return size;
    }
    
    /**
     * Package-private so same-package code can construct instances. The char parameter only
     * separates it from the byte overload used for the default.
     */
    StatsData(final char unused) {
        this();
    }
    
    static {
        (DEFAULT_INSTANCE = new StatsData((byte) 0)).firstSeen = 0L;
        StatsData.DEFAULT_INSTANCE.lastSeen = 0L;
        StatsData.DEFAULT_INSTANCE.duration = 0L;
        StatsData.DEFAULT_INSTANCE.count = 0;
        StatsData.DEFAULT_INSTANCE.deviceInfo = Payload.getDefaultInstance();
        StatsData.DEFAULT_INSTANCE.flags = 0;
        StatsData.DEFAULT_INSTANCE.state = 0;
    }
}
