package a;

import okio.Buffer;

/**
 * Adapter for okio 1.6.0's Buffer under the name the app uses: the bytes live in a real
 * {@link Buffer}, and the public field {@code b} is its size, kept up to date after each write.
 */
public final class c {

    public final Buffer buffer = new Buffer();

    public long b;

    public c b(int b) {
        buffer.writeByte(b);
        this.b = buffer.size();
        return this;
    }

    /** Records the size after something wrote to {@link #buffer} directly. */
    public void sync() {
        b = buffer.size();
    }
}
