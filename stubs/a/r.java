package a;

/** Adapter for okio 1.6.0's snapshot of a buffer's first bytes (Buffer.snapshot(int)). */
public final class r extends f {

    public r(c buffer, int size) {
        super(buffer.buffer.snapshot(size));
    }
}
