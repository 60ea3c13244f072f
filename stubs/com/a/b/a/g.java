package com.a.b.a;

/** Stand-in for the push SDK's protobuf-lite ExtensionRegistryLite; only passed through. */
public final class g {
}
