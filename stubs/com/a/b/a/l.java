package com.a.b.a;

import com.google.protobuf.ExtensionRegistryLite;

/** Stand-in for the push SDK's protobuf-lite MessageLite.Builder. */
public interface l {
    /** Merges fields read from the input. */
    l b(d input, ExtensionRegistryLite registry);
}
