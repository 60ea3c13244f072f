package com.a.a.a;

/** Stand-in for the push SDK's Gson JsonParseException. */
public class g extends RuntimeException {
    public g(Throwable cause) {
        super(cause);
    }
}
