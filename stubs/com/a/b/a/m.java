package com.a.b.a;

import com.google.protobuf.UninitializedMessageException;
import java.util.Collections;

/** Stand-in for the push SDK's protobuf-lite UninitializedMessageException. */
public class m extends UninitializedMessageException {
    public m() {
        super(Collections.<String>emptyList());
    }
}
