package cn.jpush.proto;

import com.google.protobuf.ByteString;

/** Stand-in for the push SDK's ThirteenthSection message (code int, status int, message bytes, flags int); see {@link Section}. */
public final class ThirteenthSection extends Section {
    public int code;
    public int status;
    public ByteString message = ByteString.EMPTY;
    public int flags;

    private static final ThirteenthSection DEFAULT_INSTANCE = new ThirteenthSection();

    ThirteenthSection() {
        super("IIBI");
    }

    public static ThirteenthSection getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ThirteenthSectionBuilder newBuilder() {
        return new ThirteenthSectionBuilder();
    }

    public static ThirteenthSectionBuilder newBuilder(ThirteenthSection prototype) {
        return new ThirteenthSectionBuilder().mergeFrom(prototype);
    }

    @Override
    void fill() {
        code = i(1);
        status = i(2);
        message = bytes(3);
        flags = i(4);
    }
}
