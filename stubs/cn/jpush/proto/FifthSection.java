package cn.jpush.proto;

/** Stand-in for the push SDK's FifthSection message (sessionId long, mode int, title c, content c, extra c); see {@link Section}. */
public final class FifthSection extends Section {
    private static final FifthSection DEFAULT_INSTANCE = new FifthSection();

    FifthSection() {
        super("LIBBB");
    }

    public static FifthSection getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static FifthSectionBuilder newBuilder() {
        return new FifthSectionBuilder();
    }

    public static FifthSectionBuilder newBuilder(FifthSection prototype) {
        return new FifthSectionBuilder().mergeFrom(prototype);
    }
}
