package cn.jpush.proto;

/** Stand-in for the push SDK's EighthSection message (sessionId int, mode int, alias c, tag c); see {@link Section}. */
public final class EighthSection extends Section {
    private static final EighthSection DEFAULT_INSTANCE = new EighthSection();

    EighthSection() {
        super("IIBB");
    }

    public static EighthSection getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EighthSectionBuilder newBuilder() {
        return new EighthSectionBuilder();
    }

    public static EighthSectionBuilder newBuilder(EighthSection prototype) {
        return new EighthSectionBuilder().mergeFrom(prototype);
    }
}
