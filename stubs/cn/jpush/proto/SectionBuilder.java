package cn.jpush.proto;

import com.a.b.a.b;
import com.a.b.a.d;
import com.google.protobuf.ExtensionRegistryLite;
import com.a.b.a.i;
import com.a.b.a.l;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in base of the builders of {@link Section}s: setters, merge, build and the tag loop. */
public abstract class SectionBuilder<M extends Section, B extends SectionBuilder<M, B>> extends i {
    private final Object[] values;
    private final String kinds;

    SectionBuilder(String kinds) {
        this.kinds = kinds;
        this.values = new Object[kinds.length()];
    }

    abstract M create();

    abstract B fresh();

    @SuppressWarnings("unchecked")
    final B set(int field, Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        values[field - 1] = value instanceof List ? new ArrayList<Object>((List<?>) value) : value;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    final B add(int field, Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (values[field - 1] == null) {
            values[field - 1] = new ArrayList<Object>();
        }
        ((List<Object>) values[field - 1]).add(value);
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public final B mergeFrom(M other) {
        for (int n = 0; n < values.length; n++) {
            if (other.values[n] instanceof List) {
                for (Object item : (List<?>) other.values[n]) {
                    add(n + 1, item);
                }
            } else if (other.values[n] != null) {
                values[n] = other.values[n];
            }
        }
        return (B) this;
    }

    public final M buildPartial() {
        M result = create();
        for (int n = 0; n < values.length; n++) {
            result.values[n] = values[n] instanceof List
                    ? Collections.unmodifiableList(new ArrayList<Object>((List<?>) values[n])) : values[n];
        }
        result.fill();
        return result;
    }

    public final M build() {
        return buildPartial();
    }

    // Reads wire tags until end of input (tag 0) or an unskippable field.
    private B mergeFrom(d input, ExtensionRegistryLite registry) {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return self();
            }
            int field = tag >>> 3;
            char kind = field >= 1 && field <= kinds.length() ? kinds.charAt(field - 1) : ' ';
            int wire = tag & 7;
            if (wire == 0 && kind == 'L') {
                values[field - 1] = input.b();
            } else if (wire == 0 && kind == 'R') {
                add(field, input.b());
            } else if (wire == 0 && kind == 'I') {
                values[field - 1] = input.d();
            } else if (wire == 2 && kind == 'B') {
                values[field - 1] = input.c();
            } else if (wire == 2 && kind == 'S') {
                StatsDataBuilder item = StatsData.newBuilder();
                input.a(item, registry);
                add(field, item.buildPartial());
            } else if (!input.b(tag)) {
                return self();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    private B copy() {
        return fresh().mergeFrom(buildPartial());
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
        return copy();
    }

    @Override
    public final b c() {
        return copy();
    }

    @Override
    public final Object clone() {
        return copy();
    }
}
