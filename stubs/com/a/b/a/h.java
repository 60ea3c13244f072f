package com.a.b.a;

import java.io.IOException;

/** Stand-in for the push SDK's protobuf-lite GeneratedMessageLite: base of every message. */
public abstract class h {
    protected h() {
    }

    protected h(byte unused) {
    }

    /** Writes the message's fields. */
    public abstract void a(e output) throws IOException;

    /** The serialised size. */
    public abstract int b();
}
