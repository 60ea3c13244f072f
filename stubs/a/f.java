package a;

import okio.ByteString;

/** Adapter for okio 1.6.0's ByteString under the name the app uses; it holds the real one. */
public class f {

    public static final f b_3 = new f(ByteString.EMPTY);

    public final ByteString byteString;

    public f(ByteString byteString) {
        this.byteString = byteString;
    }
}
