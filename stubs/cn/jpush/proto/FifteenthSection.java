package cn.jpush.proto;

import com.google.protobuf.ByteString;
import com.a.b.a.e;
import com.a.b.a.h;
import java.io.IOException;

/**
 * Stand-in for the push SDK's FifteenthSection, the message that the present RecordBuilder builds:
 * bit 1 timestamp (field 1), 2 count (2), 4 offset (3), 8 length (4), 16 data (5).
 */
public final class FifteenthSection extends h {
    private static final FifteenthSection DEFAULT_INSTANCE = new FifteenthSection('\0');
    public byte memoizedIsInitialized = -1;
    int bits;
    long timestamp;
    int count;
    long offset;
    long length;
    ByteString data = ByteString.EMPTY;
    private int memoizedSize = -1;

    FifteenthSection(char unused) {
        super((byte) 0);
    }

    public static FifteenthSection getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RecordBuilder newBuilder() {
        return new RecordBuilder();
    }

    public static RecordBuilder newBuilder(FifteenthSection prototype) {
        return new RecordBuilder().mergeFrom(prototype);
    }

    @Override
    public final void a(e output) throws IOException {
        if ((bits & 1) == 1) {
            output.a(1, timestamp);
        }
        if ((bits & 2) == 2) {
            output.a(2, count);
        }
        if ((bits & 4) == 4) {
            output.a(3, offset);
        }
        if ((bits & 8) == 8) {
            output.a(4, length);
        }
        if ((bits & 16) == 16) {
            output.a(5, data);
        }
    }

    @Override
    public final int b() {
        if (memoizedSize == -1) {
            memoizedSize = ((bits & 1) == 1 ? e.b(1, timestamp) : 0) + ((bits & 2) == 2 ? e.c(2, count) : 0)
                    + ((bits & 4) == 4 ? e.b(3, offset) : 0) + ((bits & 8) == 8 ? e.b(4, length) : 0)
                    + ((bits & 16) == 16 ? e.b(5, data) : 0);
        }
        return memoizedSize;
    }
}
