package com.a.b.a;

import com.google.protobuf.ExtensionRegistryLite;

/** Stand-in for the push SDK's protobuf-lite AbstractMessageLite.Builder. */
public abstract class b implements l {
    public abstract b a(d input, ExtensionRegistryLite registry);

    /** A copy of this builder. */
    public abstract b c();
}
