package com.a.b.a;

/** Stand-in for the push SDK's protobuf-lite AbstractMessageLite.Builder. */
public abstract class b implements l {
    public abstract b a(d input, g registry);

    /** A copy of this builder. */
    public abstract b c();
}
