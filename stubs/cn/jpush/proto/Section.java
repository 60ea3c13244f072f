package cn.jpush.proto;

import com.google.protobuf.ByteString;
import com.a.b.a.e;
import com.a.b.a.h;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in base of the push SDK's missing protobuf-style sections (FifthSection and the rest),
 * whose wire layout is not known: field n is the n-th letter of kinds (L int64, I int32, B bytes,
 * R repeated int64, S repeated StatsData); an unset field is null.
 */
public abstract class Section extends h {
    public byte memoizedIsInitialized = -1;
    final String kinds;
    final Object[] values;
    private int memoizedSize = -1;

    Section(String kinds) {
        this.kinds = kinds;
        this.values = new Object[kinds.length()];
    }

    /** Copies the values into the typed fields of sections whose fields are read. */
    void fill() {
    }

    int i(int field) {
        Object v = values[field - 1];
        return v == null ? 0 : (Integer) v;
    }

    ByteString bytes(int field) {
        Object v = values[field - 1];
        return v == null ? ByteString.EMPTY : (ByteString) v;
    }

    @SuppressWarnings("unchecked")
    <T> List<T> list(int field) {
        Object v = values[field - 1];
        return v == null ? Collections.<T>emptyList() : (List<T>) v;
    }

    @Override
    public final void a(e output) throws IOException {
        for (int n = 0; n < values.length; n++) {
            if (values[n] instanceof List) {
                for (Object item : (List<?>) values[n]) {
                    write(output, n + 1, item);
                }
            } else if (values[n] != null) {
                write(output, n + 1, values[n]);
            }
        }
    }

    private static void write(e output, int field, Object v) throws IOException {
        if (v instanceof Long) {
            output.a(field, (long) (Long) v);
        } else if (v instanceof Integer) {
            output.a(field, (int) (Integer) v);
        } else if (v instanceof ByteString) {
            output.a(field, (ByteString) v);
        } else {
            output.a(field, (h) v);
        }
    }

    @Override
    public final int b() {
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int size = 0;
        for (int n = 0; n < values.length; n++) {
            if (values[n] instanceof List) {
                for (Object item : (List<?>) values[n]) {
                    size += size(n + 1, item);
                }
            } else if (values[n] != null) {
                size += size(n + 1, values[n]);
            }
        }
        memoizedSize = size;
        return size;
    }

    private static int size(int field, Object v) {
        if (v instanceof Long) {
            return e.b(field, (long) (Long) v);
        } else if (v instanceof Integer) {
            return e.c(field, (int) (Integer) v);
        } else if (v instanceof ByteString) {
            return e.b(field, (ByteString) v);
        }
        return e.b(field, (h) v);
    }
}
