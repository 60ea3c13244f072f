package cn.jpush.proto;

import com.a.b.a.b;
import com.a.b.a.d;
import com.google.protobuf.ExtensionRegistryLite;
import com.a.b.a.i;
import com.a.b.a.l;

/**
 * Stand-in for the push SDK's builder of StatsData; bits and field numbers as StatsData writes them
 * (0x1 firstSeen 1, 0x2 lastSeen 2, 0x4 duration 3, 0x8 count 4, 0x10 deviceInfo 5, 0x20 flags 6,
 * 0x40 state 7).
 */
public final class StatsDataBuilder extends i {
    private int bits;
    private long firstSeen;
    private long lastSeen;
    private long duration;
    private int count;
    private Payload deviceInfo = Payload.getDefaultInstance();
    private int flags;
    private int state;

    // Reads wire tags until end of input (tag 0) or an unskippable field.
    private StatsDataBuilder mergeFrom(d input, ExtensionRegistryLite registry) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    setFirstSeen(input.b());
                    break;
                case 16:
                    setLastSeen(input.b());
                    break;
                case 24:
                    setDuration(input.b());
                    break;
                case 32:
                    setCount(input.d());
                    break;
                case 42:
                    PayloadBuilder sub = Payload.newBuilder(deviceInfo);
                    input.a(sub, registry);
                    deviceInfo = sub.buildPartial();
                    bits |= 0x10;
                    break;
                case 48:
                    flags = input.d();
                    bits |= 0x20;
                    break;
                case 56:
                    state = input.d();
                    bits |= 0x40;
                    break;
                default:
                    if (!input.b(tag)) {
                        return this;
                    }
            }
        }
    }

    public final StatsDataBuilder setDuration(long value) {
        bits |= 0x4;
        duration = value;
        return this;
    }

    public final StatsDataBuilder setCount(int value) {
        bits |= 0x8;
        count = value;
        return this;
    }

    public final StatsDataBuilder setFirstSeen(long value) {
        bits |= 0x1;
        firstSeen = value;
        return this;
    }

    public final StatsDataBuilder setLastSeen(long value) {
        bits |= 0x2;
        lastSeen = value;
        return this;
    }

    public final StatsData buildPartial() {
        StatsData result = new StatsData('\0');
        result.firstSeen = firstSeen;
        result.lastSeen = lastSeen;
        result.duration = duration;
        result.count = count;
        result.deviceInfo = deviceInfo;
        result.flags = flags;
        result.state = state;
        result.bitField0_ = bits;
        return result;
    }

    private StatsDataBuilder copyBuilder() {
        StatsDataBuilder copy = new StatsDataBuilder();
        copy.bits = bits;
        copy.firstSeen = firstSeen;
        copy.lastSeen = lastSeen;
        copy.duration = duration;
        copy.count = count;
        copy.deviceInfo = deviceInfo;
        copy.flags = flags;
        copy.state = state;
        return copy;
    }

    @Override
    public final b a(d input, ExtensionRegistryLite registry) {
        return mergeFrom(input, registry);
    }

    @Override
    public final l b(d input, ExtensionRegistryLite registry) {
        return mergeFrom(input, registry);
    }

    @Override
    public final i b() {
        return copyBuilder();
    }

    @Override
    public final b c() {
        return copyBuilder();
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }
}
