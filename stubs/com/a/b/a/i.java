package com.a.b.a;

/** Stand-in for the push SDK's protobuf-lite GeneratedMessageLite.Builder. */
public abstract class i extends b {
    /** A copy of this builder. */
    public abstract i b();
}
