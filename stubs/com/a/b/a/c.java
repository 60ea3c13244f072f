package com.a.b.a;

import com.google.protobuf.ByteString;

/** Stand-in for the push SDK's protobuf-lite ByteString: wraps protobuf-java's ByteString. */
public final class c {
    public static final c b = new c(ByteString.EMPTY);
    final ByteString value;

    c(ByteString value) {
        this.value = value;
    }

    public static c a(String text) {
        return new c(ByteString.copyFromUtf8(text));
    }

    public String a() {
        return value.toStringUtf8();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof c && value.equals(((c) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
