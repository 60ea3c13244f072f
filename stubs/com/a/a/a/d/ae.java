package com.a.a.a.d;

/** Stand-in for the push SDK's Gson Excluder; e = keep only fields marked {@link com.a.a.a.b.b}. */
public final class ae implements Cloneable {
    public boolean e;

    public ae a() {
        try {
            return (ae) clone();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }
}
