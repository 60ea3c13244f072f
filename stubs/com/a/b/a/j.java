package com.a.b.a;

import com.google.protobuf.InvalidProtocolBufferException;

/** Stand-in for the push SDK's protobuf-lite InvalidProtocolBufferException. */
public class j extends InvalidProtocolBufferException {
    public j(String message) {
        super(message);
    }
}
