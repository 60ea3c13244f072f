package cn.jpush.proto;

/** Stand-in for the push SDK's SixthSection message (sessionId long); see {@link Section}. */
public final class SixthSection extends Section {
    private static final SixthSection DEFAULT_INSTANCE = new SixthSection();

    SixthSection() {
        super("L");
    }

    public static SixthSection getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SixthSectionBuilder newBuilder() {
        return new SixthSectionBuilder();
    }

    public static SixthSectionBuilder newBuilder(SixthSection prototype) {
        return new SixthSectionBuilder().mergeFrom(prototype);
    }
}
